package club.dalnodor.sk2;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String title(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static LinearLayout content(MainActivity activity) {
        return (LinearLayout) activity.findViewById(R.id.content_main);
    }

    /** The rows of the week list, which genLstWeek puts first in the content. */
    static List<String> weekRows(MainActivity activity) {
        ListView weeks = (ListView) content(activity).getChildAt(0);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < weeks.getAdapter().getCount(); i++) {
            rows.add(((TextView) weeks.getAdapter().getView(i, null, weeks)).getText().toString());
        }
        return rows;
    }

    @Test
    public void startShowsActiveWeeksOfTheBundledDatabase() {
        MainActivity activity = start();

        assertEquals("Kanji Study", title(activity));
        assertEquals(Arrays.asList("Week 1", "Week 2", "Week 3"), weekRows(activity));
    }
}
