/*
 * Gets one request's outcome sorted into four lists: granted, denied, permanently denied and still
 * pending.
 */
package app.permission;

import java.util.ArrayList;

/**
 * Told the outcome of a request, list by list.
 */
public interface PermissionCallback {

    void onResult(ArrayList<Permission> grantedPermissions, ArrayList<Permission> deniedPermissions,
                  ArrayList<Permission> permanentlyDeniedPermissions, ArrayList<Permission> pendingPermissions);
}
