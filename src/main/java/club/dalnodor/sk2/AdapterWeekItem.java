/*
 * Supplies a list of Week objects to an Android adapter view, showing each week's name in the
 * tv_pices text view of the week item layout.
 */
package club.dalnodor.sk2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AdapterWeekItem extends BaseAdapter {

    private final List<Week> weeks;
    private final Context mContext;

    public AdapterWeekItem(Context context, List<Week> newWeeks) {
        weeks = newWeeks;
        mContext = context;
    }

    @Override
    public int getCount() {
        return weeks.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself, so ids follow list order rather than any week key.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Week week = weeks.get(i);

        // A recycled row is reused, and a new one is inflated only when the framework supplies
        // none.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_week_item, null);
        }

        ((TextView) view.findViewById(R.id.tv_pices)).setText(week.getWeekName());

        return view;
    }
}
