package ir.evtazo.farsidemogoya5;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Help screen opened from the home grid: shows the app's help text.
 */
public class Helpi extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txtHelp = new TextView(this);
        txtHelp.setText(R.string.help);
        txtHelp.setPadding(32, 32, 32, 32);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(txtHelp);
        setContentView(scroll);
    }
}
