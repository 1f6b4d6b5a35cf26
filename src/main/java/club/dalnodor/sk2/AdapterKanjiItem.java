/*
 * Supplies a list of Kanji objects to an Android adapter view, inflating the kanji item layout for
 * each row and filling its text view with that entry's kanji text.
 */
package club.dalnodor.sk2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AdapterKanjiItem extends BaseAdapter {

    private final List<Kanji> kanjis;
    private final Context mContext;

    public AdapterKanjiItem(Context context, List<Kanji> newKanji) {

        mContext = context;
        kanjis = newKanji;

    }

    @Override
    public int getCount() {
        return kanjis.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Kanji kanji = kanjis.get(i);

        // A recycled row passed back by the framework is reused, and the layout is inflated only
        // when none is offered, so scrolling does not build a new view for every position.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_kanji_item, null);
        }

        ((TextView) view.findViewById(R.id.textView)).setText(kanji.getKanji());

        return view;
    }
}
