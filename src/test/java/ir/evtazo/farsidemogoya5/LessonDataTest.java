/*
 * Tests of the lesson list (Lsitem), the favourites list (LsFav), the home screen's last-study
 * entry and the Datasat database helper. They run against the bundled database of four lessons,
 * where only lesson 2 starts as a favourite. Each test first calls Host.reset, because the
 * player's static fields outlive a test within one sandbox. Lesson pages are opened through
 * Host.open, which also runs the Notifi service the page starts. That is how leaving a page or a
 * list can be seen stopping that service.
 */
package ir.evtazo.farsidemogoya5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LessonDataTest {
    private Application app;

    @Before
    public void setUp() {
        // Clears the static player, page counters and speed left over from an earlier test, and
        // installs the fake media duration.
        Host.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static String label(ListAdapter adapter, int position) {
        // The adapter inflates a fresh row, and the label comes from its lstTxt view.
        return ((TextView) adapter.getView(position, null, null).findViewById(R.id.lstTxt)).getText().toString();
    }

    @Test
    public void lessonListShowsEveryLessonAndOpensTheTappedOne() {
        Lsitem list = Robolectric.buildActivity(Lsitem.class, HomeTest.clickGrid(HomeTest.launch(), 0)).setup().get();
        ListView rows = list.findViewById(R.id.lstItem);
        ListAdapter adapter = rows.getAdapter();
        assertEquals(4, adapter.getCount());
        String[] names = {"سلام", "خداحافظ", "ممنون", "بله"};
        for (int i = 0; i < names.length; i++) {
            View row = adapter.getView(i, null, rows);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.lstTxt)).getText().toString());
            // Row backgrounds alternate: even positions white, odd positions gray.
            assertEquals(i % 2 == 0 ? R.drawable.tbl_white : R.drawable.tbl_gray,
                    shadowOf(row.getBackground()).getCreatedFromResId());
        }

        // A lesson is opened first so a Notifi service is running. Tapping a row must stop it
        // before opening the new page.
        Host.open(Host.lessonIntent("1"));
        // Row 2 is the third lesson.
        rows.performItemClick(null, 2, 2);
        assertEquals(Notifi.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Delven.class.getName(), open.getComponent().getClassName());
        // The static Delven.txtTitle reflects the page that Host.open just built.
        Host.open(open);
        assertEquals("ممنون", Delven.txtTitle.getText().toString());

        list.findViewById(R.id.btnMenu).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void favouritesListShowsMarkedLessonsAndTheOnesMarkedOnThePage() {
        LsFav fav = Robolectric.buildActivity(LsFav.class, HomeTest.clickGrid(HomeTest.launch(), 3)).setup().get();
        ListView rows = fav.findViewById(R.id.lstFave);
        // Only the lesson with id "2" is marked in the bundled database.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("خداحافظ", label(rows.getAdapter(), 0));
        rows.performItemClick(null, 0, 0);
        // The tapped lesson's id travels as the string extra "id".
        assertEquals("2", shadowOf(fav).getNextStartedActivity().getStringExtra("id"));
        fav.findViewById(R.id.btnBack).performClick();
        assertTrue(fav.isFinishing());

        // Lesson 4 starts unmarked; the heart tap marks it in the database. A newly built LsFav
        // reads the table again, so the new favourite appears as its second row.
        Host.open(Host.lessonIntent("4"));
        Delven.imgHeart.performClick();
        ListAdapter again = ((ListView) Robolectric.buildActivity(LsFav.class).setup().get()
                .findViewById(R.id.lstFave)).getAdapter();
        assertEquals(2, again.getCount());
        assertEquals("بله", label(again, 1));
    }

    @Test
    public void lastStudyReopensThePageLeftLast() {
        Mainic home = HomeTest.launch();
        // With nothing studied, position 4 starts no activity and shows a toast instead.
        assertEquals(null, HomeTest.clickGrid(home, 4));
        assertEquals("هنوز هیچ مطالعه ای انجام نشده است", ShadowToast.getTextOfLatestToast());

        // Lesson 2, then next to lesson 3, then the page's back button. The last-study entry must
        // then reopen lesson 3 and stop the running service.
        Delven page = Host.open(Host.lessonIntent("2"));
        page.findViewById(R.id.imgNext).performClick();
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
        Intent last = HomeTest.clickGrid(home, 4);
        assertEquals("3", last.getStringExtra("id"));
        assertEquals(Notifi.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        page = Host.open(last);
        // Previous from 3 leads back to 2. The system back press also finishes the page and
        // records id "2".
        page.findViewById(R.id.imgPrev).performClick();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals("2", HomeTest.clickGrid(home, 4).getStringExtra("id"));
    }

    @Test
    public void firstRunCopiesTheDatabaseAndLaterRunsKeepTheCopy() {
        // The database copy named "taha" in the files folder must not exist before the first open.
        File copy = new File(app.getFilesDir(), "taha");
        assertFalse(copy.exists());
        Datasat first = new Datasat(app);
        first.open();
        assertTrue(copy.exists());
        // favSett returns true when it updated a row. The mark is written into the copy.
        assertTrue(first.favSett(3, 1));
        first.close();

        Datasat later = new Datasat(app);
        later.open();
        // A second helper reuses the copy instead of copying again, so lesson 3's mark survives.
        // The table still has four rows.
        assertEquals(1, later.favGet(3));
        assertEquals(4, later.getNumber());
        later.close();
    }

    @Test
    public void readersFollowTheTableColumns() {
        Datasat db = new Datasat(app);
        db.open();
        // Rows come back as maps in table order, with the id given as a string.
        List<HashMap<String, Object>> items = db.getItem();
        assertEquals(4, items.size());
        assertEquals("1", items.get(0).get("id"));
        assertEquals("بله", items.get(3).get("name"));

        HashMap<String, Object> basic = db.getBasic("2");
        assertEquals("خداحافظ", basic.get("name"));
        assertEquals("dars2", basic.get("save"));
        // getBasic turns the fav column into a drawable: 1 gives d_favone, as for lesson 2, and 0
        // gives d_favnot, as for lesson 1.
        assertEquals(R.drawable.d_favone, basic.get("fav"));
        assertEquals(R.drawable.d_favnot, db.getBasic("1").get("fav"));

        List<HashMap<String, Object>> fav = db.getFav();
        assertEquals(1, fav.size());
        assertEquals("2", fav.get(0).get("id"));

        assertEquals(1, db.favGet(2));
        // Clearing lesson 2's mark leaves the favourites list empty.
        assertTrue(db.favSett(2, 0));
        assertEquals(0, db.favGet(2));
        assertEquals(0, db.getFav().size());
        // No row has id 99, so favSett reports false.
        assertFalse(db.favSett(99, 1));
        db.close();
    }
}
