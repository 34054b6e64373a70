/*
 * Runs a permission request through one shared, builder-style instance. Callers set a permission,
 * a callback or listener, and optionally a rationale handler, then call requestPermissions. That
 * call puts permissions that are already held in the granted list and requests the rest with
 * request code 100. The static onPermissionResult must be fed the results; it fills the granted,
 * denied and permanently denied lists. If rationale was enabled and something was denied, it
 * consults the rationale handler or requests again; otherwise it reports the outcome. All state
 * sits on the single static instance, so each new request replaces the previous one's lists.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionHelper {

    /**
     * The one shared instance; the static result handler reads and writes it, so every list below
     * describes the most recent request.
     */
    private static PermissionHelper instance;

    private Context context;
    private PermissionCallback callback;
    private ResultListener listener;
    private RationaleHandler rationaleHandler;

    private boolean showRationale = false;

    private ArrayList<Permission> pendingPermissions;
    private ArrayList<Permission> grantedPermissions;
    private ArrayList<Permission> deniedPermissions;
    private ArrayList<Permission> permanentlyDeniedPermissions;
    private ArrayList<Permission> rationalePermissions;



    /**
     * Creates the instance on first use and replaces its context on every call; the context is
     * later cast to Activity, so requests on API M and above need an Activity here.
     */
    public static PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper();
        }

        instance.setContext(context);

        return instance;
    }

    /**
     * Ignores results unless an instance exists and the code is 100, the code requestPermissions
     * sends. Example: results granted, denied puts the first in grantedPermissions and the second
     * in the denied and rationale lists; the second also goes to permanently denied when the a_2.a
     * check is false.
     */
    public static void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (instance != null && requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                // Indexes grantResults in step with permissions, so it must be at least as long.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //permission granted
                    instance.grantedPermissions.add(Permission.fromString(permissions[i]));
                } else {
                    //permission denied
                    if (!android.support.v4.b.a_2.a((Activity)instance.context, permissions[i])) {
                        instance.permanentlyDeniedPermissions.add(Permission.fromString(permissions[i]));
                    }

                    instance.deniedPermissions.add(Permission.fromString(permissions[i]));
                    instance.rationalePermissions.add(Permission.fromString(permissions[i]));
                }
            }

            //check if we need to show rationale
            if (instance.rationalePermissions.size() != 0 && instance.showRationale) {
                // Cleared before re-asking so a second round of denials reports instead of looping
                // again.
                instance.showRationale = false;

                //check to make sure we didn't get permanently denied and we also have a rationale handler
                if (instance.rationaleHandler != null && instance.permanentlyDeniedPermissions.size() != instance.deniedPermissions.size()) {
                    instance.rationaleHandler.onShowRationale(new RationaleHandler.RationaleDecision() {
                        @Override
                        public void askAgain() {
                            // Repeats the whole request, which resets all result lists first.
                            instance.requestPermissions();
                        }

                        @Override
                        public void notNow() {
                            instance.notifyCallback();
                        }
                    });
                } else {
                    instance.requestPermissions();
                }
            } else {
                // Reached when nothing was denied or rationale is off, so the result is reported
                // at once.
                instance.notifyCallback();
            }
        }
    }



    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Requires setPermission to have been called first. Pending permissions already held go into
     * grantedPermissions as a side effect; the rest are returned as strings to request.
     */
    private String[] getNeededPermissions() {
        ArrayList<String> permissions = new ArrayList<>();

        for (Permission permission : pendingPermissions) {
            if (!PermissionChecker.isGranted(context, permission)) {
                permissions.add(permission.toString());
            } else {
                grantedPermissions.add(permission);
            }
        }

        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * Run at the start of each request so an earlier request's results are not counted again.
     */
    private void resetPermissionLists() {
        grantedPermissions = new ArrayList<Permission>();
        deniedPermissions = new ArrayList<Permission>();
        permanentlyDeniedPermissions = new ArrayList<Permission>();
        rationalePermissions = new ArrayList<Permission>();
    }

    private void notifyCallback() {
        if (listener != null) {
            // The listener gets true only when the counts match, e.g. 1 pending and 1 granted; 1
            // pending and 0 granted gives false.
            listener.onResult(pendingPermissions.size() == grantedPermissions.size());
        }

        if (callback != null) {
            callback.onResult(grantedPermissions, deniedPermissions,
                    permanentlyDeniedPermissions, pendingPermissions);
        }
    }



    /**
     * Callback and listener are exclusive; setting one clears the other.
     */
    public PermissionHelper setCallback(PermissionCallback callback) {
        this.listener = null;
        this.callback = callback;

        return this;
    }

    public PermissionHelper setListener(ResultListener listener) {
        // Setting a listener drops any callback, so only the listener is told the result.
        this.callback = null;
        this.listener = listener;

        return this;
    }

    public PermissionHelper setRationaleHandler(RationaleHandler rationaleHandler) {
        this.rationaleHandler = rationaleHandler;

        return this;
    }

    /**
     * Replaces the pending list with a single permission.
     */
    public PermissionHelper setPermission(Permission permission) {
        pendingPermissions = new ArrayList<>();
        pendingPermissions.add(permission);

        return this;
    }

    public PermissionHelper setShowRationale(boolean showRationale) {
        this.showRationale = showRationale;

        return this;
    }





    public void requestPermissions() {

        //versions less than M unnecessary because they do not have runtime permissions

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resetPermissionLists();
            // Must follow the reset, since it adds to the freshly created granted list.
            String[] needsPermissions = getNeededPermissions();

            // Nothing left to request, so the result is reported without a system round trip.
            if (needsPermissions.length == 0) {
                //permissions were already granted so just notify listeners/callback
                notifyCallback();
            } else {
                //request permissions
                android.support.v4.b.a_2.a((Activity)context, needsPermissions, 100);
            }
        } else {
            // Below M every pending permission is counted as granted.
            resetPermissionLists();
            grantedPermissions.addAll(pendingPermissions);
            notifyCallback();
        }
    }
}
