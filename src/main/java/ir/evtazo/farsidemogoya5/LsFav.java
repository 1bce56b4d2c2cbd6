/*
 * Shows the rows flagged as favourites in a list. onCreate opens Datasat, copies the favourite
 * rows into favorTbl, closes the database, and binds each row's name to R.layout.item with
 * alternating white and gray backgrounds. Tapping a row stops the Notifi service if its mPlay is
 * set, then opens Delven with that row's id as the "id" extra. It also requests an interstitial
 * ad, shown as soon as it loads, and a large banner added to adbanneri; the back image finishes
 * the activity.
 */
package ir.evtazo.farsidemogoya5;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryBannerCallback;
import com.adivery.sdk.AdiveryInterstitialCallback;
import com.adivery.sdk.AdiveryLoadedAd;
import com.adivery.sdk.BannerType;

import java.util.HashMap;
import java.util.List;

public class LsFav extends Activity {

    /**
     * Kept as a field so the click listener can map a list position back to the row id after the
     * database is closed.
     */
    private List<HashMap<String, Object>> favorTbl;

    private final String bannerAdv ="YOUR_BANNER_PLACEMENT_ID";
    private final String interAdv = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lsfav);

        ListView favView = findViewById(R.id.lstFave);

        Datasat datadb = new Datasat(getBaseContext());
        datadb.open();
        favorTbl = datadb.getFav();



        String[] fromData = {"name"};
        int[] toData = {R.id.lstTxt};

        SimpleAdapter dataAdapter = new SimpleAdapter(getBaseContext(), favorTbl, R.layout.item, fromData, toData) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The "silent?" preference defaults to true when unset, so the screen stays on
                // unless the preference was saved as false; the flag is added again for each bound
                // row.
                SharedPreferences sett =  getApplicationContext().getSharedPreferences("Sett", MODE_PRIVATE);
                if (sett.getBoolean("silent?",true))
                {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                // Even positions are white and odd positions gray; for example, rows 0, 1 and 2
                // give white, gray, white.
                if (position % 2 == 0) {
                    view.setBackgroundResource(R.drawable.tbl_white);
                } else {
                    view.setBackgroundResource(R.drawable.tbl_gray);
                }
                return view;
            }
        };

        favView.setAdapter(dataAdapter);


        // Closing here works because getFav already copied every row into favorTbl, and the
        // adapter reads only that list.
        datadb.close();
        favView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Notifi service is stopped only when its static mPlay is non-null.
                if(Notifi.mPlay !=null)
                {
                    Intent intent = new Intent(getApplicationContext(), Notifi.class);
                    stopService(intent);

                }
                Intent openText = new Intent(getBaseContext(), Delven.class);
                // The id is passed as the text taken from column 0 of the tapped row.
                openText.putExtra("id", favorTbl.get(position).get("id").toString());
                startActivity(openText);
            }
        });

        //interstitial
        Adivery.requestInterstitialAd(this, interAdv, new AdiveryInterstitialCallback() {
            @Override
            public void onAdLoaded(AdiveryLoadedAd ad) {
                ad.show();

            }
        });
        //banner
        final RelativeLayout adContainer = findViewById(R.id.adbanneri);
        AdiveryBannerCallback adiveryBannerCallback = new AdiveryBannerCallback() {
            @Override
            public void onAdLoaded(View view) {
                adContainer.addView(view);
            }
        };
        Adivery.requestBannerAd(this,bannerAdv, BannerType.LARGE_BANNER , adiveryBannerCallback);

        ImageView menuBack = findViewById(R.id.btnBack);
        menuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


    }
}
