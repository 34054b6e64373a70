/*
 * Drives MainActivity's start-up storage request through Robolectric: it launches the activity,
 * plays back the system's answer as the framework delivers it, and checks the re-requests,
 * rationale dialog and toasts that follow. Whether a new request was made is told by comparing the
 * shadow's last recorded request by identity, since every request replaces it. Tests that grant do
 * so on the application shadow before or instead of answering, so the granted state and the answer
 * agree.
 */
package com.ixrilix.blurphotobackground;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.permission.Permission;
import app.permission.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private MainActivity activity;

    private PermissionsRequest launch() {
        // setupActivity runs onCreate, so the storage request is already recorded when this
        // returns.
        activity = Robolectric.setupActivity(MainActivity.class);
        return lastRequest();
    }

    private PermissionsRequest lastRequest() {
        // Null when the activity never asked, as for an already granted permission.
        return shadowOf(activity).getLastRequestedPermission();
    }

    /** Answers as the system does, which also ends the request that is under way. */
    private void answer(int requestCode, int result) {
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // Activity routes results under this who prefix to dispatchRequestPermissionsResult, which
        // reads the two extras and calls onRequestPermissionsResult, the same path a real
        // permission dialog takes.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode,
                Activity.RESULT_OK, data);
        // Drains anything the answer posted to the main looper before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private void pressOnRationale(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage is needed to open your photos and save the blurred ones.",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void launchAsksForStorageAndTellsTheGrant() {
        PermissionsRequest request = launch();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);

        grant();
        answer(100, PERMISSION_GRANTED);
        assertEquals("Storage permission granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alreadyGrantedIsToldAtOnceWithoutAsking() {
        grant();
        assertNull(launch());
        assertEquals("Storage permission granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedWithRationaleShowsItThenAsksAgainOrReportsDenied() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, true);
        PermissionsRequest first = launch();
        answer(100, PERMISSION_DENIED);
        pressOnRationale(DialogInterface.BUTTON_POSITIVE);
        // With the system's rationale flag set, a denial shows the dialog; Ask again makes a new
        // request and reports nothing yet.
        assertNotSame(first, lastRequest());
        assertNull(ShadowToast.getLatestToast());

        // A second, fresh activity runs the Not now path: no new request, and the denied toast.
        first = launch();
        answer(100, PERMISSION_DENIED);
        pressOnRationale(DialogInterface.BUTTON_NEGATIVE);
        assertSame(first, lastRequest());
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedWithNoRationaleAsksOnceMoreThenIsDeniedForGood() {
        PermissionsRequest first = launch();
        answer(100, PERMISSION_DENIED);
        // Without the rationale flag the first denial is not reported; a new request goes out at
        // once.
        assertNotSame(first, lastRequest());
        assertNull(ShadowToast.getLatestToast());

        List<List<Permission>> lists = new ArrayList<>();
        // Records the lists of the next report on this activity's helper.
        PermissionHelper.getInstance(activity).setCallback((granted, denied, permanentlyDenied, pending) -> {
            lists.add(denied);
            lists.add(permanentlyDenied);
        });
        answer(100, PERMISSION_DENIED);
        // The second denial names storage both as denied and as permanently denied.
        assertEquals(List.of(List.of(Permission.WRITE_EXTERNAL_STORAGE), List.of(Permission.WRITE_EXTERNAL_STORAGE)), lists);
    }

    @Test
    public void listenerIsToldTrueWhenGrantedAndFalseWhenDenied() {
        grant();
        launch();
        List<Boolean> results = new ArrayList<>();
        PermissionHelper helper = PermissionHelper.getInstance(activity).setListener(results::add);
        // Already granted, so this yields true without any system answer.
        helper.requestPermissions();

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        // With rationale handling off, this single denial is reported as false, where the launch
        // setup asked again.
        helper.setShowRationale(false).requestPermissions();
        answer(100, PERMISSION_DENIED);
        assertEquals(List.of(true, false), results);
        // The only toast is the launch's granted report.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void resultUnderAnotherRequestCodeChangesNothing() {
        PermissionsRequest first = launch();
        answer(101, PERMISSION_DENIED);
        // An answer under code 101 makes no new request and no toast.
        assertSame(first, lastRequest());
        assertNull(ShadowToast.getLatestToast());
    }
}
