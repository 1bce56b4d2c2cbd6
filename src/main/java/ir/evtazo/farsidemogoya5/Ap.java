/*
 * Configures the Adivery ad SDK once, when the application process starts, using the application
 * object and the app id held in aid.
 */
package ir.evtazo.farsidemogoya5;

import android.app.Application;

import com.adivery.sdk.Adivery;

public class Ap extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Adivery.configure((Application) getApplicationContext(), aid);
    }

    private static final String aid = "YOUR_ADIVERY_APP_ID";
}
