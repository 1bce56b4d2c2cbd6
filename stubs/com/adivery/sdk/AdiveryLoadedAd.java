// Stand-in for the Adivery ad SDK's loaded ad (see Adivery.java): show() opens a plain placeholder dialog.
package com.adivery.sdk;

import android.app.Dialog;
import android.content.Context;

public class AdiveryLoadedAd {
    private final Context context;

    AdiveryLoadedAd(Context context) {
        this.context = context;
    }

    public void show() {
        Dialog ad = new Dialog(context);
        ad.setTitle("Ad");
        ad.show();
    }
}
