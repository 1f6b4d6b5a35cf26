/*
 * Builds the screens of a kanji study app inside one host layout: a list of weeks, a week page
 * that groups kanji by lesson with quiz buttons, a popup quiz with a result page, and popups for
 * settings and app info. AppModel supplies the cursors, and each screen method opens the database
 * on demand. The toolbar, fragment manager and host layout must be set through the setters before
 * any screen is built. Screens pass state through static Utils fields: a week click stores
 * WEEK_ID, the quiz buttons store LESSON_ID and TEST_TYPE, and StartQuizNew reads them. The fields
 * x and point hold the running quiz's current row and score.
 */
package club.dalnodor.sk2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

class AppView {
    private AppModel model;
    private Toolbar toolBar;
    /**
     * Used to show the kanji detail and quiz setup dialogs.
     */
    private FragmentManager fm;
    /**
     * Host container: each screen method clears it and refills it, so only one screen shows at a
     * time.
     */
    private LinearLayout mainContent;
    /**
     * A value of 1 picks the English columns (Name_EN, KanjiEn, lNameEn, wNameEn) and any other
     * value picks the Vietnamese ones; it stays 1 when the stored setting cannot be read.
     */
    int isLangEn = 1;
    /**
     * Replaced on every loadPopUpAds call and shown by showPopupAds when a quiz ends; it is null
     * until loadPopUpAds first runs.
     */
    private InterstitialAd popupAds;

    private Context cctx;

    /**
     * Reads the saved language and starts the Mobile Ads SDK with the app id resource; a failure
     * to read the language is only logged.
     */
    protected AppView(Context ctx) {
        cctx = ctx;

        // UT. dinh nghia model class
        model = new AppModel(cctx);

        // retrieve language information from the settings db
        try {
            // The database is opened only when it is closed; if it is still not open, the read is
            // skipped and isLangEn keeps its default.
            if (!model.dbIsOpen()) model.openDb();
            if (model.dbIsOpen()) {
                isLangEn = model.getSettingValue("lang");
            }
        } catch (Exception e) {
            Log.e("AppView", e.getMessage());
        }

        // khoi tao Admod
        MobileAds.initialize(ctx, ctx.getResources().getString(R.string.admob_app_id));
    }


    // change lang
    public void setLang(int lang) {
        // The field changes before the write, so the current session uses the new language even
        // when saving to the settings table fails.
        try {
            isLangEn = lang;
            if (!model.dbIsOpen()) model.openDb();
            if (model.dbIsOpen()) {
                model.updateSetting("lang", lang);
            }
        } catch (Exception e) {
            Log.e("setLang", e.getMessage());
        }
    }

    /**
     * toolBar, fm and mainContent are used by the screen methods without null checks, so these
     * three setters must run first.
     */
    protected void setToolbar(Toolbar tb) {
        toolBar = tb;
    }

    protected void setFragmentMNG(FragmentManager f) {
        fm = f;
    }

    protected void setMainContent(LinearLayout mainView) {
        mainContent = mainView;
    }

    /**
     * Change title
     *
     * @param value String message
     */
    private void changeToolbarTitle(String value) {
        toolBar.setTitle(value);
        Log.v("changeToolbarTitle", value);
    }

    /**
     * Lấy danh sách tuần
     */
    protected void genLstWeek() {

        // The title is set before the row check, so an empty result changes only the title and
        // leaves the old views in place.
        try {
            if (!model.dbIsOpen()) model.openDb();
            if (model.dbIsOpen()) {
                changeToolbarTitle(cctx.getResources().getString(R.string.App_Info_AppName));

                Cursor cr = model.getListWeek();
                if (cr.getCount() > 0) {
                    // remove all old views
                    mainContent.removeAllViews();

                    cr.moveToFirst();
                    final List<Week> posts = new ArrayList<Week>();

                    do {
                        // Blank-named weeks are dropped, so list positions can differ from cursor
                        // rows; the click handler therefore reads the ID from posts, not from the
                        // cursor.
                        String WeekName = (isLangEn == 1) ? cr.getString(cr.getColumnIndex("Name_EN")) : cr.getString(cr.getColumnIndex("Name_VN"));
                        // skip weeks whose name is blank
                        if (!WeekName.trim().equals("")) {
                            Week p = new Week();
                            p.setwID(cr.getInt(cr.getColumnIndex("Week_ID")));
                            p.setWeekName(cr.getString(cr.getColumnIndex((isLangEn == 1) ? "Name_EN" : "Name_VN")));
                            posts.add(p);
                        }
                    } while (cr.moveToNext());

                    // setup listview
                    ListView lvWeekItems = new ListView(cctx);
                    lvWeekItems.setAdapter(new AdapterWeekItem(cctx, posts));

                    lvWeekItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        // UT: cách xử lý sự kiến click trong ListView
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // UT: Lấy ID của đối tượng click
                            Utils.WEEK_ID = posts.get(position).getwID();

                            // genWeekView reads the WEEK_ID stored on the line above, so the order
                            // of these two steps matters.
                            genWeekView();
                        }
                    });

                    mainContent.addView(lvWeekItems);
                    // Called after addView, because the list only has layout params once it is
                    // attached; the list is given a fixed height to fit its rows.
                    setDynamicHeightListView(lvWeekItems);

                }
                // The cursor is closed whether or not it had rows.
                cr.close();

            }
        } catch (Exception e) {
            Log.v("genLstWeek", e.getMessage());
        }
    }

    /**
     * Generate Lesson view, liet ke cac từ vung trong bài học.
     */
    protected void genWeekView() {

        // Rebuilds the host for Utils.WEEK_ID: groups the kanji rows by lesson, then adds a header
        // with an optional quiz button and a three-column grid for each lesson, and finally a
        // bottom bar with back and week-quiz buttons. The database is closed at the end, which
        // genLstWeek does not do.
        try {
            if (!model.dbIsOpen()) model.openDb();
            if (model.dbIsOpen()) {
                Cursor cr = model.getListKanji(Utils.WEEK_ID);

                if (cr.getCount() > 0) {

                    // remove all old views
                    mainContent.removeAllViews();

                    cr.moveToFirst();
                    // Only the first row's week name is used for the title.
                    String weeknText = cr.getString(cr.getColumnIndex(isLangEn == 1 ? "wNameEn" : "wNameVn"));
                    changeToolbarTitle(weeknText);

                    boolean submitLst = false;

                    // Kiem tra lession co phai bai moi ko
                    int oldL = cr.getInt(cr.getColumnIndex("lID"));
                    String lessN = cr.getString(cr.getColumnIndex(isLangEn == 1 ? "lNameEn" : "lNameVn"));
                    int hasQ = cr.getInt(cr.getColumnIndex("hasQuiz"));


                    List<Kanji> thisLesson = new ArrayList<Kanji>();

                    // tao doi tuong bai hoc
                    final List<Lesson> lstWeek = new ArrayList<Lesson>();
                    // tlesson collects consecutive rows that share oldL; the loop below stores it
                    // when the lesson ID changes or the rows run out.
                    Lesson tlesson = new Lesson();
                    tlesson.setName(lessN);
                    tlesson.setID(oldL);
                    tlesson.setHasQuiz(hasQ);

                    // Rows must arrive grouped by lID. Example with lID 5, 5, 7: rows 0 and 1 go
                    // to lesson 5; moving to row 2 finds 7, so lesson 5 is stored and lesson 7
                    // starts from row 2, which the next pass adds; moving past row 2 fails, lesson
                    // 7 is stored and the loop ends. A lesson whose rows are split apart would
                    // appear twice.
                    do {

                        if (cr.getInt(cr.getColumnIndex("lID")) == oldL){
                            // A row with blank Kanji text still defines its lesson's header but
                            // adds no grid cell.
                            if (!cr.getString(cr.getColumnIndex("Kanji")).trim().equals("")){
                                Kanji dw = new Kanji();
                                dw.setID(cr.getInt(cr.getColumnIndex("ID")));
                                dw.setKanji(cr.getString(cr.getColumnIndex("Kanji")));
                                dw.setHV(cr.getString(cr.getColumnIndex(isLangEn == 1 ? "KanjiEn" : "KanjiVn")));
                                dw.setON(cr.getString(cr.getColumnIndex("Text_ON")));
                                dw.setKUN(cr.getString(cr.getColumnIndex("Text_KUN")));

                                thisLesson.add(dw);
                            }

                        } else {
                            submitLst = true;
                        }

                        // bai hoc con moi

                        if (!cr.moveToNext() || cr.getInt(cr.getColumnIndex("lID")) != oldL){
                            // The next row starting another lesson, or running out of rows, closes
                            // the current lesson, so the next one starts at its own first row.
                            submitLst = true;
                        }

                        if (submitLst) {
                            // add lst to lesson object
                            tlesson.setLstKanj(thisLesson);
                            lstWeek.add(tlesson);

                            // After the last row, moveToNext has left the cursor after the last
                            // row, so no new lesson is started and the while condition ends the
                            // loop.
                            if (!cr.isAfterLast()){
                                // khoi tao lai
                                tlesson = new Lesson();
                                // Khoi tao lai lst lession
                                thisLesson = new ArrayList<Kanji>();

                                // The cursor already sits on the new lesson's first row, because
                                // moveToNext ran in the condition above.
                                oldL = cr.getInt(cr.getColumnIndex("lID"));
                                lessN = cr.getString(cr.getColumnIndex(isLangEn == 1 ? "lNameEn" : "lNameVn"));
                                hasQ = cr.getInt(cr.getColumnIndex("hasQuiz"));

                                tlesson.setName(lessN);
                                tlesson.setID(oldL);
                                tlesson.setHasQuiz(hasQ);

                                Log.v("Date: ", lessN);
                            }
                            submitLst = false;
                        }
                    } while (!cr.isAfterLast());

                    Log.v("", "");

                    LayoutInflater inflater = LayoutInflater.from(cctx);
                    // Lessons with a blank name are skipped entirely: they get no header and no
                    // grid.
                    for (Lesson a: lstWeek){

                        View headerView = inflater.inflate(R.layout.layout_lesson_header, null);
                        TextView header = (TextView) headerView.findViewById(R.id.tv_header);
                        ImageButton gotoTest = (ImageButton) headerView.findViewById(R.id.btn_gotoTest);
                        if (!a.getName().trim().equals("")){
                            header.setText(a.getName());

                            // Copied into a final local so each header's listener keeps its own
                            // lesson ID.
                            final int lID = a.getID();
                            // update value
                            if (a.getHasQuiz() == 1){
                                gotoTest.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // setup test
                                        Utils.LESSON_ID = lID;
                                        // DAY_TEST with LESSON_ID set quizzes one lesson. The week
                                        // button below uses WEEK_TEST with LESSON_ID 0.
                                        Utils.TEST_TYPE = Utils.DAY_TEST;
                                        SetupQuiz();
                                    }
                                });
                            } else {
                                // INVISIBLE keeps the button's space in the header layout.
                                gotoTest.setVisibility(View.INVISIBLE);
                            }

                            // generate listview
                            mainContent.addView(headerView);

                            // generate lesson list
                            addLstKanjiGridView(3, a.getLstKanj());
                        }
                    }

                    // add bottom layout
                    View bottomLayout = inflater.inflate(R.layout.layout_list_week_bottom, null);
                    // Added after every lesson, so the bar always ends the page.
                    mainContent.addView(bottomLayout);

                    // Add button
                    ImageButton btBack = (ImageButton) bottomLayout.findViewById(R.id.btn_back_home);
                    ImageButton btQuizWeek = (ImageButton) bottomLayout.findViewById(R.id.btn_quiz_week);

                    // add click event
                    btBack.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            genLstWeek();
                        }
                    });

                    btQuizWeek.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // setup test
                            Utils.TEST_TYPE = Utils.WEEK_TEST;
                            Utils.LESSON_ID = 0;
                            SetupQuiz();
                        }
                    });

                }
                cr.close();
            }
            // Runs even when the week has no rows, once the cursor is closed.
            model.closeDb();
        } catch (Exception e) {
            Log.v("genListDayView", e.getMessage());
        }
    }

    /**
     * Generate Gridview.
     *
     * @param columnsNumber     number of columns for view
     * @param lstKanji list of Kanji string
     * @return gridview
     */
    private GridView addLstKanjiGridView(int columnsNumber, List<Kanji> lstKanji){

        // UT. generate main view
        LayoutInflater inflater = LayoutInflater.from(cctx);
        // Each call inflates its own layout holding one grid, so a week page gets one grid per
        // lesson, appended in call order.
        View vKanjiView = inflater.inflate(R.layout.layout_week_days, null);

        // Final reference for the click listener; a grid position indexes this list directly.
        final List<Kanji> lst = lstKanji;
        // layout items
        GridView gvKanji = (GridView) vKanjiView.findViewById(R.id.gv_week_days);
        // UT. setNumColumns
        gvKanji.setNumColumns(columnsNumber);
        // UT. ket ban du lieu vao GridView
        gvKanji.setAdapter(new AdapterKanjiItem(cctx, lstKanji));
        // add view
        mainContent.addView(vKanjiView);

        // set Height
        setDynamicHeightGridView(gvKanji, columnsNumber);

        // setup event
        gvKanji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // show kanji desctiption
                Kanji word = lst.get(position);

                ShowKanjiDetail(word);
            }
        });

        return gvKanji;
    }

    /**
     * Show More Info about Kanji.
     */
    private void ShowKanjiDetail(Kanji word) {
        try {

            // The dialog gets the Kanji together with whatever the model returns for its
            // character, shown under the fragment tag k.
            KanjiDialogFragment dialog = KanjiDialogFragment.newInstance(word, model.getWordsInKanjiDetail(word.getKanji()));
            dialog.show(fm, "k");

        } catch (Exception e) {
            Log.v("ShowDialog", e.getMessage());
        }
    }

    private void SetupQuiz() {
        try {
            // Passes the string SetupQuiz and null instead of a Kanji; the quiz scope must already
            // be set in Utils.TEST_TYPE and LESSON_ID.
            KanjiDialogFragment dialog = KanjiDialogFragment.newInstance("SetupQuiz", null);
            dialog.show(fm, "q");

        } catch (Exception e) {
            Log.v("ShowDialog", e.getMessage());
        }
    }


    // region TEST function
    private int x;
    /**
     * x is the zero-based cursor row of the question shown, and point counts correct picks. Both
     * go back to 0 when a quiz starts and in showTestResult.
     */
    private int point;

    /**
     * Loads quiz rows for WEEK_ID, LESSON_ID and SETUP_TEST_NUM_QUESTION and shows them one at a
     * time in a full-screen popup. The score goes to showTestResult when the user presses Stop or
     * passes the last question.
     */
    protected void StartQuizNew() {

        Log.v("TEST_TYPE", Integer.toString(Utils.TEST_TYPE));
        try {
            // A quiz left with the back key keeps its question and points, so both start again.
            setX(0);
            setPoint(0);
            final Cursor data = model.getTestData(Utils.WEEK_ID, Utils.LESSON_ID, Utils.SETUP_TEST_NUM_QUESTION);

            // inflate layout
            final PopupWindow popupWindow = showPopUp(mainContent, R.layout.layout_quiz_screen);

            // find object
            View popupView = popupWindow.getContentView();
            // The quiz's cursor is released when its popup closes, however it ends.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    if (data != null) data.close();
                }
            });

            // add ads to popup
            AdView av2 = (AdView) popupView.findViewById(R.id.adView2);
            // Banner ad inside the quiz popup, built with two registered test devices; an
            // interstitial is then preloaded for the end of the quiz.
            AdRequest adsRequest2 = new AdRequest.Builder()
                    // ads test
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("964C8798722B36FB689CB402071E43AE")
                    .build();
            av2.loadAd(adsRequest2);
            // load interstis ads
            loadPopUpAds();

            final TextView question = (TextView) popupView.findViewById(R.id.txt_question);
            final ListView gr_answers = (ListView) popupView.findViewById(R.id.gr_answers);
            ImageButton btStop = (ImageButton) popupView.findViewById(R.id.btn_stopQuiz);
            ImageButton btNext = (ImageButton) popupView.findViewById(R.id.btn_next_question);
            final TextView result = (TextView) popupView.findViewById(R.id.txt_result);

            // event handle when click on stop quiz
            btStop.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // dissmiss popup window
                    popupWindow.dismiss();
                    // show test result
                    showTestResult(data.getCount());
                }
            });

            btNext.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // increase x
                    setX(getX() + 1);
                    if (getX() <= data.getCount()) {
                        // show question
                        showQuestionNew(data, question, gr_answers, result);
                    }
                    // check coi ket thuc ko?
                    boolean endTest = (getX() + 1 > data.getCount());
                    if (endTest) {
                        // show popup
                        showPopupAds();

                        // dissmiss popup window
                        popupWindow.dismiss();
                        // show test result
                        showTestResult(data.getCount());
                    }
                }
            });

            // x was just reset, so the bound check passes; a null or empty cursor shows the
            // no-data text instead of a question.
            if (data != null && data.getCount() > 0 && (getX() <= data.getCount())) {
                // reset question index
                setX(0);

                // Show first question
                showQuestionNew(data, question, gr_answers, result);
            } else {
                question.setText(cctx.getResources().getString(R.string.txt_no_data));
            }
        } catch (Exception e) {
            Log.v("genStartTest", e.getMessage());
        }
    }

    /**
     * Shwo question.
     *
     * @param data     Cursor result
     * @param question question TextView
     * @param gr_answers
     */
    private void showQuestionNew(Cursor data, TextView question, final ListView gr_answers, final TextView result) {
        try {
            // x is zero-based, matching moveToPosition.
            data.moveToPosition(getX());
            String q = data.getString(data.getColumnIndex("TestQuest"));
            question.setText(q);

            // The 1-based number of the OptionN column holding the correct choice.
            final int anwser = data.getInt(data.getColumnIndex("Anwser"));

            List<QuizOption> lst = new ArrayList<QuizOption>();

            // get anwser
            for (int i = 1; i < data.getColumnCount(); i++) {
                if (data.getColumnIndex("Option" + i) > -1 && !data.getString(data.getColumnIndex("Option" + i)).equals("")) {
                    // generate an anwser
                    QuizOption option = new QuizOption(data.getString(data.getColumnIndex("Option" + i)), (i == anwser));

                    lst.add(option);
                }
            }

            // A new adapter for each question replaces the previous choices.
            final QuizItemAdapter adt = new QuizItemAdapter(cctx, lst);

            gr_answers.setAdapter(adt);
            gr_answers.requestLayout();
            // Re-enabled because a pick on the previous question disabled the list.
            gr_answers.setEnabled(true);

            // add listener
            gr_answers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                // UT: cách xử lý sự kiến click trong ListView
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Only the tapped row is coloured. With SETUP_TEST_SHOW_RESULT_ON_TEST on, a
                    // correct pick turns green instead of the primary colour, and a wrong pick
                    // gives no hint of the right answer.
                    if (!gr_answers.isSelected()) {
                        TextView txt_quiz_item = (TextView) view.findViewById(R.id.tv_pices);
                        // show check result
                        txt_quiz_item.setBackgroundColor(cctx.getResources().getColor(R.color.colorPrimary));
                        txt_quiz_item.setTextColor(cctx.getResources().getColor(R.color.mainWhite));
                        if (Utils.SETUP_TEST_SHOW_RESULT_ON_TEST) {
                            if (position + 1 == anwser) {
                                txt_quiz_item.setBackgroundColor(cctx.getResources().getColor(R.color.mainGreen));
                            }
                        }
                        // check
                        if (position + 1 == anwser) {
                            // Point ++
                            setPoint(getPoint() + 1);
                        }

                        // show result on screen
                        result.setText(Integer.toString(getPoint()));
                    }

                    // Disabling each shown row and then the list blocks further taps on this
                    // question; showQuestionNew re-enables the list for the next one.
                    for (int i = 0; i < gr_answers.getChildCount(); i++) {

                        // list all items in a list
                        View childView = gr_answers.getChildAt(i);
                        childView.setEnabled(false);
                    }

                    gr_answers.setEnabled(false);

                }
            });

        } catch (Exception e) {
            Log.v("showQuestion", e.getMessage());
        }
    }


    /**
     * Inflates the layout into a full-screen focusable popup centred over t. Because it is
     * focusable it takes key input, so the back key closes it, which fires any dismiss listener
     * such as the quiz's cursor close.
     */
    private PopupWindow showPopUp(View t, int ResourceId) {
        LayoutInflater inflater = (LayoutInflater) cctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(ResourceId, null);
        // create the popup window
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        boolean focusable = true;
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
        popupWindow.showAtLocation(t, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * @param questionCount number of questions in the test
     */
    private void showTestResult(int questionCount) {
        try {
            // remove all
            mainContent.removeAllViews();

            // change titile
            changeToolbarTitle(cctx.getResources().getString(R.string.title_page_test_result));

            // UT. generate main view
            LayoutInflater inflater = LayoutInflater.from(cctx);
            View vResultView = inflater.inflate(R.layout.layout_quiz_result, null);
            mainContent.addView(vResultView);

            ImageButton t_doQuizAgain = (ImageButton) vResultView.findViewById(R.id.btn_do_quiz_again);
            ImageButton t_btnBackToHome = (ImageButton) vResultView.findViewById(R.id.btn_go_back);

            TextView t_txt_result = (TextView) vResultView.findViewById(R.id.txt_quiz_result);
            TextView t_txt_mess = (TextView) vResultView.findViewById(R.id.txt_quiz_result_mess);

            // setup message
            float doquizResult = Math.round(getPoint() * 100.0F / questionCount);
            // The score is rounded to a whole percent but kept as a float: 7 of 9 gives 77.78,
            // rounded to 78, shown as 78.0%. With zero questions, 0 / 0 is NaN, which Math.round
            // turns into 0.
            t_txt_result.setText(cctx.getResources().getString(R.string.title_page_test_result) + ": " + doquizResult + "%");

            // 80 or more gets the excellent message, above 50 the good one, and 50 or less
            // (including exactly 50) the average one.
            if (doquizResult >= 80)
                t_txt_mess.setText(cctx.getResources().getString(R.string.txt_test_result_excellent));
            else if (doquizResult < 80 && doquizResult > 50)
                t_txt_mess.setText(cctx.getResources().getString(R.string.txt_test_result_good));
            else
                t_txt_mess.setText(cctx.getResources().getString(R.string.txt_test_result_everage));

            // add click event
            t_btnBackToHome.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Returns to the week page of the same Utils.WEEK_ID.
                    genWeekView();
                }
            });

            t_doQuizAgain.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Runs the quiz again with the same TEST_TYPE and LESSON_ID and reloads its
                    // data.
                    StartQuizNew();
                }
            });

            // reset point & x
            setPoint(0);
            setX(0);
        } catch (Exception e){
            Log.v("showTestResult", e.getMessage());
        }
    }
    // endregion

    /**
     * Setup share intent
     */
    protected void shareApp() {

        // Opens a chooser for a plain-text send intent with the app name as subject and the name
        // plus the link as body; any exception is only logged.
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, cctx.getResources().getString(R.string.App_Info_AppName));
            String extraText = cctx.getResources().getString(R.string.App_Info_AppName) + "\n";
            extraText += cctx.getResources().getString(R.string.App_Info_AppLink) + " \n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, extraText);
            cctx.startActivity(Intent.createChooser(sendIntent, cctx.getResources().getString(R.string.txt_choose)));
        } catch (Exception e){
            Log.v("shareApp", e.getMessage());
        }

    }

    protected void genAppInfo(){

        PopupWindow myPopupWindow = showPopUp(mainContent, R.layout.layout_app_info);

        View popupView = myPopupWindow.getContentView();

        ImageView barcode = (ImageView) popupView.findViewById(R.id.im_barcode);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barcode.getLayoutParams();



        // A square of half the stored screen width, e.g. 1080 gives 540 by 540; integer division
        // drops an odd pixel.
        layoutParams.height = Utils.SCRREN_WIDTH / 2;
        layoutParams.width = Utils.SCRREN_WIDTH / 2;

        barcode.setLayoutParams(layoutParams);
        barcode.requestLayout();
    }

    /**
     * The switch writes Utils.SETUP_TEST_SHOW_RESULT_ON_TEST at once and saves nothing here. The
     * language buttons save the language and rebuild the week list behind the popup, which this
     * code does not dismiss.
     */
    protected void genSetupPageView(){
        // inflate layout
        final PopupWindow myPopupWindow = showPopUp(mainContent, R.layout.layout_settings_page);

        // find object
        View popupView = myPopupWindow.getContentView();

        // setup soal hien thi co dap an ko?
        Switch showQuestion = (Switch) popupView.findViewById(R.id.sw_showAnwser);
        showQuestion.setChecked(Utils.SETUP_TEST_SHOW_RESULT_ON_TEST);

        // add change event
        showQuestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Utils.SETUP_TEST_SHOW_RESULT_ON_TEST = isChecked;
            }
        });


        // add click for buttons
        ImageButton btLangEn = (ImageButton) popupView.findViewById(R.id.btn_lang_en);
        btLangEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLang(1);
                genLstWeek();
            }
        });

        ImageButton btLangVn = (ImageButton) popupView.findViewById(R.id.btn_lang_vn);
        btLangVn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLang(0);
                genLstWeek();
            }
        });
    }


    // region ADS
    public void loadPopUpAds(){
        // A fresh interstitial is created and requested on each call, replacing the previous one;
        // loading runs asynchronously, so showPopupAds shows it only if loading has finished.
        try {
            // Phục vụ cho mục đích hiển thị quảng cáo dạng popup
            popupAds = new InterstitialAd(cctx);
            popupAds.setAdUnitId(cctx.getResources().getString(R.string.admob_inters_ad_unit_id));

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("964C8798722B36FB689CB402071E43AE")
                    .build();
            popupAds.loadAd(adRequest);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showPopupAds(){
        try {
            // When the ad has not loaded yet, nothing is shown and ADS_SHOWED keeps its value.
            if(popupAds.isLoaded()) {
                popupAds.show();
                // ghi nhan rang ads nay da dc show
                Utils.ADS_SHOWED = 1;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    // endregion

    // region Dynamic Gridview height

    /**
     *
     * @param gridView gridview need to set height
     * @param noOfColumn columns count
     */
    private void setDynamicHeightGridView(GridView gridView, int noOfColumn) {
        // Only the first item is measured, with spec 0 (unspecified), so every cell is taken to be
        // that height.
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int itemCount = listAdapter.getCount();
        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        if (itemCount > noOfColumn) {
            // calc count row. eg: items count 3, columns: 2, row count: 2
            int rowCount = itemCount / noOfColumn + 1;
            totalHeight *=  rowCount;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     *
     * @param lvWeekItems
     */
    private int setDynamicHeightListView(ListView lvWeekItems) {
        // Like the grid, only the first row is measured. For example, 4 weeks with rows 100 px
        // high give 100 × 5 = 500, while a single week gives 100. It returns the height it set,
        // which genLstWeek ignores.
        ListAdapter listAdapter = lvWeekItems.getAdapter();

        if (listAdapter == null) {
            // pre-condition
            return 0;
        }
        int rowCount = listAdapter.getCount();

        int totalHeight = 0;
        View listItem = listAdapter.getView(0, null, lvWeekItems);
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        if (rowCount > 1) {
            // height of one row times (row count + 1)
            totalHeight *= (rowCount + 1);
        }

        ViewGroup.LayoutParams params = lvWeekItems.getLayoutParams();
        params.height = totalHeight;
        lvWeekItems.setLayoutParams(params);
        lvWeekItems.requestLayout();
        return totalHeight;
    }
    // endregion

    private void setX(int value){
        this.x = value;
    }

    private int getX(){
        return this.x;
    }

    private void setPoint(int value){
        this.point = value;
    }

    private int getPoint(){
        return this.point;
    }
}
