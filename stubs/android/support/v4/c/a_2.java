/*
 * Stand-in for the support library's ContextCompat under the name this app's build gave it: hands
 * on to the framework's Context.
 */
package android.support.v4.c;

import android.content.Context;

public class a_2 {

    /** The grant state of the permission, as PackageManager.PERMISSION_GRANTED or _DENIED. */
    public static int a(Context context, String permission) {
        // Uses the API 23 checkSelfPermission without a null check, where ContextCompat rejects a
        // null name and works on every level.
        return context.checkSelfPermission(permission);
    }
}
