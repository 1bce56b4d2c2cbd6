/*
 * Settings screen that ties each widget to the "Sett" SharedPreferences. Each bind helper reads
 * the stored value, or its default, to set the widget's starting state. It then attaches a
 * listener that commits every change at once. The font choices come from the .ttf files at the
 * root of the assets folder. Colours are stored as ARGB ints and matched back to spinner positions
 * through the parallel colorNames/colors arrays.
 */
package ir.evtazo.farsidemogoya5;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen. Writes the "Sett" preferences that Delven, Lsitem, LsFav and Notifi read:
 * the title's font, size, spacing and colours, keeping the screen on, and auto play.
 */
public class Sett extends Activity {

    /**
     * Parallel to colors: spinner position i shows colorNames[i] and stores colors[i], so both
     * arrays must keep the same length and order.
     */
    private static final String[] colorNames = {"آبی روشن", "سفید", "زرد", "مشکی", "سرمه ای"};
    private static final int[] colors = {Color.rgb(238, 247, 254), Color.WHITE,
            Color.rgb(255, 249, 196), Color.BLACK, Color.rgb(13, 71, 161)};
    private SharedPreferences preferences;

    /**
     * True when a lesson's sound starts by itself as its page opens.
     */
    public static boolean isAuto(Context context) {
        // A missing key reads as true, so auto play is on until the user turns it off. bindCheck
        // also defaults to true, so the checkbox matches.
        return context.getSharedPreferences("Sett", MODE_PRIVATE).getBoolean("auto?", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sett);
        preferences = getSharedPreferences("Sett", MODE_PRIVATE);

        // Delven loads assets/<name>.ttf, so the choices are the .ttf files in assets.
        final List<String> fonts = new ArrayList<>();
        try {
            // list("") lists the root of the assets folder. Dropping the last four characters
            // strips ".ttf", so "DejaVuSerif.ttf" is stored as "DejaVuSerif".
            for (String file : getAssets().list("")) {
                if (file.endsWith(".ttf")) fonts.add(file.substring(0, file.length() - 4));
            }
        } catch (IOException e) {
            // On failure the list keeps whatever was gathered, possibly nothing, and the spinner
            // shows only those entries.
            e.printStackTrace();
        }
        Spinner spFont = findViewById(R.id.spFont);
        spFont.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fonts));
        // indexOf gives -1 when the stored font, or the "farsi" default, is not among the asset
        // fonts. Math.max then falls back to the first entry.
        spFont.setSelection(Math.max(0, fonts.indexOf(preferences.getString("typeFont?", "farsi"))));
        spFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                preferences.edit().putString("typeFont?", fonts.get(position)).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Size defaults to 17 on a 0..40 bar and spacing to 1 on a 0..20 bar. The bar's max bounds
        // the progress it can show.
        bindSeek(R.id.seekSize, "textSize", 17, 40);
        bindSeek(R.id.seekSpace, "textSpace", 1, 20);
        // The background defaults to the first table colour. Text defaults to black, which is
        // position 3 in colors.
        bindColor(R.id.spBg, "colBg", colors[0]);
        bindColor(R.id.spText, "colorText", Color.BLACK);
        // Both boxes start checked when nothing is stored.
        bindCheck(R.id.chkSilent, "silent?");
        bindCheck(R.id.chkAuto, "auto?");
    }

    private void bindSeek(int id, final String key, int byDefault, int max) {
        SeekBar seekBar = findViewById(id);
        seekBar.setMax(max);
        seekBar.setProgress(preferences.getInt(key, byDefault));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress above reports fromUser false, so showing the stored value never
                // writes it back; only a drag by the user is saved.
                if (fromUser) preferences.edit().putInt(key, progress).commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void bindColor(int id, final String key, int byDefault) {
        Spinner spinner = findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, colorNames));
        int current = preferences.getInt(key, byDefault);
        // Every entry is checked. If the stored colour is not in the table, no selection is made
        // and the spinner stays on its first entry.
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == current) spinner.setSelection(i);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes colors directly, which is safe only while the adapter is built
                // from colorNames of the same length.
                preferences.edit().putInt(key, colors[position]).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void bindCheck(int id, final String key) {
        CheckBox checkBox = findViewById(id);
        checkBox.setChecked(preferences.getBoolean(key, true));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so a screen opened right after reads the new value.
                preferences.edit().putBoolean(key, isChecked).commit();
            }
        });
    }
}
