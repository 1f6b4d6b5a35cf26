/*
 * Drives MainActivity under Robolectric and checks what its screens show and what its settings and
 * drawer items change. Each test builds a fresh activity through start(), then reads the toolbar
 * title and the children of content_main through static helpers that QuizTest and WeekViewTest
 * also import. Some state outlives any one activity: the database file copied into the app's
 * database path, the stored language setting, and static fields of Utils. So a test that changes
 * one of these puts it back, as with DB_VERSION in a finally block.
 */
package club.dalnodor.sk2;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start, resume and visible, so the returned activity has already built
     * its first screen.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String title(MainActivity activity) {
        // The title is a CharSequence, and toString lets assertEquals compare it with a String.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static LinearLayout content(MainActivity activity) {
        return (LinearLayout) activity.findViewById(R.id.content_main);
    }

    /** The text of each row of a week list or a kanji grid. */
    static List<String> rows(AbsListView list) {
        // Every row the adapter holds is read, not only the ones laid out on screen.
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView gets no recycled view, so each row is made fresh, and the cast holds only
            // while the row view itself is a TextView.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    /** The rows of the week list, which genLstWeek puts first in the content. */
    static List<String> weekRows(MainActivity activity) {
        return rows((AbsListView) content(activity).getChildAt(0));
    }

    @Test
    public void startShowsActiveWeeksOfTheBundledDatabase() {
        MainActivity activity = start();

        // The stored language starts at 1 (see aSettingKeyThatIsMissingReadsAsZero), and with it
        // only active weeks are listed, in English, which gives three rows.
        assertEquals("Kanji Study", title(activity));
        assertEquals(Arrays.asList("Week 1", "Week 2", "Week 3"), weekRows(activity));
    }

    @Test
    public void aNewDatabaseVersionRecopiesTheBundledDatabase() {
        // The first start puts the database file at the app's database path, which the next line
        // looks up.
        start();
        String path = RuntimeEnvironment.getApplication().getDatabasePath(Utils.DB_NAME).getPath();
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // Clearing every Active_flg marks this copy, so a recopy shows up as the flags coming
        // back.
        copy.execSQL("update Week_tbl set Active_flg = 0");
        copy.close();

        // A higher DB_VERSION makes the next start replace the copy with the bundled file. The
        // finally block puts the static back to 1 even if start throws, because later tests see
        // the same field.
        Utils.DB_VERSION = 2;
        try {
            start();
        } finally {
            Utils.DB_VERSION = 1;
        }
        copy = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // Three active weeks again means the bundled file replaced the cleared copy.
        assertEquals(3, DatabaseUtils.queryNumEntries(copy, "Week_tbl", "Active_flg = 1"));
        copy.close();
    }

    @Test
    public void theChosenLanguageRebuildsTheWeekListAndOutlivesARestart() {
        MainActivity activity = start();

        // The options menu item switches to Vietnamese and rebuilds the list at once. Week 3 drops
        // out there, leaving two rows.
        shadowOf(activity).clickMenuItem(R.id.btn_lang_vn);
        assertEquals(Arrays.asList("Tuần 1", "Tuần 2"), weekRows(activity));
        // A fresh activity shows the same rows, so the choice is stored and not only held by the
        // first activity.
        assertEquals(Arrays.asList("Tuần 1", "Tuần 2"), weekRows(start()));

        // Switching back through the old activity stores English again, which a fresh start then
        // shows.
        shadowOf(activity).clickMenuItem(R.id.btn_lang_en);
        assertEquals(Arrays.asList("Week 1", "Week 2", "Week 3"), weekRows(start()));
    }

    @Test
    public void aSettingKeyThatIsMissingReadsAsZero() {
        AppModel model = new AppModel(RuntimeEnvironment.getApplication());

        assertEquals(1, model.getSettingValue("lang"));
        // A key with no stored row reads as 0 rather than failing.
        assertEquals(0, model.getSettingValue("no such key"));
    }

    /** Picks a drawer item and checks that the drawer closes. */
    static void drawerItem(MainActivity activity, int id) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so the item is picked from a drawer
        // that is already open.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // The drawer slides shut as it is drawn; nothing draws here, so one computeScroll ends it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        // This final idle runs any work queued by the close before the check.
        shadowOf(getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void theDrawerGoesHomeShowsTheAppInfoAndSharesTheApp() {
        MainActivity activity = start();
        // Tapping row 1 opens week 2, whose name becomes the title, so the home item has a week
        // view to leave.
        WeekViewTest.tap((ListView) content(activity).getChildAt(0), 1);
        assertEquals("Week 2", title(activity));

        drawerItem(activity, R.id.nav_home);
        assertEquals(Arrays.asList("Week 1", "Week 2", "Week 3"), weekRows(activity));

        drawerItem(activity, R.id.nav_info);
        View barcode = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.im_barcode);
        // The barcode image is sized in code to half the screen width on both sides; on a
        // 320-pixel-wide display it is 160 by 160.
        int half = activity.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, barcode.getLayoutParams().width);
        assertEquals(half, barcode.getLayoutParams().height);

        drawerItem(activity, R.id.nav_share);
        // Share starts a chooser, and the chooser's EXTRA_INTENT holds the plain-text SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the app name, a newline, a link followed by a space, and a closing
        // newline.
        assertEquals("Kanji Study\nhttps://example.com/kanji-study \n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theSettingsPageSetsShowAnswersAndTheLanguage() {
        MainActivity activity = start();
        // The flag is set true first, so that unchecking the switch can be seen to change it.
        Utils.SETUP_TEST_SHOW_RESULT_ON_TEST = true;

        drawerItem(activity, R.id.nav_settings);
        View page = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CompoundButton) page.findViewById(R.id.sw_showAnwser)).setChecked(false);
        // The switch writes straight to the static Utils field. It is checked again just below, so
        // later tests start with answers shown.
        assertFalse(Utils.SETUP_TEST_SHOW_RESULT_ON_TEST);
        ((CompoundButton) page.findViewById(R.id.sw_showAnwser)).setChecked(true);

        // The settings page has its own language buttons. They rebuild the list in the activity
        // behind the popup and store the choice, as the fresh start on the next line shows.
        page.findViewById(R.id.btn_lang_vn).performClick();
        assertEquals(Arrays.asList("Tuần 1", "Tuần 2"), weekRows(activity));
        assertEquals(Arrays.asList("Tuần 1", "Tuần 2"), weekRows(start()));
        page.findViewById(R.id.btn_lang_en).performClick();
        // Pressing English leaves the stored setting as the other tests expect.
        assertEquals(Arrays.asList("Week 1", "Week 2", "Week 3"), weekRows(activity));
    }
}
