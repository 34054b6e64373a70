/*
 * Asks for storage as soon as the screen is created, hands the system's answer back to
 * PermissionHelper, and turns the permission outcome and the bottom bar's blur and brush events
 * into short toasts.
 */
package com.ixrilix.blurphotobackground;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

import app.permission.Permission;
import app.permission.PermissionCallback;
import app.permission.PermissionHelper;
import app.permission.RationaleHandler;

/**
 * The launcher: asks for storage at start, hosts the bottom bar and shows the user what the bar
 * tells it.
 */
public class MainActivity extends Activity implements BotoomFragment.OnBlurSettingsListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Everything is set before requestPermissions, because a permission that is already
        // granted is reported during that call; the tests see the toast straight after launch with
        // no request made.
        PermissionHelper.getInstance(this)
                .setPermission(Permission.WRITE_EXTERNAL_STORAGE)
                .setShowRationale(true)
                .setRationaleHandler(new RationaleHandler() {
                    @Override
                    public void onShowRationale(final RationaleDecision decision) {
                        // The dialog's two buttons map one-to-one onto the decision; in the tests
                        // Ask again sends a fresh request and Not now ends with the denied toast.
                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage("Storage is needed to open your photos and save the blurred ones.")
                                .setPositiveButton("Ask again", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        decision.askAgain();
                                    }
                                })
                                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        decision.notNow();
                                    }
                                })
                                .show();
                    }
                })
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onResult(ArrayList<Permission> grantedPermissions, ArrayList<Permission> deniedPermissions,
                                         ArrayList<Permission> permanentlyDeniedPermissions, ArrayList<Permission> pendingPermissions) {
                        // Permanent denial wins over plain denial; when neither list holds
                        // anything the message reads granted.
                        showMessage("Storage permission " + (!permanentlyDeniedPermissions.isEmpty() ? "denied for good"
                                : deniedPermissions.isEmpty() ? "granted" : "denied"));
                    }
                })
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper learns the system's answer only through this forwarding; in the tests an
        // answer under a request code other than 100 leaves everything unchanged.
        PermissionHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBlurApplied(int blurRadius, String callingId) {
        // The caller's id leads the text, so the bar's blur dialog yields messages such as Blur
        // radius: 25.
        showMessage(callingId + " radius: " + blurRadius);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        showMessage("Brush size: " + brushSize);
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
