/*
 * Plays one audio clip per page through a single static MediaPlayer, inside a foreground service
 * that reads and updates the page state and views held statically in Delven (current page, repeat
 * count, page map, database, widgets). onCreate builds the player for the current page, starts it
 * only when Sett.isAuto is on, reads the page total, installs a completion listener that repeats
 * or advances pages, requests audio focus and creates the notification channel. Notification
 * buttons send intents whose action manageNotify dispatches to play/pause, previous, next or stop.
 * Delven.hashTxt must already hold the current page before toolVoice runs, because the audio is
 * resolved from its "save" entry. The "startforeground" action must arrive before "play", since
 * displayNotify is what creates remoteViews and mainIntent for updateNotify.
 */
package ir.evtazo.farsidemogoya5;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class Notifi extends Service {

    /**
     * Lock held while onCreate records the outcome of the audio focus request in focusGranted and
     * delayedGain.
     */
    final Object focusLock = new Object();
    /**
     * Static player that toolVoice releases and replaces on every page change, so a completion
     * listener set on an old instance does not carry over to the new one.
     */
    public static MediaPlayer mPlay;
    /**
     * Channel id used both when the channel is created on Android O and up and when updateNotify
     * builds the notification, so the two must match.
     */
    String idChannel = "alvina";
    /**
     * Created only by displayNotify; the play branch and updateNotify use it, so both depend on
     * "startforeground" having been handled first.
     */
    public static RemoteViews remoteViews;
    /**
     * Both are set by updateNotify; onDestroy cancels notification id 1 through notifyCompat.
     */
    public static NotificationManagerCompat notifyCompat;
    public static NotificationCompat.Builder notifyBuild;
    /**
     * Content intent of the notification, pointing at Delven; set in displayNotify.
     */
    PendingIntent mainIntent;
    /**
     * Built only on Android O and up, and handed back to abandonAudioFocusRequest in onDestroy.
     */
    AudioFocusRequest audioFocus;
    /**
     * Set from the result of the focus request: DELAYED sets delayedGain, GRANTED sets
     * focusGranted, FAILED clears focusGranted.
     */
    boolean delayedGain = false;
    boolean focusGranted = false;

    //حسگر کنترل صدا
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @SuppressLint("NewApi")
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Permanent and transient loss are both handled by pausing and showing "pause". Other
            // focus changes, including a gain, fall through and do nothing, so playback is not
            // resumed here.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mPlay.pause();
                Delven.txtStatus.setText("pause");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                mPlay.pause();
                Delven.txtStatus.setText("pause");
            }
        }
    };
    /**
     * Total page count read from the database in onCreate; it bounds the "next" action and the
     * automatic advance.
     */
    private long pageCount;

    /**
     * Started with intents only, never bound, so no binder is returned.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();

        // Builds the player for Delven.mPage from Delven.hashTxt. When auto play is off, the clip
        // is prepared but stays paused until a "play" action.
        toolVoice();
        //اگر تنظیم انتخاب فعال باشد آهنگ شروع شود وگرنه فقط آهنگ آماده میشود و شروع نمیشود
        if (Sett.isAuto(getApplicationContext())) {

            //تغییر سرعت متونه در سرعت صحبت ایجاد کنه
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

            //آهنگ شروع شود
            mPlay.start();
        }

        //پدیت کردن پخش خودکار در حالت پخش
        Delven.sqDb.open();
        // The database is opened only around the read and closed again right after.
        pageCount = Delven.sqDb.getNumber();
        Delven.sqDb.close();
        // Page driver. While mPage < pageCount, a finished clip is replayed until count reaches
        // maxCount, then count resets and the next page starts. Example with maxCount 2 and count
        // 0: finish, count 1, replay; finish, count 2, replay; finish, 2 < 2 fails, count 0, page
        // + 1. The page thus plays three times in all. On the last page nothing is replayed.
        mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                if (Delven.mPage < pageCount) {
                    if (Delven.count < Delven.maxCount) {

                        // reset here is followed by toolVoice, which releases this player and
                        // creates a new one.
                        Delven.count++;
                        mPlay.reset();

                        Delven.sqDb.open();
                        // mPage is unchanged, so this reloads the same page to refresh title,
                        // picture and heart icon.
                        Delven.hashTxt = Delven.sqDb.getBasic(Delven.mPage + "");
                        Delven.txtTitle.setText(Delven.hashTxt.get("name").toString());
                        // The "save" string is used as a drawable name here and as a raw name in
                        // toolVoice, so a page's picture and audio share one resource name.
                        int picId = getResources().getIdentifier(Delven.hashTxt.get("save").toString(), "drawable", getPackageName());
                        Delven.imgAks.setImageResource(picId);
                        // The "fav" entry is stored as a number string holding a drawable id; a
                        // non-numeric value makes parseInt throw NumberFormatException.
                        Delven.imgHeart.setImageResource(Integer.parseInt(Delven.hashTxt.get("fav").toString()));
                        toolVoice();

                        // toolVoice creates a new player with default parameters, so the speed has
                        // to be applied again before each start.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

                        mPlay.start();
                        Delven.sqDb.close();

                    } else {

                        Delven.count = 0;
                        mPlay.reset();

                        Delven.sqDb.open();
                        // The move to the next page happens only after count has reached maxCount.
                        Delven.mPage++;
                        Delven.hashTxt = Delven.sqDb.getBasic(Delven.mPage + "");
                        Delven.txtTitle.setText(Delven.hashTxt.get("name").toString());
                        int picId = getResources().getIdentifier(Delven.hashTxt.get("save").toString(), "drawable", getPackageName());
                        Delven.imgAks.setImageResource(picId);
                        Delven.imgHeart.setImageResource(Integer.parseInt(Delven.hashTxt.get("fav").toString()));
                        toolVoice();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

                        mPlay.start();
                        Delven.sqDb.close();

                    }
                }
                // Attaches this listener to the player toolVoice just created; without it the new
                // player would have no completion listener and the chain would stop after one
                // clip.
                mPlay.setOnCompletionListener(this);
            }
        });

        //کنترل منیجر برای کنترل صدا ها با android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            // Accepting delayed gain means the request can return AUDIOFOCUS_REQUEST_DELAYED as
            // well as granted or failed, which the block below records.
            audioFocus = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(attrs)
                    .setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(focusListener).build();

            int request = Delven.audioManager.requestAudioFocus(audioFocus);
            // The three branches cover the three results requestAudioFocus can return for this
            // request.
            synchronized (focusLock) {
                if (request == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                    focusGranted = false;
                } else if (request == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    focusGranted = true;
                } else if (request == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                    delayedGain = true;
                    focusGranted = false;
                }
            }

            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(idChannel, name, importance);
            channel.setDescription(description);

            // A null sound keeps the channel silent, so posting or updating the notification plays
            // no sound over the audio.
            channel.setSound(null, null);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel with an id that already exists does not make a second channel, so
            // repeated service creation is harmless here.
            notificationManager.createNotificationChannel(channel);

        } else {
            // Before Android O the listener-based request is used; onDestroy abandons it with the
            // same listener.
            Delven.audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Each notification button, and the first "startforeground" start, arrives here as an intent
     * whose action manageNotify handles.
     */
    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (mPlay == null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

            mPlay.start();
            manageNotify(intent);

        } else {
            manageNotify(intent);
        }
        // Not recreated after the process is killed: the restart would bring a null intent, and the
        // page state that the player is built from (Delven.hashTxt) is gone with the process.
        return START_NOT_STICKY;
    }

    @SuppressLint("NewApi")
    private void manageNotify(Intent action) {
        // Only the five action names set in displayNotify and the start intent are acted on; a
        // missing or unknown action does nothing.
        if (action.getAction() != null) {
            switch (action.getAction()) {
                // Builds remoteViews, wires the buttons and posts the notification as foreground.
                case "startforeground":
                    displayNotify();
                    break;

                case "play":
                    // Toggles playback. Each branch swaps the icon in the notification and in
                    // Delven, then calls updateNotify so the notification shows the new icon.
                    if (Notifi.mPlay.isPlaying()) {
                        mPlay.pause();
                        remoteViews.setImageViewResource(R.id.togglePlay, R.drawable.n_pause);
                        Delven.imgPlay.setImageResource(R.drawable.b_pause);
                        updateNotify();
                        Delven.txtStatus.setText("pause");

                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

                        mPlay.start();

                        remoteViews.setImageViewResource(R.id.togglePlay, R.drawable.n_play);
                        Delven.imgPlay.setImageResource(R.drawable.b_play);
                        updateNotify();
                        Delven.txtStatus.setText("playing...");
                    }
                    break;

                case "prev":
                    // Pages are numbered from 1: from page 2 this goes to page 1, and on page 1 a
                    // toast is shown instead.
                    if (Delven.mPage > 1) {
                        // A paused player is not stopped here. toolVoice releases and replaces it.
                        if (mPlay.isPlaying()) {
                            mPlay.stop();
                            mPlay.reset();
                        }

                        // The new page gets all its repeats.
                        Delven.count = 0;
                        Delven.sqDb.open();
                        Delven.mPage--;
                        Delven.hashTxt = Delven.sqDb.getBasic(Delven.mPage + "");
                        Delven.txtTitle.setText(Delven.hashTxt.get("name").toString());
                        int picId = getResources().getIdentifier(Delven.hashTxt.get("save").toString(), "drawable", getPackageName());
                        Delven.imgAks.setImageResource(picId);

                        Delven.txtStatus.setText("playing...");
                        Delven.imgHeart.setImageResource(Integer.parseInt(Delven.hashTxt.get("fav").toString()));
                        toolVoice();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

                        mPlay.start();
                        Delven.sqDb.close();
                        // The player from toolVoice has no listener, so the same
                        // repeat-and-advance logic as in onCreate is attached to it here.
                        mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                if (Delven.mPage < pageCount) {
                                    if (Delven.count < Delven.maxCount) {

                                        Delven.count++;
                                        mPlay.reset();

                                        Delven.sqDb.open();
                                        Delven.hashTxt = Delven.sqDb.getBasic(Delven.mPage + "");
                                        Delven.txtTitle.setText(Delven.hashTxt.get("name").toString());
                                        int picId = getResources().getIdentifier(Delven.hashTxt.get("save").toString(), "drawable", getPackageName());
                                        Delven.imgAks.setImageResource(picId);
                                        Delven.imgHeart.setImageResource(Integer.parseInt(Delven.hashTxt.get("fav").toString()));
                                        toolVoice();

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                            mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

                                        mPlay.start();
                                        Delven.sqDb.close();

                                    } else {

                                        Delven.count = 0;
                                        mPlay.reset();

                                        Delven.sqDb.open();
                                        Delven.mPage++;
                                        Delven.hashTxt = Delven.sqDb.getBasic(Delven.mPage + "");
                                        Delven.txtTitle.setText(Delven.hashTxt.get("name").toString());
                                        int picId = getResources().getIdentifier(Delven.hashTxt.get("save").toString(), "drawable", getPackageName());
                                        Delven.imgAks.setImageResource(picId);
                                        Delven.imgHeart.setImageResource(Integer.parseInt(Delven.hashTxt.get("fav").toString()));
                                        toolVoice();

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                            mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

                                        mPlay.start();
                                        Delven.sqDb.close();

                                    }
                                    // Unlike the listener in onCreate, this one is attached again
                                    // only while mPage < pageCount.
                                    mPlay.setOnCompletionListener(this);
                                }
                            }
                        });

                    } else {
                        Toast.makeText(getApplicationContext(), "صفحه اول", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "next":
                    // With pageCount 10, "next" works from pages 1 to 9 and shows a toast on page
                    // 10.
                    if (Delven.mPage < pageCount) {

                        if (mPlay.isPlaying()) {
                            mPlay.stop();
                            mPlay.reset();
                        }

                        Delven.count = 0;
                        Delven.sqDb.open();
                        Delven.mPage++;
                        Delven.hashTxt = Delven.sqDb.getBasic(Delven.mPage + "");
                        Delven.txtTitle.setText(Delven.hashTxt.get("name").toString());
                        int picId = getResources().getIdentifier(Delven.hashTxt.get("save").toString(), "drawable", getPackageName());
                        Delven.imgAks.setImageResource(picId);

                        Delven.txtStatus.setText("playing...");
                        Delven.imgHeart.setImageResource(Integer.parseInt(Delven.hashTxt.get("fav").toString()));
                        toolVoice();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

                        mPlay.start();
                        Delven.sqDb.close();
                        // Same repeat-and-advance listener, attached to the newly created player
                        // for the same reason as in the "prev" branch.
                        mPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                                if (Delven.mPage < pageCount) {
                                    if (Delven.count < Delven.maxCount) {

                                        Delven.count++;
                                        mPlay.reset();

                                        Delven.sqDb.open();
                                        Delven.hashTxt = Delven.sqDb.getBasic(Delven.mPage + "");
                                        Delven.txtTitle.setText(Delven.hashTxt.get("name").toString());
                                        int picId = getResources().getIdentifier(Delven.hashTxt.get("save").toString(), "drawable", getPackageName());
                                        Delven.imgAks.setImageResource(picId);
                                        Delven.imgHeart.setImageResource(Integer.parseInt(Delven.hashTxt.get("fav").toString()));
                                        toolVoice();

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                            mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

                                        mPlay.start();
                                        Delven.sqDb.close();

                                    } else {

                                        Delven.count = 0;
                                        mPlay.reset();

                                        Delven.sqDb.open();
                                        Delven.mPage++;
                                        Delven.hashTxt = Delven.sqDb.getBasic(Delven.mPage + "");
                                        Delven.txtTitle.setText(Delven.hashTxt.get("name").toString());
                                        int picId = getResources().getIdentifier(Delven.hashTxt.get("save").toString(), "drawable", getPackageName());
                                        Delven.imgAks.setImageResource(picId);
                                        Delven.imgHeart.setImageResource(Integer.parseInt(Delven.hashTxt.get("fav").toString()));
                                        toolVoice();

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                            mPlay.setPlaybackParams(mPlay.getPlaybackParams().setSpeed(Delven.speed));

                                        mPlay.start();
                                        Delven.sqDb.close();

                                    }
                                    mPlay.setOnCompletionListener(this);
                                }
                            }
                        });

                    } else {
                        Toast.makeText(getApplicationContext(), "صفحه آخر", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "stop":
                    // stopSelf asks the service to stop, and System.exit(0) then ends the app's
                    // whole process.
                    stopSelf();
                    System.exit(0);
                    break;
            }
        }
    }

    //فراخوانی صدا های آهنگ در این جا بررسی میشود
    public void toolVoice() {
        // "save" must name a raw resource. getIdentifier returns 0 when no resource has that name,
        // and MediaPlayer.create returns null when it cannot create a player. The player that this
        // one replaces is released first.
        if (mPlay != null) mPlay.release();
        mPlay = MediaPlayer.create(this, getResources().getIdentifier(Delven.hashTxt.get("save").toString(), "raw", getPackageName()));
        // getDuration returns milliseconds, so the seek bar's range is in milliseconds.
        Delven.seekVoice.setMax(mPlay.getDuration());
    }

    private void displayNotify() {

        // Custom layout; every button below is a PendingIntent that sends its own action back to
        // this service.
        remoteViews = new RemoteViews(getPackageName(), R.layout.notify);

        Intent mainIntent1 = new Intent(this, Delven.class);
        mainIntent1.setAction("main");
        // SINGLE_TOP with CLEAR_TOP brings an existing Delven to the front and clears activities
        // above it, rather than stacking a new copy.
        mainIntent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent = PendingIntent.getActivity(this, 0, mainIntent1, 0);

        Intent playIntent = new Intent(this, Notifi.class);
        playIntent.setAction("play");
        // All four service intents use request code 0, but PendingIntent identity also compares
        // the action, so "play", "prev", "next" and "stop" stay four distinct intents.
        PendingIntent playPending = PendingIntent.getService(this, 0, playIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.togglePlay, playPending);

        Intent prevIntent = new Intent(this, Notifi.class);
        prevIntent.setAction("prev");
        PendingIntent prevPending = PendingIntent.getService(this, 0, prevIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.prevPlay, prevPending);

        Intent nextIntent = new Intent(this, Notifi.class);
        nextIntent.setAction("next");
        PendingIntent nextPending = PendingIntent.getService(this, 0, nextIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.nextPlay, nextPending);

        Intent stopIntent = new Intent(this, Notifi.class);
        stopIntent.setAction("stop");
        PendingIntent stopPending = PendingIntent.getService(this, 0, stopIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.exitPlay, stopPending);

        //برگشت به صفحه اول
        Intent iconIntent = new Intent(this, Mainic.class);
        // NEW_TASK with CLEAR_TASK opens Mainic in a fresh task, clearing the activities already
        // in it.
        iconIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent icon = PendingIntent.getActivity(this, 0, iconIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.imgIcon, icon);

        // Posts the notification and puts the service in the foreground.
        updateNotify();

    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Focus is released with the same API level split as the request in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            Delven.audioManager.abandonAudioFocusRequest(audioFocus);
        else Delven.audioManager.abandonAudioFocus(focusListener);

        // Removes the notification posted under id 1, then stops and releases the current player.
        notifyCompat.cancel(1);
        mPlay.stop();
        mPlay.release();

    }

    /**
     * Rebuilds the whole notification from remoteViews. Changes to the RemoteViews show only after
     * this is called again. Each call also reasserts foreground state under id 1.
     */
    public void updateNotify() {
        // Ongoing makes the notification non-dismissible by swipe; tapping its body fires
        // mainIntent.
        notifyBuild = new NotificationCompat.Builder(this, idChannel).setSmallIcon(R.drawable.icon)
                .setContent(remoteViews).setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true).setContentIntent(mainIntent);

        notifyCompat = NotificationManagerCompat.from(this);
        // Notification and foreground use the same id 1, so the posted notification and the
        // foreground notification are the same entry.
        notifyCompat.notify(1, notifyBuild.build());
        startForeground(1, notifyBuild.build());
    }

}
