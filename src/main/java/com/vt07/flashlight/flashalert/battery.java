/*
 * Lets the user pick a percent with a seek bar and saves each change at once under the
 * default-preferences key "bat".
 */
package com.vt07.flashlight.flashalert;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.vt07.flashlight.flashalert.databinding.BatteryBinding;

/**
 * Shows and sets "bat", the battery percent at or below which Callservice does not flash.
 */
public class battery extends AppCompatActivity {
    private BatteryBinding binding;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemUtil.setLocale(this);
        super.onCreate(savedInstanceState);
        binding = BatteryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        // This runs before the listener is attached, so restoring the stored value triggers no
        // write. 20 is used when nothing is saved yet, and is shown as "20%".
        binding.seekBar1.setProgress(prefs.getInt("bat", 20));
        binding.textView2.setText(prefs.getInt("bat", 20) + "%");
        binding.seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.textView2.setText(progress + "%");
                // commit writes synchronously once per progress change, so a single drag can cause
                // many writes.
                editor.putInt("bat", progress);
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
