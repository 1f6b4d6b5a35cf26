/*
 * Checks the week view of MainActivity. Tapping a week row fills content_main with a header and a
 * kanji grid for each lesson, then a bottom bar. Tapping a kanji shows a detail dialog tagged "k".
 * The tap and openWeek helpers are shared with the other test classes.
 */
package club.dalnodor.sk2;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static club.dalnodor.sk2.MainActivityTest.content;
import static club.dalnodor.sk2.MainActivityTest.rows;
import static club.dalnodor.sk2.MainActivityTest.start;
import static club.dalnodor.sk2.MainActivityTest.title;
import static club.dalnodor.sk2.MainActivityTest.weekRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeekViewTest {

    static void tap(AbsListView list, int position) {
        // The row view is built from the adapter, not taken from the laid-out children, so
        // positions off screen work too; the position doubles as the id. Idling lets work posted
        // by the click, such as a fragment transaction, run before the caller looks.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the week at the given row of the week list. */
    static MainActivity openWeek(int row) {
        MainActivity activity = start();
        tap((AbsListView) content(activity).getChildAt(0), row);
        return activity;
    }

    @Test
    public void openingAWeekShowsItsLessonsEachOverItsOwnKanji() {
        MainActivity activity = openWeek(0);
        LinearLayout content = content(activity);

        assertEquals("Week 1", title(activity));
        // Header, grid, header, grid, bottom bar.
        assertEquals(5, content.getChildCount());
        assertEquals("Lesson 1: Numbers", ((TextView) content.getChildAt(0).findViewById(R.id.tv_header)).getText());
        // The first lesson's quiz button is visible and the second's is INVISIBLE, which keeps its
        // space in the header.
        assertEquals(View.VISIBLE, content.getChildAt(0).findViewById(R.id.btn_gotoTest).getVisibility());
        assertEquals(Arrays.asList("一", "二", "三"), rows((GridView) content.getChildAt(1)));
        // Each kanji grid uses three columns.
        assertEquals(3, ((GridView) content.getChildAt(1)).getNumColumns());
        assertEquals("Lesson 2: Nature", ((TextView) content.getChildAt(2).findViewById(R.id.tv_header)).getText());
        assertEquals(View.INVISIBLE, content.getChildAt(2).findViewById(R.id.btn_gotoTest).getVisibility());
        assertEquals(Arrays.asList("山", "川"), rows((GridView) content.getChildAt(3)));

        // Child 4 is the bottom bar; its home button restores the title and the week list.
        content.getChildAt(4).findViewById(R.id.btn_back_home).performClick();
        assertEquals("Kanji Study", title(activity));
        assertEquals(Arrays.asList("Week 1", "Week 2", "Week 3"), weekRows(activity));
    }

    static DialogFragment openKanji(MainActivity activity, int grid, int position) {
        tap((GridView) content(activity).getChildAt(grid), position);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("k");
    }

    static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAKanjiShowsItsDetailAndCloseShowsTheLoadedAdOnce() {
        MainActivity activity = openWeek(0);
        // Grid child 1 belongs to lesson 1, and position 0 is its first kanji.
        DialogFragment dialog = openKanji(activity, 1, 0);

        assertEquals("一", text(dialog, R.id.txt_kanji));
        assertEquals("one", text(dialog, R.id.txt_hanviet));
        assertEquals("ON: イチ、イツ\nKUN: ひと-つ", text(dialog, R.id.txt_ON_KUN));
        // Each word is kanji, reading and meaning joined by " - ", and every line, the last
        // included, ends in a newline.
        assertEquals("一人 - ひとり - one person, alone\n一月 - いちがつ - January\n", text(dialog, R.id.lst_words));

        dialog.getView().findViewById(R.id.closeDialog).performClick();
        shadowOf(getMainLooper()).idle();
        // The dialog is gone once the posted removal has run.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("k"));
        // Closing showed the interstitial, which is loaded by then, and the count went up to 1.
        assertEquals(1, Utils.ADS_SHOWED);
    }

    @Test
    public void inVietnameseBlankWeeksAreLeftOutAndAKanjiWithoutWordsShowsAnEmptyList() {
        MainActivity activity = start();
        // setLang(0) picks Vietnamese on the view itself; genLstWeek must then be called to
        // rebuild the list.
        activity.sView.setLang(0);
        activity.sView.genLstWeek();
        // Week 3 has no Vietnamese name, so it is left out.
        assertEquals(Arrays.asList("Tuần 1", "Tuần 2"), weekRows(activity));
        tap((AbsListView) content(activity).getChildAt(0), 0);
        // Child 3 is the second lesson's grid in Vietnamese week 1, and position 1 is its second
        // kanji.
        DialogFragment dialog = openKanji(activity, 3, 1);

        assertEquals("川", text(dialog, R.id.txt_kanji));
        assertEquals("XUYÊN", text(dialog, R.id.txt_hanviet));
        // A kanji with no words leaves the word list empty rather than showing a placeholder.
        assertEquals("", text(dialog, R.id.lst_words));
    }
}
