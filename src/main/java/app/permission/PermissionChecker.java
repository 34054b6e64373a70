package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Simple helper class that checks if a particular Permission has been granted
 */
public class PermissionChecker {
    /**
     * Below M, permissions are granted at install, so this is always true there. Otherwise the
     * current grant state decides.
     */
    public static boolean isGranted(Context context, Permission permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || android.support.v4.c.a_2.a(context, permission.toString())
                == PackageManager.PERMISSION_GRANTED;
    }
}
