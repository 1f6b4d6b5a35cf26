package club.dalnodor.sk2;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: MainActivity goes through its normal lifecycle on the
 * bundled database, and what the first screen shows is printed. Not a test: the default test run
 * leaves it out, and the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        LinearLayout content = (LinearLayout) activity.findViewById(R.id.content_main);
        ListView weeks = (ListView) content.getChildAt(0);
        for (int i = 0; i < weeks.getAdapter().getCount(); i++) {
            TextView row = (TextView) weeks.getAdapter().getView(i, null, weeks);
            System.out.println("Week: " + row.getText());
        }
    }
}
