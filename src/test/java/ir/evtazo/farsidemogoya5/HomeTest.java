/*
 * Robolectric tests of the Mainic home screen: its six-entry grid, the end-side drawer, the
 * first-launch help dialog, the exit dialog and its banner ads. They also cover the Helpi and Sett
 * screens reached from it. launch builds the activity through setup(), so it is created, started
 * and resumed. clickGrid taps a grid cell and pops the next started activity from the shadow
 * queue. Each getNextStartedActivity call consumes one intent and returns null when the click
 * started nothing. Dialogs are observed through ShadowDialog's latest-dialog record, which the
 * tests reset before a launch whose dialog must be told apart.
 */
package ir.evtazo.farsidemogoya5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Exact addresses that the developer-page and store-page ACTION_VIEW intents must carry.
     */
    private static final String developerPage = "https://play.google.com/store/apps/developer?id=Sample+Publisher";
    private static final String storePage = "https://play.google.com/store/apps/details?id=ir.evtazo.farsidemogoya5";

    static Mainic launch() {
        return Robolectric.buildActivity(Mainic.class).setup().get();
    }

    /**
     * The tap goes through the grid's item-click listener with a null view. Only the position
     * matters to the screens being checked.
     */
    static Intent clickGrid(Mainic home, int position) {
        ((GridView) home.findViewById(R.id.network)).performItemClick(null, position, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void gridShowsSixEntriesWithIconsAndOpensEachScreen() {
        Mainic home = launch();
        GridView grid = home.findViewById(R.id.network);
        // The adapter holds six entries, positions 0..5. Position 4 is the last-study entry,
        // tested in LessonDataTest.
        assertEquals(6, grid.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh cell.
        View cell = grid.getAdapter().getView(3, null, grid);
        assertEquals("علاقه مندی ها", ((TextView) cell.findViewById(R.id.txtNet)).getText().toString());
        assertEquals(R.drawable.c_heart, shadowOf(((ImageView) cell.findViewById(R.id.imgNet))
                .getDrawable()).getCreatedFromResId());
        // A recycled cell is given the new entry's label.
        View recycled = grid.getAdapter().getView(1, cell, grid);
        assertEquals("توضیحات", ((TextView) recycled.findViewById(R.id.txtNet)).getText().toString());

        assertEquals(Lsitem.class.getName(), clickGrid(home, 0).getComponent().getClassName());
        assertEquals(Helpi.class.getName(), clickGrid(home, 1).getComponent().getClassName());
        assertEquals(Sett.class.getName(), clickGrid(home, 2).getComponent().getClassName());
        assertEquals(LsFav.class.getName(), clickGrid(home, 3).getComponent().getClassName());
        // Position 5 starts no screen of the app; it starts an ACTION_VIEW intent for the
        // developer page.
        Intent apps = clickGrid(home, 5);
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals(developerPage, apps.getDataString());
    }

    @Test
    public void drawerOpensFromTheHamburgerAndItsRowsOpenTheirJobs() {
        Mainic home = launch();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The hamburger only starts the drawer's slide. Each pass advances the main looper by 50
        // ms and draws the decor so the slide can progress. It stops once the drawer is open or
        // after 30 passes, about 1.5 s.
        home.findViewById(R.id.hamMenu).performClick();
        View decor = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30 && !drawer.isDrawerOpen(Gravity.END); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(Gravity.END));

        ListView rows = home.findViewById(R.id.lst);
        // Position 0 is the header; the last row shows the version.
        assertEquals(8, rows.getAdapter().getCount());
        View version = rows.getAdapter().getView(7, null, rows);
        assertEquals("نسخه 1.0", ((TextView) version.findViewById(R.id.txtLst)).getText().toString());

        // The id argument is passed equal to the position, as the list would for these rows.
        rows.performItemClick(null, 1, 1);
        assertEquals(Lsitem.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 2, 2);
        assertEquals(Sett.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 3, 3);
        assertEquals(LsFav.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 4, 4);
        Intent share = shadowOf(home).getNextStartedActivity();
        // Share goes through a chooser. The real SEND intent is inside EXTRA_INTENT, carrying the
        // APK type and a stream to the package file.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", sent.getType());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        rows.performItemClick(null, 5, 5);
        assertEquals(storePage, shadowOf(home).getNextStartedActivity().getDataString());
        rows.performItemClick(null, 6, 6);
        assertEquals(developerPage, shadowOf(home).getNextStartedActivity().getDataString());
        // The version row starts nothing, so the queue is empty.
        rows.performItemClick(null, 7, 7);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareAppReportsAnUnknownPackageInsteadOfThrowing() {
        Mainic home = launch();
        // An unknown package makes shareApp return false and start no intent, rather than throw.
        assertFalse(Mainic.shareApp(home, "no.such.package", "x"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void helpDialogShowsOnTheFirstLaunchOnly() {
        Mainic first = launch();
        // The first launch shows the help dialog at once, and btnOne closes it.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.btnOne).performClick();
        assertFalse(help.isShowing());

        // Clearing the latest-dialog record lets the second launch prove it showed no dialog. The
        // flag under prefFirst/keyHelpShown is what suppresses it.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(first.getSharedPreferences(Mainic.prefFirst, 0).getBoolean(Mainic.keyHelpShown, false));
    }

    @Test
    public void backOpensTheExitDialogWithYesNoAndRate() {
        Mainic home = launch();
        // Each back press opens a new exit dialog. No closes it without finishing, the rate button
        // opens the store page and closes it, and Yes finishes the activity.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnAnim).performClick();
        assertEquals(storePage, shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(exit.isShowing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerAdsReachTheirContainersAndListsShowAnInterstitial() {
        Mainic home = launch();
        // One child in adbanneri means a banner view was added to the container.
        assertEquals(1, ((RelativeLayout) home.findViewById(R.id.adbanneri)).getChildCount());
        // Reset before each list screen so the latest dialog seen is that screen's interstitial,
        // not an earlier one.
        ShadowDialog.reset();
        Lsitem list = Robolectric.buildActivity(Lsitem.class).setup().get();
        assertEquals(1, ((RelativeLayout) list.findViewById(R.id.adbanneri)).getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        LsFav fav = Robolectric.buildActivity(LsFav.class).setup().get();
        assertEquals(1, ((RelativeLayout) fav.findViewById(R.id.adbanneri)).getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void helpScreenShowsTheHelpText() {
        // Built from the intent that grid position 1 started, so the test also checks the grid
        // routes to Helpi.
        Helpi help = Robolectric.buildActivity(Helpi.class, clickGrid(launch(), 1)).setup().get();
        // The first child of android.R.id.content is the view handed to setContentView.
        ScrollView page = (ScrollView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.help), ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void settingsScreenWritesWhatTheOtherScreensRead() {
        Sett sett = Robolectric.buildActivity(Sett.class, clickGrid(launch(), 2)).setup().get();
        SharedPreferences pref = sett.getSharedPreferences("Sett", 0);
        // Nothing is stored yet, so isAuto returns its default true. The click unchecks the box
        // and its listener commits false.
        assertTrue(Sett.isAuto(sett));
        ((CheckBox) sett.findViewById(R.id.chkAuto)).performClick();
        assertFalse(Sett.isAuto(sett));
        ((CheckBox) sett.findViewById(R.id.chkSilent)).performClick();
        assertFalse(pref.getBoolean("silent?", true));

        Spinner font = sett.findViewById(R.id.spFont);
        // The test assets hold two fonts, with "farsi" selected from the default.
        assertEquals(2, font.getAdapter().getCount());
        assertEquals("farsi", font.getSelectedItem());
        // Picks whichever index is not "farsi". The selection callback runs on the main looper, so
        // the idle is needed before the preference is read.
        font.setSelection(font.getSelectedItemPosition() == 0 ? 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DejaVuSerif", pref.getString("typeFont?", null));

        Spinner text = sett.findViewById(R.id.spText);
        // No stored text colour means black, position 3. Position 4 stores colors[4], which is
        // rgb(13, 71, 161).
        assertEquals(3, text.getSelectedItemPosition());
        text.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.rgb(13, 71, 161), pref.getInt("colorText", 0));

        SeekBar size = sett.findViewById(R.id.seekSize);
        assertEquals(17, size.getProgress());
        // The listener is called directly with fromUser true, which is the only case bindSeek
        // writes.
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 25, true);
        assertEquals(25, pref.getInt("textSize", 0));
    }

    @Test
    public void settingsScreenKeepsStoredChoicesWhenOpenedAgain() {
        // Stored before the screen opens. Black maps back to spinner position 3, and 6 becomes the
        // spacing bar's progress.
        RuntimeEnvironment.getApplication().getSharedPreferences("Sett", 0).edit().putInt("colBg", Color.BLACK).putInt("textSpace", 6).commit();
        Sett again = Robolectric.buildActivity(Sett.class).setup().get();
        assertEquals(3, ((Spinner) again.findViewById(R.id.spBg)).getSelectedItemPosition());
        assertEquals(6, ((SeekBar) again.findViewById(R.id.seekSpace)).getProgress());
        // Reopening must not overwrite the stored colour with the spinner's starting selection.
        assertEquals(Color.BLACK, again.getSharedPreferences("Sett", 0).getInt("colBg", 0));
    }
}
