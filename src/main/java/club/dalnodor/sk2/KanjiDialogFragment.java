/*
 * Shows a title-less dialog in one of two modes, chosen by static state that newInstance sets: a
 * kanji detail card or a quiz setup panel. onCreateView reads the static KanjiData, lstData and
 * DialogType, so newInstance must run before the view is built, and the latest call wins for every
 * instance. In kanji mode, MainActivity loads a popup ad on open and shows it on close while
 * Utils.ADS_SHOWED is 0. Quiz setup writes its switch into Utils and calls MainActivity.startQuiz.
 * The host must be a MainActivity that implements OnFragmentInteractionListener.
 */
package club.dalnodor.sk2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

public class KanjiDialogFragment extends DialogFragment {

    private OnFragmentInteractionListener mListener;
    private static Kanji KanjiData;
    private static String DialogType = "Kanji";
    private static Cursor lstData;

    public KanjiDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Kanji mode keeps the kanji and its word cursor in static fields rather than in fragment
     * arguments.
     */
    public static KanjiDialogFragment newInstance(Kanji _Data, Cursor lstMean) {
        KanjiData = _Data;
        lstData = lstMean;
        DialogType = "Kanji";
        KanjiDialogFragment fragment = new KanjiDialogFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    /**
     * Sets only the mode and cursor, so KanjiData keeps whatever an earlier kanji call stored.
     */
    public static KanjiDialogFragment newInstance(String type, Cursor ld) {
        KanjiDialogFragment fragment = new KanjiDialogFragment();
        DialogType = type;
        lstData = ld;
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // kanji_detail is inflated first and is replaced only in the SetupQuiz branch; a type
        // matching neither branch returns this layout unfilled.
        View rootView = inflater.inflate(R.layout.kanji_detail, container, false);
        try {
            if (DialogType == "Kanji") {
                if (Utils.ADS_SHOWED == 0)
                    ((MainActivity)getActivity()).loadPopupAds();
                ((TextView) rootView.findViewById(R.id.txt_kanji)).setText(KanjiData.getKanji());
                ((TextView) rootView.findViewById(R.id.txt_hanviet)).setText(KanjiData.getHV());
                String data = "ON: " + KanjiData.getON() + "\n";
                data += "KUN: " + KanjiData.getKUN();
                ((TextView) rootView.findViewById(R.id.txt_ON_KUN)).setText(data);
                TextView lstDes = (TextView) rootView.findViewById(R.id.lst_words);
                data = "";
                // moveToFirst returns false on an empty cursor, leaving the list text empty. Each
                // row becomes one line from columns 1, 5 and 2, for example "a - b - c\n". A null
                // column makes trim throw, and the outer catch then returns the view without the
                // word list set.
                if (lstData != null && lstData.moveToFirst()){
                    do {
                        data += lstData.getString(1).trim() + " - " + lstData.getString(5).trim() + " - " + lstData.getString(2).trim() + "\n";
                    } while (lstData.moveToNext());
                }
                lstDes.setText(data);
            } else if (DialogType == "SetupQuiz") {
                rootView = inflater.inflate(R.layout.layout_quiz_setup, container, false);
                ImageButton bt = (ImageButton) rootView.findViewById(R.id.startQuiz);
                Switch swShowResult = (Switch) rootView.findViewById(R.id.sw_showAnwser);
                // The switch starts from the global setting and writes each change straight back,
                // so the choice outlives this dialog.
                swShowResult.setChecked(Utils.SETUP_TEST_SHOW_RESULT_ON_TEST);
                swShowResult.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        Utils.SETUP_TEST_SHOW_RESULT_ON_TEST = b;
                    }
                });
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // Any exception from dismissing or starting the quiz is logged under
                            // the "startQuiz" tag and not rethrown.
                            dismiss();
                            ((MainActivity)getActivity()).startQuiz();
                        }
                        catch (Exception ex){
                            Log.e("startQuiz", ex.getMessage());
                        }
                    }
                });
            }
            // Tapping outside does not dismiss the dialog. Both layouts need a closeDialog button;
            // without one the lookup below fails, the catch swallows it, and no close handler is
            // wired.
            getDialog().setCanceledOnTouchOutside(false);
            ImageButton clBt = (ImageButton)  rootView.findViewById(R.id.closeDialog);
            clBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup ad is shown on close only in kanji mode and only while ADS_SHOWED
                    // is still 0.
                    if (DialogType == "Kanji") {
                        if (Utils.ADS_SHOWED == 0) {
                            Log.e("show ads", "show on close");
                            ((MainActivity) getActivity()).showPopupAds();
                        }
                    }
                    dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Widens the dialog window to full width with content height each time it resumes.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener interface throws, so the dialog cannot be shown
        // there.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment does not hold the activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
