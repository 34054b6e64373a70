package com.ixrilix.blurphotobackground;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The launcher: hosts the bottom bar and shows the user what the bar tells it.
 */
public class MainActivity extends Activity implements BotoomFragment.OnBlurSettingsListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onBlurApplied(int blurRadius, String callingId) {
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
