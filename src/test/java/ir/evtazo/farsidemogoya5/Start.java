package ir.evtazo.farsidemogoya5;

import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: builds the launcher activity Mainic, with Ap as the application, as a
 * launcher would, and prints the home grid's labels.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Mainic home = HomeTest.launch();
        ListAdapter grid = ((GridView) home.findViewById(R.id.network)).getAdapter();
        System.out.println("Home screen of " + home.getString(R.string.app_name) + ":");
        for (int i = 0; i < grid.getCount(); i++) {
            TextView label = grid.getView(i, null, null).findViewById(R.id.txtNet);
            System.out.println("  " + label.getText());
        }
    }
}
