/*
 * Robolectric tests of the Delven lesson page working together with the Notifi foreground service
 * and its notification. Host supplies a fake sound length of 12000 ms. openFromList goes home
 * grid, lesson list, row tap, then Host.open, so each test starts with one page and one running
 * service. The page and service share state through static fields: Delven's views, mPage and
 * speed, and Notifi.mPlay and remoteViews. Tests read those fields directly. Sound progress and
 * completion follow main-looper time, which play() advances. A notification button's intent is
 * handed to the running service by hand in tapNotification.
 */
package ir.evtazo.farsidemogoya5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LessonPageTest {
    private Application app;

    @Before
    public void setUp() {
        // Clears the static player state and page counters left by an earlier test.
        Host.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Home's lesson list, then a tap on the row.
     */
    private Delven openFromList(int row) {
        // Grid position 0 starts the lesson list.
        Intent lessons = HomeTest.clickGrid(HomeTest.launch(), 0);
        Lsitem list = Robolectric.buildActivity(Lsitem.class, lessons).setup().get();
        ((ListView) list.findViewById(R.id.lstItem)).performItemClick(null, row, row);
        // Host.open builds the page, then runs the service the page asked to start.
        return Host.open(shadowOf(list).getNextStartedActivity());
    }

    private static void play(long millis) {
        // Advances virtual time on the main looper. The shadow player's position and completion,
        // and the page's periodic refresh, all follow it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int shown(ImageView view) {
        // The resource id the drawable was created from, so icons can be compared by resource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private View notificationView() {
        // Inflates the RemoteViews the service last built, so it shows the notification's current
        // icons. Clicks on it fire the attached pending intents.
        return Notifi.remoteViews.apply(app, null);
    }

    /**
     * Taps a notification button; the host delivers the intent it sends to the running service.
     */
    private void tapNotification(int id) {
        notificationView().findViewById(id).performClick();
        // Pops the intent that the button's pending intent started and delivers it to the running
        // service. startId 2 marks it as a later command.
        Host.service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
    }

    private void choose(int button, int group, int option) {
        // Opens the option dialog from the page's root view and checks one radio button. The
        // group's listener applies the choice.
        Delven.imgPlay.getRootView().findViewById(button).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(group)).check(option);
    }

    @Test
    public void openingALessonShowsItWithTheSettingsAndPlaysItInTheService() {
        // Stored before the page opens, because the page reads them when it is created.
        app.getSharedPreferences("Sett", 0).edit().putInt("textSize", 25).putInt("colorText", Color.BLUE)
                .putInt("colBg", Color.YELLOW).putString("typeFont?", "DejaVuSerif").commit();
        Delven page = openFromList(1);
        assertEquals("خداحافظ", Delven.txtTitle.getText().toString());
        // The stored size is in sp; 25 sp is converted with the display metrics to the pixel size
        // TextView reports.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25,
                app.getResources().getDisplayMetrics()), Delven.txtTitle.getTextSize(), 0.01);
        assertEquals(Color.BLUE, Delven.txtTitle.getCurrentTextColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) Delven.txtTitle.getBackground()).getColor());
        // A typeface is set from the DejaVuSerif.ttf asset.
        assertNotNull(Delven.txtTitle.getTypeface());
        assertEquals(R.drawable.dars2, shown(Delven.imgAks));
        assertEquals(R.drawable.d_favone, shown(Delven.imgHeart));
        // With auto play and keep-screen-on at their default true, the sound plays at once. The
        // status reads playing, the service runs in the foreground with an ongoing notification,
        // and the window keeps the screen on.
        assertTrue(Notifi.mPlay.isPlaying());
        assertEquals("playing...", Delven.txtStatus.getText().toString());
        Notification notification = shadowOf(Host.service).getLastForegroundNotification();
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void withoutAutoPlayOrKeepScreenOnTheLessonWaits() {
        // Both switched off: the sound waits, the play button shows the paused icon and the window
        // flag is clear. The first tap starts playback.
        app.getSharedPreferences("Sett", 0).edit().putBoolean("auto?", false).putBoolean("silent?", false).commit();
        Delven page = openFromList(0);
        assertFalse(Notifi.mPlay.isPlaying());
        assertEquals(R.drawable.b_pause, shown(Delven.imgPlay));
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Delven.imgPlay.performClick();
        assertTrue(Notifi.mPlay.isPlaying());
    }

    @Test
    public void playAndPauseFromThePageAndTheNotification() {
        openFromList(0);
        // Auto play already started the sound, so the first tap pauses it. The page, the
        // notification and the status all switch to the paused state.
        Delven.imgPlay.performClick();
        assertFalse(Notifi.mPlay.isPlaying());
        assertEquals(R.drawable.b_pause, shown(Delven.imgPlay));
        assertEquals(R.drawable.n_pause, shown((ImageView) notificationView().findViewById(R.id.togglePlay)));
        assertEquals("pause", Delven.txtStatus.getText().toString());

        // The notification's toggle resumes playback and updates the page too, then pauses it
        // again.
        tapNotification(R.id.togglePlay);
        assertTrue(Notifi.mPlay.isPlaying());
        assertEquals(R.drawable.b_play, shown(Delven.imgPlay));
        assertEquals(R.drawable.n_play, shown((ImageView) notificationView().findViewById(R.id.togglePlay)));
        assertEquals("playing...", Delven.txtStatus.getText().toString());

        tapNotification(R.id.togglePlay);
        assertFalse(Notifi.mPlay.isPlaying());
        assertEquals(R.drawable.b_pause, shown(Delven.imgPlay));
    }

    @Test
    public void seekBarFollowsTheSoundAndButtonsSeekWithinIt() {
        Delven page = openFromList(0);
        play(3000);
        // The bar's max is the sound length. After 3 s the progress is 3000 within a 100 ms
        // tolerance.
        assertEquals(Host.duration, Delven.seekVoice.getMax());
        assertEquals(3000, Delven.seekVoice.getProgress(), 100);
        // Paused so the position does not drift between the drag and the button.
        Delven.imgPlay.performClick();
        // Buttons move 5 s and clamp to the sound: 3000+5000 gives 8000, 10000+5000 is held at
        // 12000, 10000−5000 gives 5000, and 3000−5000 is held at 0.
        assertEquals(8000, seek(page, 3000, R.id.imgForward));
        assertEquals(Host.duration, seek(page, 10000, R.id.imgForward));
        assertEquals(5000, seek(page, 10000, R.id.imgBackward));
        assertEquals(0, seek(page, 3000, R.id.imgBackward));
    }

    /**
     * Drags the seek bar to a position, then presses a 5 s button; returns where the sound is.
     */
    private static int seek(Delven page, int dragTo, int button) {
        SeekBar bar = Delven.seekVoice;
        // A user drag seeks the player. play(0) runs the pending main-looper tasks without moving
        // time.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, dragTo, true);
        play(0);
        assertEquals(dragTo, Notifi.mPlay.getCurrentPosition());
        page.findViewById(button).performClick();
        play(0);
        return Notifi.mPlay.getCurrentPosition();
    }

    @Test
    public void timeLabelsReadMinutesAndSeconds() {
        // A 125000 ms sound, that is 2 min 5 s, shown as "2 : 5 ". A position of 61000 ms shows as
        // "1 : 1 ". The labels are not zero-padded and end with a space.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        Delven page = openFromList(0);
        Notifi.mPlay.seekTo(61000);
        // Lets the refresh run so the labels pick up the new position.
        play(200);
        assertEquals("2 : 5 ", ((TextView) page.findViewById(R.id.txtEnd)).getText().toString());
        assertEquals("1 : 1 ", ((TextView) page.findViewById(R.id.txtStart)).getText().toString());
    }

    @Test
    public void nextAndPreviousFromThePageAndTheNotification() {
        // Row 2 is lesson 3. Next releases the old player, which reaches END, and plays lesson 4
        // with a new one. Pages are numbered from 1.
        Delven page = openFromList(2);
        MediaPlayer first = Notifi.mPlay;
        page.findViewById(R.id.imgNext).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals("بله", Delven.txtTitle.getText().toString());
        assertEquals(R.drawable.dars4, shown(Delven.imgAks));
        assertEquals(R.drawable.d_favnot, shown(Delven.imgHeart));
        assertTrue(Notifi.mPlay.isPlaying());
        // Lesson 4 is the last page: next only shows a toast and mPage stays 4.
        page.findViewById(R.id.imgNext).performClick();
        assertEquals("صفحه آخر", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Delven.mPage);

        MediaPlayer last = Notifi.mPlay;
        // Previous from the notification goes 4 to 3, then 3 to 2, each time releasing the old
        // player. Two more presses reach 1 and then give the first-page toast.
        tapNotification(R.id.prevPlay);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
        tapNotification(R.id.prevPlay);
        assertEquals("خداحافظ", Delven.txtTitle.getText().toString());
        assertEquals(R.drawable.d_favone, shown(Delven.imgHeart));
        assertTrue(Notifi.mPlay.isPlaying());
        tapNotification(R.id.prevPlay);
        tapNotification(R.id.prevPlay);
        assertEquals("صفحه اول", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Delven.mPage);

        // Next from page 1 shows lesson 2's picture. Two page presses then go back to 1 and hit
        // the first-page toast.
        tapNotification(R.id.nextPlay);
        assertEquals(R.drawable.dars2, shown(Delven.imgAks));
        page.findViewById(R.id.imgPrev).performClick();
        page.findViewById(R.id.imgPrev).performClick();
        assertEquals("صفحه اول", ShadowToast.getTextOfLatestToast());
        assertEquals("سلام", Delven.txtTitle.getText().toString());
    }

    @Test
    public void soundsRepeatAsSetThenAdvanceAndStopAfterTheLastPage() {
        openFromList(1);
        // Option rb3 turns the loop icon on and closes the dialog. Lesson 2 then ends twice and
        // replays, and only its third end moves to lesson 3.
        choose(R.id.imgLoop, R.id.rdRepeat, R.id.rb3);
        assertEquals(R.drawable.loop_on, shown((ImageView) Delven.imgPlay.getRootView().findViewById(R.id.imgLoop)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        play(Host.duration + 10);
        play(Host.duration + 10);
        assertEquals(2, Delven.mPage);
        assertTrue(Notifi.mPlay.isPlaying());
        play(Host.duration + 10);
        assertEquals(3, Delven.mPage);
        assertEquals("ممنون", Delven.txtTitle.getText().toString());

        // rb1 turns looping off, so each end advances: 3 to 4. At the last page the end stops
        // playback and the page stays at 4.
        choose(R.id.imgLoop, R.id.rdRepeat, R.id.rb1);
        assertEquals(R.drawable.loop_off, shown((ImageView) Delven.imgPlay.getRootView().findViewById(R.id.imgLoop)));
        play(Host.duration + 10);
        assertEquals(4, Delven.mPage);
        assertTrue(Notifi.mPlay.isPlaying());
        play(Host.duration + 10);
        assertEquals(4, Delven.mPage);
        assertFalse(Notifi.mPlay.isPlaying());
    }

    @Test
    public void pagesAdvanceAfterNextAndPreviousToo() {
        Delven page = openFromList(0);
        // The end of a sound still advances after manual next or previous. 1 next gives 2, which
        // ends into 3; previous gives 2, which ends into 3; notification next gives 4.
        page.findViewById(R.id.imgNext).performClick();
        play(Host.duration + 10);
        assertEquals(3, Delven.mPage);
        page.findViewById(R.id.imgPrev).performClick();
        play(Host.duration + 10);
        assertEquals(3, Delven.mPage);
        tapNotification(R.id.nextPlay);
        play(Host.duration + 10);
        assertEquals(4, Delven.mPage);
        assertEquals("بله", Delven.txtTitle.getText().toString());
    }

    @Test
    public void chosenSpeedAppliesToThisSoundAndTheNextOnes() {
        Delven page = openFromList(0);
        // rd5 sets 1.25× on the current player. The speed is also applied to the new player made
        // by next and by the automatic advance.
        choose(R.id.imgSpeed, R.id.rdSpeed, R.id.rd5);
        assertEquals(1.25f, Notifi.mPlay.getPlaybackParams().getSpeed(), 0);
        page.findViewById(R.id.imgNext).performClick();
        assertEquals(1.25f, Notifi.mPlay.getPlaybackParams().getSpeed(), 0);
        play(Host.duration + 10);
        assertEquals(3, Delven.mPage);
        assertEquals(1.25f, Notifi.mPlay.getPlaybackParams().getSpeed(), 0);
    }

    @Test
    public void heartTogglesTheFavourite() {
        openFromList(1);
        // Lesson 2 starts as a favourite. Each tap flips the icon, shows its toast and writes 0 or
        // 1 to the database.
        Delven.imgHeart.performClick();
        assertEquals(R.drawable.d_favnot, shown(Delven.imgHeart));
        assertEquals("از لیست علاقه ها حذف شد", ShadowToast.getTextOfLatestToast());
        Datasat db = new Datasat(app);
        db.open();
        assertEquals(0, db.favGet(2));
        Delven.imgHeart.performClick();
        assertEquals(R.drawable.d_favone, shown(Delven.imgHeart));
        assertEquals("به لیست علاقه ها اضافه شد", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.favGet(2));
        db.close();
    }

    @Test
    public void shareOffersTheSoundThroughTheFileProvider() throws Exception {
        Delven page = openFromList(0);
        page.findViewById(R.id.imgShare).performClick();
        File copy = new File(page.getExternalFilesDir(null), "dars1.mp3");
        try (InputStream raw = app.getResources().openRawResource(R.raw.dars1)) {
            assertEquals(raw.available(), copy.length());
        }
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("ir.evtazo.farsidemogoya5.fileprovider", uri.getAuthority());
        assertEquals("audio/*", send.getType());
    }

    @Test
    public void bellSetsTheSoundAsRingtoneAlarmOrNotification() {
        Delven page = openFromList(0);
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // With write-settings denied, the bell sends the user to the system screen that grants it.
        // Choosing a ringtone then sets nothing and shows no toast.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        page.findViewById(R.id.imgBell).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        Dialog bell = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        bell.findViewById(R.id.txtRing).performClick();
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Once allowed, each choice sets its own default. The three URIs differ and point into the
        // external audio media store.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        bell.findViewById(R.id.txtRing).performClick();
        assertEquals("به عنوان صفحه زنگ تنظیم شد", ShadowToast.getTextOfLatestToast());
        bell.findViewById(R.id.txtAlarm).performClick();
        bell.findViewById(R.id.txtNotify).performClick();
        Uri ring = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM);
        Uri notify = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION);
        assertNotNull(ring);
        assertNotNull(alarm);
        assertNotNull(notify);
        assertFalse(ring.equals(alarm) || alarm.equals(notify));
        assertTrue(ring.toString().startsWith("content://media/external/audio/media"));
    }

    @Test
    public void volumeDialogSetsTheMusicVolume() {
        Delven page = openFromList(0);
        // The volume dialog's bar spans the music stream's range. Progress 3 sets that stream to
        // 3.
        page.findViewById(R.id.imgSound).performClick();
        SeekBar volume = ShadowDialog.getLatestDialog().findViewById(R.id.voiceSeek);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 3, true);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void fullScreenHidesToolRowsAndThePictureDragsAndZooms() {
        Delven page = openFromList(0);
        View tools = page.findViewById(R.id.rtlTool), player = page.findViewById(R.id.rtlPlay);
        ImageView full = page.findViewById(R.id.sizefull);
        // Full screen hides both tool rows and swaps the icon; a second tap restores them.
        full.performClick();
        assertEquals(View.GONE, tools.getVisibility());
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(R.drawable.fullscreen_exit, shown(full));
        full.performClick();
        assertEquals(View.VISIBLE, tools.getVisibility());
        assertEquals(View.VISIBLE, player.getVisibility());

        ImageView picture = Delven.imgAks;
        // A drag from (10,10) to (40,50) translates the image matrix by (30,40). values[2] and
        // values[5] are the x and y translations.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 50, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 50, 0));
        float[] values = new float[9];
        picture.getImageMatrix().getValues(values);
        assertEquals(30, values[2], 0.01);
        assertEquals(40, values[5], 0.01);

        // One finger, then a second 100 px away, then moved to 200 px apart. That gives a scale of
        // 200/100 = 2 in values[0].
        picture.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_DOWN, 0));
        picture.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        picture.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 200));
        picture.getImageMatrix().getValues(values);
        assertEquals(2, values[0], 0.01);
    }

    /**
     * Builds a two-pointer event with both fingers on y 0, at x 0 and x apart. ACTION_DOWN carries
     * one pointer and other actions carry two. The caller encodes pointer index 1 into
     * ACTION_POINTER_DOWN.
     */
    private static MotionEvent twoFingers(int action, float apart) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 0;
        at[1].x = apart;
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        return MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void leavingThePageEndsItsRefreshAndStoppingTheServiceReleasesThePlayer() {
        Delven page = openFromList(0);
        MediaPlayer player = Notifi.mPlay;
        // Sets how the shadow player handles calls made in an invalid state.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The page is left and destroyed, then the service is destroyed. That must release the
        // player to END, and the 1000 ms run afterwards must meet no refresh still touching it.
        page.findViewById(R.id.back).performClick();
        Host.page.destroy();
        Host.service.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        play(1000);
    }

    @Test
    public void notificationOpensHomeAndThePageAndFocusLossPauses() {
        openFromList(0);
        Notification notification = shadowOf(Host.service).getLastForegroundNotification();
        // Tapping the notification body reopens the page without stacking a new one, using
        // SINGLE_TOP and CLEAR_TOP. The icon opens the home screen instead.
        Intent body = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Delven.class.getName(), body.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, body.getFlags());
        notificationView().findViewById(R.id.imgIcon).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Mainic.class.getName(), home.getComponent().getClassName());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A transient loss of audio focus pauses the sound and sets the page's status to pause.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(Notifi.mPlay.isPlaying());
        assertEquals("pause", Delven.txtStatus.getText().toString());
    }
}
