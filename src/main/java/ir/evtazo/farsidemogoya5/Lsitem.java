/*
 * Lists one row per distinct name from the nes table, as getItem returns them, and opens Delven
 * for the tapped row. Rows are bound to R.layout.item with alternating backgrounds and a slide
 * animation whose direction follows the scroll direction, and the whole list fades in through a
 * layout animation. Setup follows the same order as the favourites screen: open the database, copy
 * the rows, build the adapter, close the database, then request an interstitial and a banner ad.
 */
package ir.evtazo.farsidemogoya5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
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

public class Lsitem extends Activity {

    /**
     * Holds the rows copied from the database, so clicks can look up an id after datadb is closed.
     */
    private List<HashMap<String, Object>> itemTbl;


    private final String bannerAdv ="YOUR_BANNER_PLACEMENT_ID";
    private final String interAdv = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lsitem);
        ListView itemList = findViewById(R.id.lstItem);
        Datasat datadb = new Datasat(getBaseContext());
        datadb.open();

        itemTbl = datadb.getItem();

        String[] fromData = {"name"};
        int[] toData = {R.id.lstTxt};
        SimpleAdapter dataAdapter = new SimpleAdapter(getBaseContext(), itemTbl, R.layout.item, fromData, toData) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                Animation animUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up_bottom);
                Animation animDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down_top);

                // Compares with the last bound position: a higher index plays up_bottom, otherwise
                // down_top. For example, binding 5 after 4 plays up_bottom, and binding 3 after 5
                // plays down_top.
                view.startAnimation(position > lastPosition? animUp:animDown );
                // Updated after the animation is chosen, so the next getView compares against this
                // row.
                lastPosition=position;
                SharedPreferences sett =  getApplicationContext().getSharedPreferences("Sett", MODE_PRIVATE);
                // Same keep-screen-on rule as the favourites list: the flag is set unless the
                // preference was saved as false.
                if (sett.getBoolean("silent?",true))
                {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }




                // Even positions get tbl_white and odd positions tbl_gray.
                if (position % 2 == 0) {
                    view.setBackgroundResource(R.drawable.tbl_white);
                } else {
                    view.setBackgroundResource(R.drawable.tbl_gray);
                }
                return view;
            }
        };

        itemList.setAdapter(dataAdapter);

        // getItem has already copied all rows into itemTbl, so the adapter no longer needs the
        // database.
        datadb.close();

        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        set.addAnimation(animation);

        // Each child starts its 100 ms fade 0.5 of that duration after the previous one: the first
        // row starts at 0 ms, the second at 50 ms and the third at 100 ms.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        itemList.setLayoutAnimation(controller);


        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Notifi.mPlay !=null)
                {
                    Intent intent = new Intent(getApplicationContext(), Notifi.class);
                    stopService(intent);

                }
                Intent openText = new Intent(getBaseContext(), Delven.class);
                // Passes the tapped row's id as text under the "id" extra, matching what the
                // favourites screen sends.
                openText.putExtra("id", itemTbl.get(position).get("id").toString());
                startActivity(openText);
            }
        });

        //interstitial
        Adivery.requestInterstitialAd(this, interAdv , new AdiveryInterstitialCallback() {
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

        // Here the close image is btnMenu, unlike btnBack on the favourites screen.
        ImageView menuBack = findViewById(R.id.btnMenu);
        menuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Starts at -1, so the first bound row, position 0, counts as a higher index and plays
     * up_bottom.
     */
    private int lastPosition = -1;

}
