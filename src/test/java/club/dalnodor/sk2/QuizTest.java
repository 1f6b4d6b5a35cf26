/*
 * Runs the quiz flows of MainActivity under Robolectric. A lesson's or a week's quiz is opened
 * from a week view, set up in the dialog tagged "q", played in a popup and scored on a result
 * screen in content_main. Questions come in random order, so pick finds the right answer by
 * looking up the question text in RIGHT, which must match the active questions of week 1 in the
 * bundled database. The show-answers flag is a static field shared by all tests, so each test here
 * first sets it on. The main looper is idled after clicks that post work, such as showing a dialog
 * or popup.
 */
package club.dalnodor.sk2;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static club.dalnodor.sk2.MainActivityTest.content;
import static club.dalnodor.sk2.MainActivityTest.title;
import static club.dalnodor.sk2.WeekViewTest.openWeek;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** The right option of each active question of week 1; the quiz shows them in random order. */
    private static final Map<String, String> RIGHT = new HashMap<String, String>();

    static {
        // Keys must equal the text shown in txt_question exactly. For a question missing here,
        // pick(screen, true) finds no row and throws, and pick(screen, false) takes the first row.
        RIGHT.put("一 means", "one");
        RIGHT.put("二 is read", "に");
        RIGHT.put("三 means", "three");
        RIGHT.put("山 means", "mountain");
    }

    @Before
    public void showAnswers() {
        Utils.SETUP_TEST_SHOW_RESULT_ON_TEST = true;
    }

    /** Taps a quiz button, then the setup dialog's start button, and returns the quiz popup. */
    static PopupWindow startQuiz(MainActivity activity, View quizButton) {
        quizButton.performClick();
        // The dialog is shown through a fragment transaction that runs only when the looper idles;
        // without this, findFragmentByTag returns null.
        shadowOf(getMainLooper()).idle();
        DialogFragment setup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("q");
        setup.getView().findViewById(R.id.startQuiz).performClick();
        // Starting also posts work, so the popup is shown only after this idle.
        // getLatestPopupWindow then returns the quiz rather than an earlier popup.
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the right or a wrong option of the question shown and returns the picked row. */
    static TextView pick(View screen, boolean right) {
        ListView answers = (ListView) screen.findViewById(R.id.gr_answers);
        String answer = RIGHT.get(text(screen, R.id.txt_question));
        // Only rows laid out as children are searched, so the wanted option must be on screen.
        for (int i = 0; i < answers.getChildCount(); i++) {
            TextView row = (TextView) answers.getChildAt(i);
            // When right is false, any row whose text differs from the answer matches, so the
            // first wrong row is picked.
            if (row.getText().toString().equals(answer) == right) {
                answers.performItemClick(row, i, i);
                return row;
            }
        }
        throw new AssertionError("no such option");
    }

    static int background(View row) {
        // The cast fails if the quiz has set anything but a plain colour as the row's background.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    static void next(View screen) {
        // Next either shows the following question or, after the last, closes the popup and shows
        // the result; the idle lets posted work run first.
        screen.findViewById(R.id.btn_next_question).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aLessonQuizRunsFromSetupToResultAndBackToTheWeek() {
        MainActivity activity = openWeek(0);
        PopupWindow popup = startQuiz(activity, content(activity).getChildAt(0).findViewById(R.id.btn_gotoTest));
        View screen = popup.getContentView();

        // Lesson 1 has three active questions. Each right pick turns the row green and raises the
        // running score in txt_result to the question number: 1, 2, then 3.
        for (int question = 1; question <= 3; question++) {
            TextView row = pick(screen, true);
            assertEquals(color(R.color.mainGreen), background(row));
            assertEquals(Integer.toString(question), text(screen, R.id.txt_result));
            next(screen);
        }

        // Three right of three gives 100.0%, with one decimal, and the top message. The quiz's own
        // title replaces the week's.
        assertFalse(popup.isShowing());
        assertEquals("Quiz result", title(activity));
        View result = content(activity).getChildAt(0);
        assertEquals("Quiz result: 100.0%", text(result, R.id.txt_quiz_result));
        assertEquals("Excellent!", text(result, R.id.txt_quiz_result_mess));

        // Going back restores the week view, and with it the week's name as title.
        result.findViewById(R.id.btn_go_back).performClick();
        assertEquals("Week 1", title(activity));
    }

    @Test
    public void picksScoreOnlyWhenRightAndEachBandHasItsMessage() {
        MainActivity activity = openWeek(0);
        content(activity).getChildAt(0).findViewById(R.id.btn_gotoTest).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment setup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("q");
        ((CompoundButton) setup.getView().findViewById(R.id.sw_showAnwser)).setChecked(false);
        setup.getView().findViewById(R.id.startQuiz).performClick();
        shadowOf(getMainLooper()).idle();
        View screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        // With show-answers off, a right pick is not coloured green but still scores.
        assertEquals(color(R.color.colorPrimary), background(pick(screen, true)));
        assertEquals("1", text(screen, R.id.txt_result));
        next(screen);
        // A wrong pick leaves the score at 1.
        TextView wrong = pick(screen, false);
        assertEquals(color(R.color.colorPrimary), background(wrong));
        assertEquals("1", text(screen, R.id.txt_result));
        // The list is disabled after a pick, so a second pick cannot change the score.
        assertFalse(screen.findViewById(R.id.gr_answers).isEnabled());
        next(screen);
        pick(screen, true);
        next(screen);

        View result = content(activity).getChildAt(0);
        // Two right of three is 66.67%, and the screen shows 67.0%, so the share is rounded to a
        // whole percent before it is shown with one decimal; this falls in the middle message
        // band.
        assertEquals("Quiz result: 67.0%", text(result, R.id.txt_quiz_result));
        assertEquals("Good, keep going.", text(result, R.id.txt_quiz_result_mess));

        // Do again reruns the quiz; stopping at once scores 0 of 3.
        result.findViewById(R.id.btn_do_quiz_again).performClick();
        shadowOf(getMainLooper()).idle();
        screen = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Do again opens a new quiz popup directly, asking one of week 1's questions.
        assertTrue(RIGHT.containsKey(text(screen, R.id.txt_question)));
        screen.findViewById(R.id.btn_stopQuiz).performClick();
        result = content(activity).getChildAt(0);
        // Zero of three gives 0.0% and the lowest band's message.
        assertEquals("Quiz result: 0.0%", text(result, R.id.txt_quiz_result));
        assertEquals("Average: study this part again.", text(result, R.id.txt_quiz_result_mess));
    }

    @Test
    public void aQuizLeftWithBackLeavesNoPointsToTheNext() {
        MainActivity activity = openWeek(0);
        View quizButton = content(activity).getChildAt(0).findViewById(R.id.btn_gotoTest);
        PopupWindow popup = startQuiz(activity, quizButton);
        // One point is scored before the popup is closed from outside the quiz.
        pick(popup.getContentView(), true);
        // What the back key does to the popup
        popup.dismiss();

        // The new quiz is stopped before any pick, so it must read 0.0%; the check fails if the
        // earlier point carried over.
        startQuiz(activity, quizButton).getContentView().findViewById(R.id.btn_stopQuiz).performClick();
        assertEquals("Quiz result: 0.0%", text(content(activity).getChildAt(0), R.id.txt_quiz_result));
    }

    @Test
    public void aPickLocksTheListWhenSomeRowsAreOutOfSight() {
        MainActivity activity = openWeek(0);
        View screen = startQuiz(activity, content(activity).getChildAt(0).findViewById(R.id.btn_gotoTest)).getContentView();
        ListView answers = (ListView) screen.findViewById(R.id.gr_answers);
        // Shrinking the list to one row's height leaves some options without a child view.
        answers.layout(0, 0, answers.getWidth(), answers.getChildAt(0).getHeight());
        assertTrue(answers.getChildCount() < answers.getCount());

        answers.performItemClick(answers.getChildAt(0), 0, 0);
        // The pick must still lock the whole list, not only the rows that have views.
        assertFalse(answers.isEnabled());
    }

    @Test
    public void theWeekQuizAsksEveryActiveQuestionOfTheWeek() {
        MainActivity activity = openWeek(0);
        // The bottom bar is the last child of the week's content, and its button quizzes on the
        // whole week.
        View bottom = content(activity).getChildAt(content(activity).getChildCount() - 1);
        PopupWindow popup = startQuiz(activity, bottom.findViewById(R.id.btn_quiz_week));

        // Week 1 has four active questions across its lessons, the four keys of RIGHT; after the
        // fourth next the popup is closed.
        for (int question = 1; question <= 4; question++) {
            assertTrue(popup.isShowing());
            pick(popup.getContentView(), true);
            next(popup.getContentView());
        }
        assertFalse(popup.isShowing());
        assertEquals("Quiz result: 100.0%", text(content(activity).getChildAt(0), R.id.txt_quiz_result));
    }

    @Test
    public void aLessonWithoutQuestionsSaysSo() {
        // Row 2 opens week 3, whose first lesson has no questions, so the question line carries a
        // notice instead.
        MainActivity activity = openWeek(2);
        View screen = startQuiz(activity, content(activity).getChildAt(0).findViewById(R.id.btn_gotoTest)).getContentView();

        assertEquals("No questions for this lesson yet.", text(screen, R.id.txt_question));
    }

    @Test
    public void testDataIsScopedByLessonElseByWeekAndLimited() {
        AppModel model = new AppModel(RuntimeEnvironment.getApplication());

        // A non-zero second argument selects rows by DayID even when the first argument names
        // another week; here lesson 1 gives its three rows.
        Cursor lesson = model.getTestData(2, 1, 0);
        assertEquals(3, lesson.getCount());
        while (lesson.moveToNext()) {
            assertEquals(1, lesson.getInt(lesson.getColumnIndex("DayID")));
        }
        // A second argument of 0 falls back to the whole week in the first argument, giving week
        // 1's four rows. The third argument caps the count, so 1 leaves one row and 0 leaves all.
        assertEquals(4, model.getTestData(1, 0, 0).getCount());
        assertEquals(1, model.getTestData(1, 0, 1).getCount());
    }
}
