/*
 * Feeds a list view from the caller's QuizOption list, inflating a row only when none is recycled
 * and writing each option's text into it.
 */
package club.dalnodor.sk2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per QuizOption, showing its text. The list is held by reference, not copied.
 */
public class QuizItemAdapter extends BaseAdapter {

    private final List<QuizOption> options;
    private final Context mContext;

    public QuizItemAdapter(Context context, List<QuizOption> newOptions) {
        options = newOptions;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The size is read on each call, so changes the caller makes to the shared list are
        // counted.
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so row 3 has id 3.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row still shows an earlier option's text, so the text is set below in both
        // cases.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_week_item, null);
        }

        ((TextView) view.findViewById(R.id.tv_pices)).setText(options.get(i).text);

        return view;
    }
}
