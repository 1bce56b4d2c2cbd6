/*
 * Shows one numbered page of content: its title and picture come from the Datasat database, and
 * its audio is played from a raw resource by the MediaPlayer kept in the static Notifi.mPlay. The
 * page number starts from the "id" extra. Next and previous buttons, and completion listeners that
 * replay a page count/maxCount times before moving on, reload hashTxt and rebuild the player
 * through voiceTool. A handler loop of run and updateSeek keeps the seek bar and time labels in
 * step with whichever player Notifi.mPlay holds. Other controls cover favourites, sharing,
 * ringtone setting with its permission flows, speed, volume, skips, fullscreen and pinch-zoom of
 * the picture. The page last shown is saved to "lastpos" when the screen is left.
 */
package ir.evtazo.farsidemogoya5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Listens to clicks on the play button (voiceTool registers this instance) and to touches on the
 * picture (onCreate registers it for drag and pinch-zoom).
 */
public class Delven extends Activity implements View.OnClickListener,View.OnTouchListener {


    static TextView txtTitle;
    static ImageView imgPlay;
    public static AudioManager audioManager;
    public static ImageView imgAks;
    /**
     * Current page number, starting at 1. It is parsed from the "id" extra and moved by the next
     * and previous buttons and by auto-advance. It stays between 1 and the page total read from
     * getNumber.
     */
    static int mPage;
    /**
     * Database row of the current page. The keys read here are "name" (title), "save" (the
     * resource name shared by the drawable, the raw audio and the copied .mp3), "fav" (a drawable
     * id stored as an integer) and "id".
     */
    public static HashMap<String, Object> hashTxt;
    public static Datasat sqDb;
    static ImageView imgHeart;
    /**
     * maxCount counts extra plays after the first. The loop dialog maps option N to N-1, so rb3
     * gives maxCount 2. The page then ends with count 0→1, ends again with 1→2, and on the third
     * end count < maxCount fails, count is reset and the next page starts.
     */
    public static int
            count = 0,//variable that save of number ,repeat
            maxCount = 0;//variable that save of number* of repeat
    public static SeekBar seekVoice;
    /**
     * callPermission tags the runtime permission request handled in onRequestPermissionsResult.
     * reqPermission tags the app-settings screen handled in onActivityResult.
     */
    private static final int
            reqPermission = 101,
            callPermission = 100;
    /**
     * Playback speed chosen in the speed dialog. It is static and is applied again through
     * setPlaybackParams on API 23+ each time a fresh player from voiceTool is started, so it
     * carries over from page to page.
     */
    public static float speed = 1;
    /**
     * Only index 0 is checked and asked about in rationale prompts. The whole array goes to
     * requestPermissions.
     */
    String[] needfulPermission =
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
    private TextView txtEnd, txtStart;
    private Handler handler = new Handler();
    /**
     * Skip size in milliseconds for the backward and forward buttons.
     */
    private int   backTime = 5000,forwardTime = 5000;
    /**
     * Duration and position in milliseconds, refreshed on each tick of run.
     */
    private double timeStart = 0, timeEnd = 0;

    /**
     * True while the tool and play bars are hidden by the fullscreen button.
     */
    private boolean fullscreen=false;
    /**
     * Refreshes the seek bar and both time labels. It calls updateSeek, which posts this runnable
     * again after 100 ms, so the labels update about ten times a second.
     */
    Runnable run = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public void run() {
            updateSeek();
            // The player is read through Notifi.mPlay on every tick, so the labels follow
            // whichever player voiceTool last created.
            timeEnd = Notifi.mPlay.getDuration();
            timeStart = Notifi.mPlay.getCurrentPosition();
            // Minutes and remaining seconds without zero padding. For example, 125000 ms gives
            // toMinutes 2 and toSeconds 125 - 120 = 5, shown as "2 : 5 ".
            txtEnd.setText(String.format("%d : %d ",
                    TimeUnit.MILLISECONDS.toMinutes((long) timeEnd),
                    TimeUnit.MILLISECONDS.toSeconds((long) timeEnd) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeEnd))));

            txtStart.setText(String.format("%d : %d ",
                    TimeUnit.MILLISECONDS.toMinutes((long) timeStart),
                    TimeUnit.MILLISECONDS.toSeconds((long) timeStart) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeStart))));

        }
    };
    /**
     * Text style read from the "Sett" preferences further down in onCreate and applied to the
     * title.
     */
    public int txtSize,txtSpace,colorBg,colorTxt;
    static TextView txtStatus;
    /**
     * Set when the user is sent to the app details screen. onActivityResult clears it, and
     * onPostResume checks it.
     */
    private boolean submitSett=false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.del);
        //loading of values intent
        sqDb = new Datasat(this.getBaseContext());
        // The "id" extra must be a numeric String, because Integer.parseInt on it throws
        // NumberFormatException otherwise.
        final Bundle bn = getIntent().getExtras();
        // The "perCondition" preferences hold, under the permission's name, whether the storage
        // permission has been requested before.
        final SharedPreferences pref = getSharedPreferences("perCondition", MODE_PRIVATE);
        //get value from database
        sqDb.open();
        // Loads the starting page before any view reads hashTxt, since the title, the image,
        // voiceTool and the favourite icon all depend on it.
        hashTxt = sqDb.getBasic(bn.getString("id"));
        mPage = Integer.parseInt(bn.getString("id"));
        txtTitle = findViewById(R.id.txtHeader);
        txtStart = findViewById(R.id.txtStart);
        txtEnd = findViewById(R.id.txtEnd);

        //show title as header
        txtTitle.setText(hashTxt.get("name").toString());
        //show ak
        int imgRes = this.getResources().getIdentifier(hashTxt.get("save").toString(), "drawable", this.getPackageName());
        // The picture gets this activity as its touch listener, which enables drag and pinch-zoom
        // in onTouch.
        imgAks=findViewById(R.id.aks);
        imgAks.setImageResource(imgRes);
        imgAks.setOnTouchListener(this);

        //play voice
        startNotify();
        // voiceTool has to run before updateSeek, because it sets seekVoice and Notifi.mPlay, which
        // updateSeek reads.
        voiceTool();

        // Total page count, used as the upper bound by the next button and by auto-advance.
        long number = sqDb.getNumber();
        sqDb.close();
        //set manage audio for voice degree
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //update seekBar
        updateSeek();
        // The remaining views are local, because only their listeners, set below, need them.
        ImageView imgNext = findViewById(R.id.imgNext);
        ImageView imgPrev = findViewById(R.id.imgPrev);
        ImageView imgShare = findViewById(R.id.imgShare);
        final ImageView imgLoop = findViewById(R.id.imgLoop);
        ImageView imgBack = findViewById(R.id.back);
        ImageView imgSound = findViewById(R.id.imgSound);
        // Opens the repeat dialog. Picking an option sets maxCount, restarts count and switches
        // the loop icon, then closes the dialog.
        imgLoop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Delven.this, R.style.custom_window);
                dialog.setContentView(R.layout.repeat);
                dialog.setTitle("تنظیم تکرار");
                dialog.show();
                RadioGroup rdRepeat = dialog.findViewById(R.id.rdRepeat);
                rdRepeat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb1) {
                            Toast.makeText(Delven.this.getApplicationContext(), "1 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            // count is left as is here. With maxCount 0 the test count < maxCount
                            // fails for any count of 0 or more, so the next completion advances
                            // and resets count anyway.
                            maxCount = 0;
                            imgLoop.setImageResource(R.drawable.loop_off);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb2) {
                            Toast.makeText(Delven.this.getApplicationContext(), "2 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            // Two plays mean one repeat, so maxCount is the chosen number minus
                            // one. count restarts so the page gets every repeat.
                            maxCount = 1;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb3) {
                            Toast.makeText(Delven.this.getApplicationContext(), "3 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 2;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb4) {
                            Toast.makeText(Delven.this.getApplicationContext(), "4 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 3;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb5) {
                            Toast.makeText(Delven.this.getApplicationContext(), "5 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 4;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb6) {
                            Toast.makeText(Delven.this.getApplicationContext(), "6 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 5;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb7) {
                            Toast.makeText(Delven.this.getApplicationContext(), "7 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 6;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb8) {
                            Toast.makeText(Delven.this.getApplicationContext(), "8 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 7;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb9) {
                            Toast.makeText(Delven.this.getApplicationContext(), "9 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 8;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb10) {
                            Toast.makeText(Delven.this.getApplicationContext(), "10 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 9;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb15) {
                            Toast.makeText(Delven.this.getApplicationContext(), "15 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            // The larger options follow the same rule, so 15 maps to 14 and 20
                            // maps to 19.
                            maxCount = 14;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        } else if (checkedId == R.id.rb20) {
                            Toast.makeText(Delven.this.getApplicationContext(), "20 بار تکرار تنظیم شد", Toast.LENGTH_LONG).show();
                            maxCount = 19;
                            count = 0;
                            imgLoop.setImageResource(R.drawable.loop_on);
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        imgHeart = findViewById(R.id.imgHeart);
        //check favorite
        int fav = Integer.parseInt(hashTxt.get("fav").toString());
        imgHeart.setImageResource(fav);
        imgHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sqDb.open();
                int id = Integer.parseInt(hashTxt.get("id").toString());
                //removing from favorite
                if (sqDb.favGet(id) == 1) {
                    sqDb.favSett(id, 0);
                    imgHeart.setImageResource(R.drawable.d_favnot);
                    Toast.makeText(Delven.this.getApplicationContext(), "از لیست علاقه ها حذف شد", Toast.LENGTH_SHORT).show();

                } else {//adding to favorit
                    sqDb.favSett(id, 1);
                    imgHeart.setImageResource(R.drawable.d_favone);
                    Toast.makeText(Delven.this.getApplicationContext(), "به لیست علاقه ها اضافه شد", Toast.LENGTH_SHORT).show();
                }
                sqDb.close();

            }
        });
        //share button
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the page's raw audio, 1 KB at a time, to <save>.mp3 in the app's external
                // files directory, so that a file exists for FileProvider to expose.
                String myVoice = hashTxt.get("save").toString();
                int forSaving = getResources().getIdentifier(myVoice, "raw", getPackageName());
                File files = new File(getExternalFilesDir(null), hashTxt.get("save").toString() + ".mp3");
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = Delven.this.getResources().openRawResource(forSaving);
                    outputStream = new FileOutputStream(files);
                    byte[] buff = new byte[1024];
                    int length = 0;
                    while ((length = inputStream.read(buff)) > 0) {
                        outputStream.write(buff, 0, length);
                    }
                    inputStream.close();
                    outputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
//end of writing
                Uri uriForFile = FileProvider.getUriForFile(Delven.this, Delven.this.getPackageName() + ".fileprovider", files);
                Intent shareAudio = new Intent(Intent.ACTION_SEND);
                shareAudio.setType("audio/*");
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                shareAudio.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareAudio.putExtra(Intent.EXTRA_STREAM, uriForFile);
                } else {
                    shareAudio.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + files));
                }
                Delven.this.startActivity(Intent.createChooser(shareAudio, "اشتراک گذاری صدا"));
            }
        });
//button next for next page
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages run from 1 to number, so on the last page only a toast is shown.
                if (mPage >= number) {
                    Toast.makeText(Delven.this.getApplicationContext(), "صفحه آخر", Toast.LENGTH_SHORT).show();
                } else {
                    // The old player is stopped only if it is playing. voiceTool then releases
                    // and replaces Notifi.mPlay anyway.
                    if (Notifi.mPlay.isPlaying()) {
                        Notifi.mPlay.stop();
                        Notifi.mPlay.reset();

                    }
                    // The new page gets all its repeats.
                    count = 0;
                    sqDb.open();
                    // The page number is raised before the query, so getBasic loads the row of the
                    // new page.
                    mPage += 1;
                    hashTxt = sqDb.getBasic(mPage + "");//get values from database for a page and showing

                    //show title as header
                    txtTitle.setText(hashTxt.get("name").toString());
                    //show ak

                    int rImg = Delven.this.getResources().getIdentifier(hashTxt.get("save").toString(), "drawable",getPackageName());
                    imgAks.setImageResource(rImg);
                    // The status is set to "playing..." because the new player is started a few
                    // lines below.
                    txtStatus.setText("playing...");
                    //set favorite(for next and prev)
                    int fav = Integer.parseInt(hashTxt.get("fav").toString());
                    imgHeart.setImageResource(fav);
                    //play voice
                    voiceTool();
                    // A player made by MediaPlayer.create starts at normal speed, so the chosen
                    // speed has to be applied before start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                    }
                    Notifi.mPlay.start();

                    sqDb.close();
                    //next page if voice is stopped

                    Notifi.mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {//set when completion
                            if (mPage < number) {
                                if (count < maxCount) {
                                    count += 1;
                                    // The finished player is reset here. voiceTool then releases
                                    // it and puts a new player in Notifi.mPlay.
                                    Notifi.mPlay.reset();

                                    sqDb.open();
                                    // Replaying reloads the same page row and redraws the title,
                                    // picture and heart, so the screen stays in step even if the
                                    // user changed the favourite meanwhile.
                                    hashTxt = sqDb.getBasic(mPage + "");//get values from database for a page and showing*
                                    txtTitle.setText(hashTxt.get("name").toString());
                                    //show ak

                                    int rImg = Delven.this.getResources().getIdentifier(hashTxt.get("save").toString(), "drawable",getPackageName());
                                    imgAks.setImageResource(rImg);


                                    //set favorite(for next and prev)
                                    int fav = Integer.parseInt(hashTxt.get("fav").toString());
                                    imgHeart.setImageResource(fav);
                                    //play voice

                                    voiceTool();
                                    //speed voice
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                                    }
                                    //end of speed
                                    Notifi.mPlay.start();


                                    sqDb.close();

                                } else {
                                    // The repeats are used up, so count goes back to 0 for the
                                    // next page and mPage moves forward by one.
                                    count = 0;
                                    Notifi.mPlay.reset();

                                    sqDb.open();
                                    mPage += 1;
                                    hashTxt = sqDb.getBasic(mPage + "");//get values from database for a page and showing*
                                    txtTitle.setText(hashTxt.get("name").toString());
                                    //show ak

                                    int rImg = Delven.this.getResources().getIdentifier(hashTxt.get("save").toString(), "drawable",getPackageName());
                                    imgAks.setImageResource(rImg);

                                    //set favorite(for next and prev)
                                    int fav = Integer.parseInt(hashTxt.get("fav").toString());
                                    imgHeart.setImageResource(fav);
                                    //play voice

                                    voiceTool();
                                    //speed voice
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                                    }
                                    //end of speed
                                    Notifi.mPlay.start();

                                    sqDb.close();
                                }
                                // voiceTool replaced Notifi.mPlay with a player that has no
                                // completion listener. Registering this same listener on it again
                                // keeps the chain going; without it playback would stop after one
                                // page change.
                                Notifi.mPlay.setOnCompletionListener(this);

                            }
                        }
                    });
                }
            }
        });
        //prev page
        imgPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 1 is the first page, so the previous button only acts above it.
                if (mPage > 1) {
                    if (Notifi.mPlay.isPlaying()) {
                        Notifi.mPlay.stop();
                        Notifi.mPlay.reset();

                    }
                    // As with the next button, the page that is now shown gets all its repeats.
                    count = 0;
                    sqDb.open();
                    // The page number is lowered before the query, so the previous page's row is
                    // loaded.
                    mPage -= 1;
                    hashTxt = sqDb.getBasic(mPage + "");//get values from database for a page and showing

                    //show title as header
                    txtTitle.setText(hashTxt.get("name").toString());
                    //show ak

                    int rImg = Delven.this.getResources().getIdentifier(hashTxt.get("save").toString(), "drawable",getPackageName());
                    imgAks.setImageResource(rImg);
                    txtStatus.setText("playing...");
                    //set favorite(for next and prev)
                    int fav = Integer.parseInt(hashTxt.get("fav").toString());
                    imgHeart.setImageResource(fav);
                    //play voice

                    voiceTool();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                    }

                    Notifi.mPlay.start();
                    sqDb.close();
                    //next page if voice is stopped

                    Notifi.mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (mPage < number) {

                                if (count < maxCount) {
                                    count += 1;
                                    Notifi.mPlay.reset();
                                    sqDb.open();
                                    hashTxt = sqDb.getBasic(mPage + "");//get values from database for a page and showing*
                                    txtTitle.setText(hashTxt.get("name").toString());
                                    //show ak

                                    int rImg = Delven.this.getResources().getIdentifier(hashTxt.get("save").toString(), "drawable",getPackageName());
                                    imgAks.setImageResource(rImg);


                                    //set favorite(for next and prev)
                                    int fav = Integer.parseInt(hashTxt.get("fav").toString());
                                    imgHeart.setImageResource(fav);
                                    //play voice

                                    voiceTool();
                                    //speed voice
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                                    }
                                    //end of speed
                                    Notifi.mPlay.start();
                                    sqDb.close();

                                } else {
                                    // Moving on to the following page resets the repeat count
                                    // first.
                                    count = 0;
                                    Notifi.mPlay.reset();
                                    sqDb.open();
                                    mPage += 1;
                                    hashTxt = sqDb.getBasic(mPage + "");//get values from database for a page and showing*
                                    txtTitle.setText(hashTxt.get("name").toString());
                                    //show ak

                                    int rImg = Delven.this.getResources().getIdentifier(hashTxt.get("save").toString(), "drawable",getPackageName());
                                    imgAks.setImageResource(rImg);


                                    //set favorite(for next and prev)

                                    int fav = Integer.parseInt(hashTxt.get("fav").toString());
                                    imgHeart.setImageResource(fav);
                                    //play voice

                                    voiceTool();
                                    //speed voice
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                                    }
                                    //end of speed
                                    Notifi.mPlay.start();

                                    sqDb.close();
                                }
                                // Registered again on the new player for the same reason as with
                                // the next button.
                                Notifi.mPlay.setOnCompletionListener(this);
                            }
                        }
                    });


                } else {
                    Toast.makeText(Delven.this.getApplicationContext(), "صفحه اول", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // txtStatus is looked up here, after the listeners are registered. They only read it on a
        // later click or completion, so it is set by then.
        txtStatus = findViewById(R.id.txtStatus);
        // When Sett.isAuto returns true the status reads "playing..."; otherwise the play button
        // shows the b_pause image. imgPlay was already set by voiceTool above.
        if (Sett.isAuto(getApplicationContext())) txtStatus.setText("playing...");
        else imgPlay.setImageResource(R.drawable.b_pause);

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("Sett", MODE_PRIVATE);
        // The font name picks an asset file, for example the default "farsi" loads farsi.ttf from
        // assets.
        String txtFont = preferences.getString("typeFont?", "farsi");
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), txtFont + ".ttf");
        // The defaults when nothing is saved are size 17, spacing 1, a light blue-grey background
        // and black text.
        txtSize = preferences.getInt("textSize", 17);
        txtSpace = preferences.getInt("textSpace", 1);
        colorBg = preferences.getInt("colBg", Color.rgb(238, 247, 254));
        colorTxt = preferences.getInt("colorText", Color.BLACK);

        //setting text view according to settings

        txtTitle.setTextSize(txtSize);
        // setLineSpacing adds txtSpace pixels and then multiplies by 1.2. With the default of 1,
        // each line gets 1 extra pixel before the scaling.
        txtTitle.setLineSpacing(txtSpace, 1.2f);
        txtTitle.setTypeface(mTypeface);
        txtTitle.setTextColor(colorTxt);
        txtTitle.setBackgroundColor(colorBg);

        // The "silent?" preference defaults to true, and when set the screen is kept awake while
        // this activity is shown.
        if (preferences.getBoolean("silent?", true)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//set on

        }


        // Offers the page audio as ringtone, alarm or notification sound. On API 29+ the choice
        // dialog opens at once. Below 29 the storage permission is obtained first and
        // nextPermission opens the dialog.
        final ImageView imgBell = findViewById(R.id.imgBell);
        imgBell.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                // On API 29+ the setters write through MediaStore and need no storage permission,
                // so only WRITE_SETTINGS is checked here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    final Dialog dialog = new Dialog(Delven.this, R.style.custom_window);
                    dialog.setTitle("تنظیم به عنوان");
                    dialog.setContentView(R.layout.bell);
                    dialog.show();
                    Context context = getApplicationContext();
//get permission
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Without WRITE_SETTINGS the user is sent to the system screen that grants
                        // it. The dialog stays open, and each setter checks canWrite again when
                        // clicked.
                        if (!Settings.System.canWrite(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    }


                    TextView txtRing = dialog.findViewById(R.id.txtRing);
                    TextView txtAlarm = dialog.findViewById(R.id.txtAlarm);
                    TextView txtNotify = dialog.findViewById(R.id.txtNotify);
                    txtRing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (setRing())
                                Toast.makeText(getApplicationContext(), "به عنوان صفحه زنگ تنظیم شد", Toast.LENGTH_SHORT).show();
                        }
                    });
                    txtAlarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (setAlarm())
                                Toast.makeText(getApplicationContext(), "به عنوان صفحه هشدار تنظیم شد", Toast.LENGTH_SHORT).show();
                        }
                    });
                    txtNotify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (setNotification())
                                Toast.makeText(getApplicationContext(), "به عنوان صفحه اعلان ها تنظیم شد", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                // Exactly one of the two version branches runs, because this condition is the
                // reverse of the earlier one.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                    //get permission according to versions
                    if (ActivityCompat.checkSelfPermission(Delven.this, needfulPermission[0]) != PackageManager.PERMISSION_GRANTED) {

                        //check if user dont clicked on check box if you don't clicked
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Delven.this, needfulPermission[0])) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Delven.this);
                            builder.setTitle("مجوز برنامه");
                            builder.setMessage("این برنامه برای تنظیم زنگ نیاز به مجوز شما دارد");
                            builder.setPositiveButton("موافقت", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    ActivityCompat.requestPermissions(Delven.this, needfulPermission, callPermission);
                                }
                            });
                            builder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();

                        }
//get true permission from setting
                        else if (pref.getBoolean(needfulPermission[0], false)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Delven.this);
                            builder.setTitle("مجوز های برنامه");
                            builder.setMessage("این برنامه برای تنظیم زنگ نیاز به مجوز شما دارد");
                            builder.setPositiveButton("قبول", new DialogInterface.OnClickListener() {
                                @SuppressLint("InlinedApi")
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    submitSett = true;
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    // The result comes back in onActivityResult with
                                    // reqPermission. submitSett lets onPostResume handle the
                                    // return as well.
                                    startActivityForResult(intent, reqPermission);
                                }
                            });
                            builder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                }
                            });
                            builder.show();

                        } else {
                            //just request permission
                            ActivityCompat.requestPermissions(Delven.this, needfulPermission, callPermission);

                        }
                        // Any path through the missing-permission case records that the permission
                        // has been asked for. commit writes it synchronously, before the next
                        // click can read it.
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean(needfulPermission[0], true);
                        editor.commit();

                    } else {
                        // The permission is already held, so go straight to copying the file and
                        // showing the choice dialog.
                        nextPermission();
                    }


                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the current page as a String under "lasthezb" before closing, the same as
                // onBackPressed.
                SharedPreferences.Editor edtPos = getSharedPreferences("lastpos", MODE_PRIVATE).edit();
                edtPos.putString("lasthezb", mPage + "");
                edtPos.commit();
                Delven.this.finish();
            }
        });
        imgSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolumeDialog();
            }
        });

        ImageView imgBackward=findViewById(R.id.imgBackward);
        imgBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                         // Moves back by backTime but not before the start. For example, at 3000
                         // ms, 3000 - 5000 is negative, so it seeks to 0.
                         int temp=Notifi.mPlay.getCurrentPosition();
                    if((temp-backTime)>=0)Notifi.mPlay.seekTo(temp-backTime);
                         else Notifi.mPlay.seekTo(0);
            }
        });
        ImageView imgForward=findViewById(R.id.imgForward);
        imgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp=Notifi.mPlay.getCurrentPosition();
                // Moves forward by forwardTime but no further than the end. For example, at 58000
                // ms of a 60000 ms track, 63000 exceeds the duration, so it seeks to 60000.
                if((temp+forwardTime)<= Notifi.mPlay.getDuration())Notifi.mPlay.seekTo(temp+forwardTime);
                else Notifi.mPlay.seekTo(Notifi.mPlay.getDuration());
            }
        });
        // Fullscreen hides these two bars with GONE, so the remaining layout can take their space.
        // Showing them again restores VISIBLE.
        final LinearLayout rtlTool=findViewById(R.id.rtlTool);
        final LinearLayout rtlPlay=findViewById(R.id.rtlPlay);
        final ImageView imgFullscreen=findViewById(R.id.sizefull);
        imgFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        if(fullscreen){
                            fullscreen=false;
                            Toast.makeText(getApplicationContext(), "از تمام صفحه خارج شد", Toast.LENGTH_SHORT).show();
                            rtlTool.setVisibility(View.VISIBLE);
                            rtlPlay.setVisibility(View.VISIBLE);
                            imgFullscreen.setImageResource(R.drawable.fullscreen);
                        }else{
                            fullscreen=true;
                            Toast.makeText(getApplicationContext(),"تمام صفحه شد", Toast.LENGTH_SHORT).show();
                            rtlTool.setVisibility(View.GONE);
                            rtlPlay.setVisibility(View.GONE);
                            imgFullscreen.setImageResource(R.drawable.fullscreen_exit);
                        }
            }
        });

        ImageView imgSpeed=findViewById(R.id.imgSpeed);
        imgSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Delven.this, R.style.custom_window);
                dialog.setContentView(R.layout.speed);
                dialog.setTitle("تنظیم سرعت");

                // Playback speed needs setPlaybackParams from API 23. Below that the dialog is not
                // shown and a toast explains why, though its listener is still attached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) dialog.show();
                else
                    Toast.makeText(Delven.this.getApplicationContext(), "ویژگی تنظیم سرعت در اندروید 6 به پایین پشتیبانی نمی شود", Toast.LENGTH_LONG).show();

                RadioGroup radioSpeed = dialog.findViewById(R.id.rdSpeed);
                radioSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rd1) {
                            Toast.makeText(Delven.this.getApplicationContext(), "سرعت فوق العاده آرام تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The options are 0.31, 0.55, 0.75, 1, 1.25, 1.51 and 1.75. Each
                                // one updates the static speed, so later players use it too, and
                                // applies it to the current player.
                                speed = 0.31f;
                                Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (checkedId == R.id.rd2) {
                            Toast.makeText(Delven.this.getApplicationContext(), "سرعت خیلی آرام تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 0.55f;
                                Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (checkedId == R.id.rd3) {
                            Toast.makeText(Delven.this.getApplicationContext(), "سرعت آرام تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 0.75f;
                                Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (checkedId == R.id.rd4) {
                            Toast.makeText(Delven.this.getApplicationContext(), "سرعت معمولی تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 1f;
                                Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (checkedId == R.id.rd5) {
                            Toast.makeText(Delven.this.getApplicationContext(), "سرعت سریع تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 1.25f;
                                Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (checkedId == R.id.rd6) {
                            Toast.makeText(Delven.this.getApplicationContext(), "سرعت خیلی سریع تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 1.51f;
                                Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        } else if (checkedId == R.id.rd7) {
                            Toast.makeText(Delven.this.getApplicationContext(), "سرعت فوق العاده سریع تنظیم شد", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                speed = 1.75f;
                                Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                            }
                        }
                    }
                });
            }
        });
    }

//start notification service

    public void startNotify() {
        // Starts the Notifi service with the action "startforeground". onClick later updates that
        // service's notification views.
        Intent intent = new Intent(this, Notifi.class);
        intent.setAction("startforeground");
        startService(intent);
    }

    //set ringtone method
    @SuppressLint("NewApi")
    public boolean setRing() {
        // Changing a default sound needs WRITE_SETTINGS; without it the change would throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) return false;
        // <save>.mp3 is the copy written by the share button or nextPermission. Its length fills
        // SIZE, and below API 29 its path is the DATA column.
        File k = new File(getExternalFilesDir(null), hashTxt.get("save").toString() + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, hashTxt.get("save").toString());
        values.put(MediaStore.MediaColumns.SIZE, k.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.DURATION, 590);
        // Marks the entry only as a ringtone. setAlarm and setNotification set their own flag
        // instead.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // On API 29+ an empty MediaStore entry is inserted, and the raw audio is written into it
        // through the resolver. The new URI then becomes the default ringtone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

            try (OutputStream os = getContentResolver().openOutputStream(uri)) {
                int saveVoice = this.getResources().getIdentifier(hashTxt.get("save").toString(), "raw", this.getPackageName());
                InputStream inputStream = this.getResources().openRawResource(saveVoice);
                // The buffer is sized from available() and filled with one read. Any exception
                // during the copy makes the method return false, so no toast appears.
                byte[] buff = new byte[inputStream.available()];
                inputStream.read(buff);
                os.write(buff);
                inputStream.close();
                os.close();
        } catch (Exception e) {
            return false;
        }

        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);

    } else

    {
        // Below API 29 the entry points at the copied file. Deleting any row with the same path
        // first avoids a second entry for the same file on a repeated click.
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        Uri ringUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        getContentResolver().delete(ringUri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
        Uri newUri = getContentResolver().insert(ringUri, values);
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
        Uri test = MediaStore.Audio.Media.getContentUriForPath((k.getAbsolutePath()));
        getContentResolver().insert(test, values);

    }
            // True means the default was changed, and the caller then shows its confirmation
            // toast.
            return true;
}

    //set warning method
    @SuppressLint("NewApi")
    private boolean setAlarm() {
        // Changing a default sound needs WRITE_SETTINGS; without it the change would throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) return false;
        // Works like setRing, but flags the entry as an alarm and sets the default alarm sound.
        File k = new File(getExternalFilesDir(null), hashTxt.get("save").toString() + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, hashTxt.get("save").toString());
        values.put(MediaStore.MediaColumns.SIZE, k.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.DURATION, 590);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream os = getContentResolver().openOutputStream(uri)) {
                int saveVoice = this.getResources().getIdentifier(hashTxt.get("save").toString(), "raw", this.getPackageName());
                InputStream inputStream = this.getResources().openRawResource(saveVoice);
                byte[] buff = new byte[inputStream.available()];
                inputStream.read(buff);
                os.write(buff);
                inputStream.close();
                os.close();
            } catch (Exception e) {
                return false;
            }
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, uri);
        } else {
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            Uri ringUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            getContentResolver().delete(ringUri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(ringUri, values);
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
            Uri test = MediaStore.Audio.Media.getContentUriForPath((k.getAbsolutePath()));
            getContentResolver().insert(test, values);

        }
        return true;
    }

    //set notify method
    @SuppressLint("NewApi")
    private boolean setNotification() {
        // Changing a default sound needs WRITE_SETTINGS; without it the change would throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) return false;
        // Works like setRing, but flags the entry as a notification sound and sets the default
        // notification sound.
        File k = new File(getExternalFilesDir(null), hashTxt.get("save").toString() + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, hashTxt.get("save").toString());
        values.put(MediaStore.MediaColumns.SIZE, k.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.DURATION, 590);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream os = getContentResolver().openOutputStream(uri)) {
                int saveVoice = this.getResources().getIdentifier(hashTxt.get("save").toString(), "raw", this.getPackageName());
                InputStream inputStream = this.getResources().openRawResource(saveVoice);
                byte[] buff = new byte[inputStream.available()];
                inputStream.read(buff);
                os.write(buff);
                inputStream.close();
                os.close();
            } catch (Exception e) {
                return false;
            }
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, uri);
        } else {
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            Uri ringUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            getContentResolver().delete(ringUri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(ringUri, values);
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
            Uri test = MediaStore.Audio.Media.getContentUriForPath((k.getAbsolutePath()));
            getContentResolver().insert(test, values);

        }
        return true;
    }

    //set voice degree
    private void showVolumeDialog() {
        // Shows a slider from 0 to the music stream's maximum, starting at the current volume.
        final Dialog dialog = new Dialog(Delven.this, R.style.custom_window);
        dialog.setContentView(R.layout.audio);
        dialog.setTitle("تنظیم صدا");
        dialog.show();
        try {
            SeekBar seekBar = dialog.findViewById(R.id.voiceSeek);
            seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each move sets the music stream volume at once. Flags 0 means the system
                    // volume panel is not shown over the dialog.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //start voice tools

    public void voiceTool() {
        // Builds the player for the current hashTxt row. Every page change goes through here, and
        // callers then apply the speed and start playback.
        seekVoice = findViewById(R.id.seekVoice);

        // The player that this one replaces is released first.
        if (Notifi.mPlay != null) Notifi.mPlay.release();
        // MediaPlayer.create loads the raw resource named by "save" and returns a player that is
        // already prepared, so getDuration can be read straight away.
        Notifi.mPlay = MediaPlayer.create(this, this.getResources().getIdentifier(hashTxt.get("save").toString(), "raw", this.getPackageName()));//opening audio from raw resources

        imgPlay = findViewById(R.id.imgPlay);



        // The seek bar works in milliseconds, so progress maps one to one to player positions.
        seekVoice.setMax( Notifi.mPlay.getDuration());

        // Registered again on every call. The click reaches onClick, which acts on the current
        // Notifi.mPlay.
        imgPlay.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
     public void onClick(View v) {
        // Toggles the player. The button image and the notification's togglePlay icon are changed
        // together, and the notification with id 1 is posted again so the change shows.
        if (v.getId() == R.id.imgPlay) {
            //if playing mediaPlayer

            if (Notifi.mPlay.isPlaying()) {
                Notifi.mPlay.pause();
                // While paused the button shows b_pause and the status shows "pause". While
                // playing it shows b_play and "playing...".
                imgPlay.setImageResource(R.drawable.b_pause);
                Notifi.remoteViews.setImageViewResource(R.id.togglePlay, R.drawable.n_pause);

                Notifi.notifyCompat.notify(1, Notifi.notifyBuild.build());

                txtStatus.setText("pause");

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The speed is applied again on resume, so a speed chosen while paused takes
                    // effect.
                    Notifi.mPlay.setPlaybackParams(Notifi.mPlay.getPlaybackParams().setSpeed(speed));
                }
                Notifi.mPlay.start();
                imgPlay.setImageResource(R.drawable.b_play);
                Notifi.remoteViews.setImageViewResource(R.id.togglePlay, R.drawable.n_play);

                Notifi.notifyCompat.notify(1, Notifi.notifyBuild.build());

                txtStatus.setText("playing...");
            }
            }
         }



    //seek bar operation
    public void updateSeek() {
        // Every call posts run again, and run calls this method, which keeps the 100 ms refresh
        // cycle going until onDestroy removes it.
        seekVoice.setProgress(Notifi.mPlay.getCurrentPosition());

        // Schedules the next tick. run calls this method again, which keeps the loop going.
        handler.postDelayed(run, 100);

        seekVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateSeek itself sets the progress every 100 ms, and that fires this listener
                // with fromUser false. Only drags by the user seek the player, or it would keep
                // seeking to its own position.
                if (fromUser) {

                    Notifi.mPlay.seekTo(progress);
                    seekBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop. Without this, run would keep posting itself and touching views
        // after the activity is gone.
        handler.removeCallbacks(run);
    }

    //after accept permission

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == callPermission) {
            // An empty result array, from a cancelled request, counts as denied. One denied entry
            // is enough to fail.
            boolean requiredPermission = grantResults.length > 0;
            for (int g : grantResults) {
                if (g != PackageManager.PERMISSION_GRANTED) {
                    requiredPermission = false;
                    break;
                }
            }
            if (requiredPermission) {
                nextPermission();

            } else {
                //check if user dont clicked on check box if you don't clicked
                if (ActivityCompat.shouldShowRequestPermissionRationale(Delven.this, needfulPermission[0])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("مجوز های برنامه");
                    builder.setMessage("این برنامه برای تنظیم زنگ نیاز به مجوز شما دارد");
                    builder.setPositiveButton("موافقت", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(Delven.this, needfulPermission, callPermission);
                        }
                    });
                    builder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                } else {
                    Toast.makeText(getBaseContext(), "نمی تواند مجوز را دریافت کند", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the return from the app-settings screen is handled here. Other request codes are
        // left to the superclass.
        if (requestCode == reqPermission) {
            // The return is handled here, so onPostResume doesn't open the dialog a second time.
            submitSett = false;
            // The user may come back without granting the permission, so it is checked again
            // before going on.
            if (ActivityCompat.checkSelfPermission(Delven.this, needfulPermission[0]) == PackageManager.PERMISSION_GRANTED) {
                nextPermission();
            }
        }

    }

    @Override
    protected void onPostResume() {
        // Covers a return from settings while submitSett is still true. The permission is checked
        // before nextPermission runs.
        super.onPostResume();
        // onActivityResult clears submitSett when the settings screen returns.
        if (submitSett)
            if (ActivityCompat.checkSelfPermission(this, needfulPermission[0]) == PackageManager.PERMISSION_GRANTED)
                nextPermission();
    }

    @SuppressLint("NewApi")
    private void nextPermission() {
        // The raw audio is copied to <save>.mp3 before the buttons work. Below API 29, setRing,
        // setAlarm and setNotification read this file's length and path.
        final Dialog dialog = new Dialog(Delven.this, R.style.custom_window);
        dialog.setTitle("تنظیم به عنوان");
        dialog.setContentView(R.layout.bell);
        dialog.show();
        Context context = getApplicationContext();
//get permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        }

        // The copy below runs each time the dialog opens, so the file on disk matches the page
        // shown at that moment.
        TextView txtRing = dialog.findViewById(R.id.txtRing);
        TextView txtAlarm = dialog.findViewById(R.id.txtAlarm);
        TextView txtNotify = dialog.findViewById(R.id.txtNotify);
        String myVoice = hashTxt.get("save").toString();
        int forSaving = this.getResources().getIdentifier(myVoice, "raw", this.getPackageName());
        File files = new File(getExternalFilesDir(null), hashTxt.get("save").toString() + ".mp3");
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = this.getResources().openRawResource(forSaving);
            outputStream = new FileOutputStream(files);
            byte[] buff = new byte[1024];
            int length = 0;
            // read returns -1 at the end of the stream, and the loop stops on any value that is
            // not positive.
            while ((length = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, length);
            }
            inputStream.close();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
    }
        // Each button returns its own result, and a toast is shown only when the setter reports
        // success.
        txtRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setRing())
                    Toast.makeText(getApplicationContext(), "به عنوان صفحه زنگ تنظیم شد", Toast.LENGTH_SHORT).show();
            }
        });
        txtAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (setAlarm())
                    Toast.makeText(getApplicationContext(), "به عنوان صفحه هشدار تنظیم شد", Toast.LENGTH_SHORT).show();
            }
        });
        txtNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setNotification())
                    Toast.makeText(getApplicationContext(), "به عنوان صفحه اعلان ها تنظیم شد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * matrix is the picture's current transform. savedMatrix is a snapshot taken when a gesture
     * starts, so each MOVE applies the total change since the start to that snapshot rather than
     * adding small steps on top of one another.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();


    // We can be in one of these 3 states
    static final int
            NONE = 0,
    DRAG = 1,
    ZOOM = 2;
    /**
     * Gesture state. DRAG begins with one finger down, ZOOM with a second finger whose distance
     * from the first is over 5 px, and NONE follows any finger lifting.
     */
    int mode = NONE;

    // Remember some things for zooming
    PointF start = new PointF();
    /**
     * Midpoint of the two fingers when zoom began. It is the fixed centre of scaling.
     */
    PointF mid = new PointF();
    /**
     * Finger distance when zoom began. The zoom factor is the current distance divided by this
     * value.
     */
    float oldDist = 1f;
    public static final int ADDED_EXTRA = 0;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent rawEvent) {
        // handle touch events here
        ImageView view = (ImageView) v;
        // An ImageView applies setImageMatrix only with the MATRIX scale type, so it is set before
        // any transform is used.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        float scale;

        dumpEvent(rawEvent);

        // The mask removes the pointer index bits, so a second finger's down and up events match
        // the POINTER_DOWN and POINTER_UP cases.
        switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The transform and the touch point at the start of a drag are saved, so each move
                // translates from this origin.
                savedMatrix.set(matrix);
                start.set(rawEvent.getX(), rawEvent.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(rawEvent);
                // Two fingers closer than 5 px are ignored. This keeps oldDist, the divisor used
                // in MOVE, away from values near zero.
                if (oldDist > 5f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, rawEvent);
                    mode = ZOOM;
                }
                break;
            // Lifting any finger ends the gesture. After one of two fingers lifts, the remaining
            // finger does nothing until a new DOWN.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is measured from the first touch. For example, a finger moved
                    // from (100,100) to (130,90) shifts the saved transform by 30 right and 10 up.
                    matrix.postTranslate(rawEvent.getX() - start.x, rawEvent.getY() - start.y);
                }
                else if (mode == ZOOM) {
                    float newDist = spacing(rawEvent);
                    if (newDist > 5f) {
                        matrix.set(savedMatrix);
                        // For example, fingers 100 px apart at the start and 150 px apart now give
                        // a scale of 1.5 around the saved midpoint, applied to the transform saved
                        // at zoom start.
                        scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }

        view.setImageMatrix(matrix);
        // Returning true consumes the DOWN event, which the view needs in order to receive the
        // MOVE and UP events that follow.
        return true;
    }

    // Show an event in the LogCat view, for debugging
    private void dumpEvent(MotionEvent event) {
        String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
                "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        // Action codes from 0 to 9 index the names array directly, for example 5 gives
        // "POINTER_DOWN".
        sb.append("event ACTION_" ).append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // The bits above the action code carry the pointer index for the second finger's down
            // and up events, and this shift extracts them.
            sb.append("(pid " ).append(
                    action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")" );
        }
        sb.append("[" );
        // Lists each pointer as #index(pid id)=x,y, with positions cut to whole pixels and entries
        // separated by semicolons.
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#" ).append(i);
            sb.append("(pid " ).append(event.getPointerId(i));
            sb.append(")=" ).append((int) event.getX(i));
            sb.append("," ).append((int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";" );
        }
        sb.append("]" );
        Log.d("Touch Events ---------" , sb.toString());
    }

    // Determine the space between the first two fingers
    @SuppressLint("NewApi")
    private float spacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1. For example, offsets of 30 and 40 give
        // 50. It is only called while at least two pointers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Calculate the mid point of the first two fingers
    @SuppressLint("NewApi")
    private void midPoint(PointF point, MotionEvent event) {
        // The average of the two finger positions. For example, fingers at (100,200) and (300,400)
        // give (200,300).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
     //set onbackpressed for your shared
    @Override
    public void onBackPressed(){
        // Saves the page the same way as the back image button. finish is called directly instead
        // of the default back handling.
        SharedPreferences.Editor edtPos = getSharedPreferences("lastpos", MODE_PRIVATE).edit();
        edtPos.putString("lasthezb", mPage + "");
        edtPos.commit();

        this.finish();
    }

}
