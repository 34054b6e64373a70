/*
 * Builds a bottom panel with two buttons, each opening a dialog that holds one SeekBar: one for
 * brush size and one for blur radius. Moving a bar only stores its value in a progress field.
 * Pressing Ok applies the value and passes it to the object returned by i(), which must implement
 * OnBlurSettingsListener. brushSize is static, so every instance shares it.
 */
package com.ixrilix.blurphotobackground;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.b.p;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

public class BotoomFragment extends p {

    ImageButton brushButton, blurButton;

    SeekBar brushSeekBar, blurSeekBar;

    AlertDialog.Builder brushDialogBuilder, blurDialogBuilder;


    /**
     * Last confirmed brush size, shared across instances; stays 20 until Ok is pressed.
     */
    public static int brushSize = 20;
    public int blurRadius = 20;
    /**
     * Seek bar values waiting for Ok; they start at 20, so pressing Ok before moving a bar applies
     * 20.
     */
    int brushProgress = 20;
    int blurProgress = 20;


    /**
     * Inflates the layout, creates both dialogs once and wires the buttons to show them; the same
     * dialogs are reused, so bar positions persist between openings.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View sourceView = inflater.inflate(R.layout.bottom_layout,null);

        brushButton = sourceView.findViewById(R.id.brushSize);
        blurButton = sourceView.findViewById(R.id.blureIntensity);

        // The bars are created in code and set as the dialogs' content views rather than taken
        // from the layout.
        brushSeekBar = new SeekBar(i());
        blurSeekBar = new SeekBar(i());

        //BRUSH DIALOGE
        brushDialogBuilder = new AlertDialog.Builder(i());
        brushDialogBuilder.setTitle("Brush Size");
        brushDialogBuilder.setCancelable(true);
        brushDialogBuilder.setView(brushSeekBar);

        brushSeekBar.setProgress(10);
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only records the value; nothing is applied until Ok.
                brushProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        brushDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Closes the dialog, then commits the size; the cast throws ClassCastException if
                // the host does not implement OnBlurSettingsListener.
                dialogInterface.cancel();
                brushSize = brushProgress;
                ((OnBlurSettingsListener)i()).onBrushSizeChanged(brushSize);
            }
        });

        brushDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.cancel();
            }
        });

        final AlertDialog brushDialog = brushDialogBuilder.create();

        //BLUR DIALOGE
        blurDialogBuilder = new AlertDialog.Builder(i());
        blurDialogBuilder.setCancelable(true);
        blurDialogBuilder.setView(blurSeekBar);
        blurDialogBuilder.setTitle("Blur Radius");

        blurSeekBar.setProgress(10);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                blurProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        blurDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Halved with integer division, e.g. progress 30 or 31 both give radius 15.
                blurRadius = blurProgress/2;
                ((OnBlurSettingsListener)i()).onBlurApplied(blurRadius,"Blur");
            }
        });

        blurDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.cancel();
            }
        });

        final  AlertDialog blurDialog = blurDialogBuilder.create();

        brushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the same dialog built above on every click.
                brushDialog.show();
            }
        });

        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                blurDialog.show();
            }
        });
        return sourceView;
    }

    /**
     * Contract the host must implement to receive confirmed blur and brush values; onBlurApplied
     * is always called here with the label "Blur".
     */
    public interface OnBlurSettingsListener{

        public void onBlurApplied(int blurRadius, String callingId);

        public void onBrushSizeChanged(int brushSize);
    }
}
