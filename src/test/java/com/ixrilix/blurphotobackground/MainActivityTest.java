/*
 * Robolectric checks of the bottom bar: each button opens a titled dialog whose OK reports the
 * slider value through MainActivity's toasts, while Cancel reports nothing.
 */
package com.ixrilix.blurphotobackground;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built fresh for every test; the start-up storage request shows no toast because the
     * permission is not granted, so a null latest toast means the bar said nothing.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final BotoomFragment bar =
            (BotoomFragment) activity.getFragmentManager().findFragmentById(R.id.bottomBar);

    private AlertDialog open(int buttonId, String title) {
        assertTrue(activity.findViewById(buttonId).isShown());
        activity.findViewById(buttonId).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Button clicks reach the dialog's listener through a posted message, so the looper is
        // idled before any toast can be checked.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startShowsTheBarWithItsTwoButtons() {
        assertTrue(activity.findViewById(R.id.brushSize).isShown());
        assertTrue(activity.findViewById(R.id.blureIntensity).isShown());
    }

    @Test
    public void brushSizeOkTellsTheSliderValueAndCancelTellsNothing() {
        AlertDialog dialog = open(R.id.brushSize, "Brush Size");
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(ShadowToast.getLatestToast());

        dialog = open(R.id.brushSize, "Brush Size");
        // The slider is moved while the dialog is open, before OK reads it.
        bar.brushSeekBar.setProgress(35);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Brush size: 35", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blurRadiusOkTellsHalfTheSliderValue() {
        AlertDialog dialog = open(R.id.blureIntensity, "Blur Radius");
        bar.blurSeekBar.setProgress(51);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Slider 51 gives radius 25: the value is halved with the remainder dropped.
        assertEquals("Blur radius: 25", ShadowToast.getTextOfLatestToast());
    }
}
