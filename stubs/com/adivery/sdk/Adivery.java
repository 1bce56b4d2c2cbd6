// Stand-in for the Adivery ad SDK, which the registry does not serve; an ad service is not rebuilt.
// A request hands its callback a plain placeholder ad at once, so the app's own onAdLoaded code runs.
package com.adivery.sdk;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class Adivery {
    public static void configure(Application application, String appId) {
    }

    public static void requestBannerAd(Context context, String placementId, BannerType type,
                                       AdiveryBannerCallback callback) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setBackgroundColor(Color.LTGRAY);
        callback.onAdLoaded(banner);
    }

    public static void requestInterstitialAd(Context context, String placementId,
                                             AdiveryInterstitialCallback callback) {
        callback.onAdLoaded(new AdiveryLoadedAd(context));
    }
}
