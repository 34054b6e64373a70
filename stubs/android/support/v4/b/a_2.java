/*
 * Stand-in for the support library's ActivityCompat under the name this app's build gave it: hands
 * on to the framework's Activity.
 */
package android.support.v4.b;

import android.app.Activity;

public class a_2 {

    /** Whether a rationale should be shown before asking for the permission again. */
    public static boolean a(Activity activity, String permission) {
        // Calls the activity on every API level, where ActivityCompat returns false below API 23
        // without asking it.
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Asks the system for the permissions; the answer reaches onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        // No API level check either: ActivityCompat below API 23 answers by itself with the
        // current grant states.
        activity.requestPermissions(permissions, requestCode);
    }
}
