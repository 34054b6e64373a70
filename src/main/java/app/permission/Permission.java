/*
 * Maps each requested permission to its manifest name, which toString returns so the enum can go
 * wherever the platform wants a permission string.
 */
package app.permission;

import android.Manifest;

/**
 * The permissions the app asks for, each standing for its manifest permission name.
 */
public enum Permission {
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final String name;

    Permission(String name) {
        this.name = name;
    }

    public static Permission fromString(String name) {
        for (Permission permission : values()) {
            if (permission.name.equals(name)) {
                return permission;
            }
        }
        // Unknown or null names fall through to null.
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
