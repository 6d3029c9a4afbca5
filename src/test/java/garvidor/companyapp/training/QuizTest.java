/*
 * Exercises the embedded quiz library under Robolectric. It covers the quiz activity and its
 * navigation graph, the adapter that lists result answers, Gson parsing of the library's reply
 * models, the digit-conversion helper, and the dashboard touch dispatcher. Each test builds its
 * own views or activity from the application context. The only state shared across them is Koin's
 * global context: the first test expects it to be running before any quiz activity exists, gone
 * after the activity is destroyed, and running again once a new quiz activity is set up.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvidor.barexamlibrary.data.model.response.errorMessage.ResponseErrorMessageModel;
import com.garvidor.barexamlibrary.data.model.response.get_category_detail.ResponseGetCategoryDetailModel;
import com.garvidor.barexamlibrary.data.model.response.set_quiz_question.ResultAnswer;
import com.garvidor.barexamlibrary.ui.view.activity.QuizActivity;
import com.garvidor.barexamlibrary.ui.view.adapter.result_answer_list.ResultAnswerAdapter;
import com.garvidor.barexamlibrary.ui.view.fragment.QuizStartFragment;
import com.garvidor.barexamlibrary.utils.extention.NumberKt;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import io.github.inflationx.viewpump.ViewPump;
import ir.welnevo.dictionarymodule.ui.view.fragment.DashBoardFragment;
import ir.welnevo.dictionarymodule.ui.view.fragment.TouchDispatcher;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Reaches the first fragment the graph shows: the NavHostFragment in R.id.my_nav_fragment
     * holds it as its primary navigation fragment, so the cast fails if the graph opens on any
     * other destination.
     */
    private static QuizStartFragment start(ActivityController<QuizActivity> quiz) {
        NavHostFragment host = (NavHostFragment) quiz.get().getSupportFragmentManager().findFragmentById(R.id.my_nav_fragment);
        return (QuizStartFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A caller starts the quiz with the quiz's id; the graph opens on it, and closing stops Koin. */
    @Test
    public void theQuizOpensOnTheGivenQuizAndStopsKoinWhenItCloses() {
        // Both must already exist before a quiz activity is built, so the null check after destroy
        // measures the activity's own teardown and nothing else.
        assertNotNull(ViewPump.get());
        assertNotNull(GlobalContext.INSTANCE.getOrNull());
        // The id travels as the int extra "quizId"; the start fragment reads back 7, and the
        // number also appears in its title text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("quizId", 7);
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup();
        QuizStartFragment first = start(quiz);
        assertEquals(7, first.getQuizId());
        assertEquals("تاقیکردنەوەی ژمارە 7", ((TextView) first.getView()).getText().toString());

        // Walking the controller through pause, stop and destroy runs the activity's full
        // teardown, after which Koin's global context must be empty.
        quiz.pause().stop().destroy();
        assertNull(GlobalContext.INSTANCE.getOrNull());
        // opened again, the quiz starts Koin again
        assertEquals(0, start(Robolectric.buildActivity(QuizActivity.class).setup()).getQuizId());
        assertNotNull(GlobalContext.INSTANCE.getOrNull());
    }

    @Test
    public void resultRowsShowPlainTextAndTheVerdictInItsColour() {
        // The adapter only binds rows once a laid-out RecyclerView asks for them, hence the list,
        // layout manager and FrameLayout parent.
        ResultAnswerAdapter adapter = new ResultAnswerAdapter(RuntimeEnvironment.getApplication());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(list);
        // The first answer carries HTML markup and is correct; the second has a null answer and is
        // wrong. Together they check that tags are stripped, that null shows as empty text, and
        // that the verdict colour follows the boolean.
        adapter.updateList(Arrays.asList(new ResultAnswer("<p>ماددەی <b>١</b></p>", "بەڵێ", true), new ResultAnswer("پرسیار", null, false)));
        // Measuring and laying out at 1000 by 2000 pixels gives room for both rows, so they exist
        // as children 0 and 1.
        parent.measure(1000, 2000);
        parent.layout(0, 0, 1000, 2000);

        assertEquals("ماددەی ١", ((TextView) list.getChildAt(0).findViewById(R.id.txtQuestionTitle)).getText().toString());
        TextView verdict = list.getChildAt(0).findViewById(R.id.txtIsCorrect);
        assertEquals("وەڵامی دروست", verdict.getText().toString());
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.color_green), verdict.getCurrentTextColor());
        TextView wrong = list.getChildAt(1).findViewById(R.id.txtIsCorrect);
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.color_red), wrong.getCurrentTextColor());
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.txtAnswerTitle)).getText().toString());

        // Replacing the list with a single item must drop the earlier two rather than append, so
        // the count becomes 1.
        adapter.updateList(Collections.singletonList(new ResultAnswer("تەنها", "یەک", true)));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void theRepliesParseAndTheFirstMessageIsTheFirstNotBlank() {
        Gson gson = new Gson();
        // error.message is a single space, so it is passed over as blank, and the top-level
        // "message" wins over "message_fa". With only message_fa present, that value is returned;
        // with no fields at all, the result is null.
        assertEquals("هەڵە", gson.fromJson("{\"error\":{\"message\":\" \"},\"message\":\"هەڵە\",\"message_fa\":\"x\"}", ResponseErrorMessageModel.class).firstMessageOrNull());
        assertEquals("x", gson.fromJson("{\"message_fa\":\"x\"}", ResponseErrorMessageModel.class).firstMessageOrNull());
        assertNull(gson.fromJson("{}", ResponseErrorMessageModel.class).firstMessageOrNull());
        // An empty "details" object must still parse into a non-null details value.
        assertNotNull(gson.fromJson("{\"details\":{}}", ResponseGetCategoryDetailModel.class).getDetails());
        // The plain digits and the U+066B separator come back in the forms the assertion gives,
        // with U+060C as the separator.
        assertEquals("۱۲\u060c۵", NumberKt.toPersianNumber("12\u066b5"));
    }

    @Test
    public void theDashboardLeavesItsTouchesToTheTouchedView() {
        long now = SystemClock.uptimeMillis();
        // onTouch returning false means the dispatcher does not consume a down event on the
        // touched view, leaving that view's own handling to run.
        TouchDispatcher dispatcher = new TouchDispatcher(0, new DashBoardFragment());
        assertFalse(dispatcher.onTouch(new TextView(RuntimeEnvironment.getApplication()), MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0)));
    }
}
