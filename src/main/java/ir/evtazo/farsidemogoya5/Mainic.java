/*
 * Main screen activity: it fills a six-cell grid and a side drawer list with navigation entries,
 * each of which starts another activity or opens a store page, puts a large banner ad into a
 * layout container, and shows a help dialog while a stored flag is unset. Grid taps are handled
 * inline in onCreate by position. Drawer taps go through DrawerItemClickListener, whose positions
 * are offset by one because the list carries a non-selectable header. The drawer adapter reads
 * headlines and pictures by the same index, so both are filled in onCreate before the adapter is
 * set. Pressing back opens an exit dialog instead of closing the activity directly.
 */
package ir.evtazo.farsidemogoya5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryBannerCallback;
import com.adivery.sdk.BannerType;

import java.io.File;

public class Mainic extends Activity implements Animation.AnimationListener {

    /**
     * Set in onCreate and shared by the hamburger icon, which opens the drawer, and the drawer
     * listener, which closes it after each handled tap.
     */
    private DrawerLayout drawerLayout;

    /**
     * imgMenu pairs with gridTxt (six each) for the grid. pictures pairs with headlines (seven
     * each) for the drawer. MyAdapter counts rows by headlines but also indexes pictures, so a
     * headline added without a picture would throw ArrayIndexOutOfBoundsException.
     */
    int[] imgMenu, pictures;
    String[] gridTxt, headlines;
    /**
     * Filled from the package info in onCreate and left null if that lookup fails.
     */
    String versionName;
    /**
     * Preference file name and boolean key that together record whether the first-launch help
     * dialog has already been shown.
     */
    public static final String prefFirst = "first_key";
    public static final String keyHelpShown = "bool_key";
    /**
     * Default for the stored last-read id. It starts null, so when no "lasthezb" entry exists the
     * lookup returns null and the grid shows a toast instead of opening Delven.
     */
    private String lastHezb;
    /**
     * Reloaded each time the exit dialog opens and played on that dialog's rate button.
     */
    Animation bigAnim;
    private final String bannerAdv = "YOUR_ADIVERY_PLACEMENT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basim);

        gridTxt = new String[]{"لیست دروس", "توضیحات", "تنظیمات", "علاقه مندی ها",
                "آخرین مطالعه", "دیگر برنامه ها"};

        imgMenu = new int[]{R.drawable.c_voice, R.drawable.c_guide,
                R.drawable.c_sett, R.drawable.c_heart, R.drawable.c_last,
                R.drawable.c_apps};


        Gridvi adapter=new Gridvi(Mainic.this,gridTxt,imgMenu);

        GridView grid = findViewById(R.id.network);
        grid.setAdapter(adapter);
        // Positions 0 to 5 follow gridTxt order. For example, tapping the fifth cell gives pos 4
        // and resumes the last reading.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {

                if(pos == 0)
                {
                    Intent p1=new Intent(Mainic.this,Lsitem.class);
                    startActivity(p1);
                }

                else if (pos == 1)
                {
                    Intent i = new Intent(Mainic.this,Helpi.class);
                    startActivity(i);
                }

                else if (pos == 2)
                {
                    Intent p4 = new Intent(Mainic.this,Sett.class);
                    startActivity(p4);
                }

                else if (pos == 3)
                {
                    Intent p2=new Intent(Mainic.this,LsFav.class);
                    startActivity(p2);
                }

                else if (pos == 4)
                {
                    SharedPreferences settings4 = getSharedPreferences("lastpos", MODE_PRIVATE);
                    // Reads "lasthezb" from the "lastpos" preferences. A null result means nothing
                    // was ever saved and lastHezb is still null, which leads to the toast branch.
                    String mylast=settings4.getString("lasthezb", lastHezb);

                    if (mylast != null)
                    {
                        // When the static mPlay field in Notifi is non-null, the Notifi service is
                        // stopped before the reader opens.
                        if(Notifi.mPlay != null)
                        {
                            Context mcont=getApplicationContext();
                            Intent p=new Intent(mcont,Notifi.class);
                            stopService(p);
                        }


                        SharedPreferences settings3 = getSharedPreferences("lastpos", MODE_PRIVATE);
                        // Reads the same key again, so lastHezb ends up equal to mylast and is
                        // passed as the "id" extra.
                        lastHezb=settings3.getString("lasthezb", lastHezb);
                        Context context = getBaseContext();
                        Intent i = new Intent(context, Delven.class);
                        i.putExtra("id", lastHezb);
                        startActivity(i);

                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "هنوز هیچ مطالعه ای انجام نشده است",
                                Toast.LENGTH_LONG).show();
                    }

                }

                else if (pos == 5)
                {
                    Intent p6=new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher"));
                    startActivity(p6);
                }
            }
        });


        ListView lst=findViewById(R.id.lst);
        // Inflated with the list as parent only for layout params. Because it is added as
        // non-selectable, the header takes position 0 and every drawer entry's click position is
        // one higher than its headlines index.
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.header, lst, false);
        lst.addHeaderView(view, null, false);


        pictures = new int[]{R.drawable.m_voice, R.drawable.m_sett, R.drawable.m_fav,
                R.drawable.m_share,R.drawable.m_comment, R.drawable.m_app, R.drawable.m_version};

        try {
            // On NameNotFoundException the stack trace is printed and versionName stays null.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Seven entries, matched to the seven pictures by index. If the version lookup failed,
        // versionName stays null and the last row reads "نسخه null".
        headlines = new String[]{"لیست دروس", "تنظیمات",
                "علاقه مندی ها", "اشتراک گذاری", "ثبت نظر", "دیگر برنامه ها","نسخه "+versionName};

        // The inflater is created from the application context and reused for every row.
        MyAdapter myAdapter = new MyAdapter(getApplicationContext());
        lst.setAdapter(myAdapter);


        drawerLayout=findViewById(R.id.drawer_layout);
        lst.setOnItemClickListener(new DrawerItemClickListener());

        ImageView hamMenu=findViewById(R.id.hamMenu);
        hamMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });

        final RelativeLayout adContainer = findViewById(R.id.adbanneri);
        // The ad view is added only when the SDK reports a loaded banner. If none loads, the
        // container stays empty.
        AdiveryBannerCallback bannerCallback = new AdiveryBannerCallback() {
            @Override
            public void onAdLoaded(View ad) {
                adContainer.addView(ad);
            }
        };
        Adivery.requestBannerAd(this, bannerAdv, BannerType.LARGE_BANNER, bannerCallback);

        // Show the help dialog only on the first launch
        SharedPreferences first = getSharedPreferences(prefFirst, MODE_PRIVATE);

        SharedPreferences.Editor editor = first.edit();

        boolean helpShown = first.getBoolean(keyHelpShown, false);

        if (!helpShown)
        {
            // The flag is committed synchronously before the dialog is built, so the help does not
            // appear again even if the user leaves without pressing its button.
            editor.putBoolean(keyHelpShown, true).commit();

            final Dialog help = new Dialog(Mainic.this,R.style.custom_window);

            help.setContentView(R.layout.vorod);
            help.setTitle("راهنمای برنامه");
            help.show();

            // The button cancels the dialog. Dialogs are cancelable by default, so back or an
            // outside touch can also close it.
            Button rule =help.findViewById(R.id.btnOne);
            rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    help.cancel();
                }
            });
        }
    }


    //ماژول نمایش navigation drawer


    private class DrawerItemClickListener implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            selections(i);

        }

        @SuppressLint("ShowToast")
        private void selections(int i)
        {
            // Case n opens the item at headlines[n - 1]; for example, tapping "تنظیمات"
            // (headlines[1]) gives i = 2 and starts Sett. Position 0 (header) is not clickable,
            // and position 7 (version row) matches no case, so the drawer stays open.
            switch (i)
            {
                case 1:
                    Intent p1=new Intent(Mainic.this,Lsitem.class);
                    startActivity(p1);
                    drawerLayout.closeDrawers();
                    break;
                case 2:
                    Intent p2=new Intent(Mainic.this,Sett.class);
                    startActivity(p2);
                    drawerLayout.closeDrawers();
                    break;

                case 3:
                    Intent p3=new Intent(Mainic.this,LsFav.class);
                    startActivity(p3);
                    drawerLayout.closeDrawers();
                    break;

                case 4:
                    // shareApp's boolean result is ignored, and the drawer closes whether or not
                    // the chooser started.
                    shareApp(Mainic.this,getPackageName(),"برنامه را با دوستان خود به اشتراک بگذارید");
                    drawerLayout.closeDrawers();
                    break;

                case 5:
                    Toast.makeText(Mainic.this,"لطفا ما را با 5 ستاره حمایت کنید",Toast.LENGTH_LONG).show();
                    // Builds the store details URL from this app's own package name, so it follows
                    // the installed package id.
                    Uri uri= Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW,uri));
                    drawerLayout.closeDrawers();
                    break;

                case 6:
                    Uri uri2= Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher");
                    startActivity(new Intent(Intent.ACTION_VIEW,uri2));
                    drawerLayout.closeDrawers();
                    break;
            }
        }
    }

    private class MyAdapter extends BaseAdapter {
        private final LayoutInflater layoutInflater;
        /**
         * Called once from onCreate, and the inflater is kept for every getView call.
         */
        public MyAdapter(Context context)
        {  layoutInflater=LayoutInflater.from(context); }
        @Override
        public int getCount()
        { return headlines.length; }

        @Override
        public Object getItem(int i)
        { return i; }

        @Override
        public long getItemId(int i)
        { return i; }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A recycled row from the ListView is reused as is. Only a null convertView inflates a
            // new drawer row, with no parent.
            view = (view==null) ? layoutInflater.inflate(R.layout.drawer, null) : view;

            TextView category =view.findViewById(R.id.txtLst);
            ImageView picture = view.findViewById(R.id.imgLst);


            // Both views are reset on every call because recycled rows still hold the text and
            // image of their previous position.
            category.setText(headlines[i]);
            picture.setImageResource(pictures[i]);

            return view;

        }
    }

    // ماژول به اشتراک گذاری


    public static boolean shareApp(Context context, String appPackageName, String appName) {
       // Looks up where the installed APK of appPackageName sits and offers that file through a
       // send chooser titled appName. Returns true once the chooser is started and false if any
       // step throws, such as NameNotFoundException for an unknown package or
       // ActivityNotFoundException when nothing can be launched.
       try {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(appPackageName, 0);
            // publicSourceDir is the path of the package's readable APK file.
            File apkFile = new File(app.publicSourceDir);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // The APK MIME type limits the chooser to apps that accept package-archive
            // attachments.
            intent.setType("application/vnd.android.package-archive");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkFile));
            context.startActivity(Intent.createChooser(intent, appName));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

        /**
         * Empty bodies required by Animation.AnimationListener.
         */
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

    @Override
    public void onBackPressed() {
        // Back never finishes directly. It always goes through the exit dialog, whose yes button
        // calls finish.
        backButtonHandler();
    }



    // سعی در فعال کردن کلید برگشت

    public void backButtonHandler() {
        // A new dialog is built on every back press, so the listeners below bind to this instance
        // only.
        final Dialog exit = new Dialog(Mainic.this,R.style.custom_window);

        exit.setContentView(R.layout.exit);
        exit.setTitle("آیا مایل به خروج هستید؟");
        exit.show();

        Button no=exit.findViewById(R.id.btnNo);
        Button yes = exit.findViewById(R.id.btnYes);
        Button rate = exit.findViewById(R.id.btnAnim);

        bigAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.big);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity also drops the dialog's window along with it.
                Mainic.this.finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit.cancel();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse( "https://play.google.com/store/apps/details?id=" + getPackageName() ));
                startActivity(intent);
                exit.cancel();
            }
        });

        // The animation is loaded fresh above and starts as soon as the dialog is shown, drawing
        // attention to the rate button.
        rate.startAnimation(bigAnim);
    }

}
