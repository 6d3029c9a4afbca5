/*
 * Tests the shared-subscription screen, a view pager of two fragments under a RecyclerView that
 * acts as the tab bar. One fragment is a plan list loaded from "shared_plans", the other a course
 * list from "shared_products". Every test signs in first, opens the screen for product "p-102"
 * with type "course", and reads the fragments straight from the activity's fragment manager. The
 * chosen plan row decides which pay buttons show and which extras the wallet, online and offline
 * pay pages receive. Failed loads show a retry view per tab, and an unknown token leads back to
 * the splash after a logout request.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment;
import garvidor.companyapp.training.Base_Partion.Shared.Act_Shared_Train;
import garvidor.companyapp.training.Base_Partion.Shared.fragment.Frg_SharedPlan;
import garvidor.companyapp.training.Base_Partion.Shared.fragment.Frg_SharedProducts;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;

@RunWith(RobolectricTestRunner.class)
public class SharedTrainTest extends Screens {
    /**
     * The mobile number every test here signs in with.
     */
    private static final String MOBILE = "7501234567";

    /** The screen as the course page opens it. */
    private static Act_Shared_Train screen() {
        // These extras mirror what the course page sends; product_uuid is what the plan request
        // carries to the backend.
        return start(Act_Shared_Train.class, new Intent()
                .putExtra("product_uuid", "p-102").putExtra("price", "-4").putExtra("type_param", "course"));
    }

    private static <T extends Fragment> T page(Act_Shared_Train screen, Class<T> type) {
        // Both fragments are attached to the activity's fragment manager after setup, so the first
        // one of the requested type is taken; get() throws if none is attached.
        return type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static Frg_SharedPlan plans(Act_Shared_Train screen) {
        Frg_SharedPlan plans = page(screen, Frg_SharedPlan.class);
        // Waits until all three plan rows are laid out; the tests then treat rows 0, 1 and 2 as
        // the three plans in reply order.
        waitFor(() -> plans.recyclerView.getChildCount() == 3);
        return plans;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void choose(Frg_SharedPlan plans, int row) {
        // Plans are chosen through each row's radio button, which is what switches the pay
        // layouts.
        plans.recyclerView.getChildAt(row).findViewById(R.id.radioItem).performClick();
    }

    private static Intent tap(Act_Shared_Train screen, View button) {
        button.performClick();
        // Some starts happen only after a reply, so the started intent is awaited rather than read
        // at once.
        return nextStarted(screen);
    }

    @Test
    public void thePlansAndTheCoursesLoadIntoTheirTabs() {
        signedIn(MOBILE);
        Act_Shared_Train screen = screen();
        Frg_SharedPlan plans = plans(screen);
        assertEquals("بەشداریبوون", text(screen.tabLayout.getChildAt(0), R.id.tv_title));
        assertEquals("کۆرسەکان", text(screen.tabLayout.getChildAt(1), R.id.tv_title));
        // The first recorded plan request must carry the product uuid from the screen's intent.
        assertEquals("p-102", backend.received("shared_plans").get(0).get("product_uuid"));

        View first = plans.recyclerView.getChildAt(0);
        assertEquals("سێ مانگ", text(first, R.id.radioItem));
        // Row 0 shows both a price and a higher display price, while row 1 hides its display
        // price, and row 2 carries the offline badge.
        assertEquals("٤٥ دۆلار", text(first, R.id.tvPrice));
        assertEquals("٦٠ دۆلار", text(first, R.id.tv_display_price));
        assertEquals(View.GONE, plans.recyclerView.getChildAt(1).findViewById(R.id.tv_display_price).getVisibility());
        assertEquals(View.VISIBLE, plans.recyclerView.getChildAt(2).findViewById(R.id.tvOfflineBadge).getVisibility());
        assertEquals("کڕینی ئابوونه", plans.revivalShareText.getText().toString());
        assertEquals("هێشتا بەشداریت نەکردووە", plans.shareSubText.getText().toString());
        assertTrue(plans.topShareText.getText().toString().startsWith("بە یەک بەشداریبوون"));
        // With no plan bought yet, the subscribe texts appear and the bottom card stays hidden.
        assertEquals(View.GONE, plans.bottomTextCard.getVisibility());

        Frg_SharedProducts courses = page(screen, Frg_SharedProducts.class);
        // Waits for more than one course row, then expects four items in the adapter and the same
        // count in the total text, in the app's digits.
        waitFor(() -> courses.recyclerView.getChildCount() > 1);
        assertEquals(4, courses.recyclerView.getAdapter().getItemCount());
        assertEquals("٤", courses.totalCountText.getText().toString());
        assertEquals("کۆرسی یاسای بازرگانی", text(courses.recyclerView.getChildAt(1), R.id.tv_title));
        // Tapping course row 1 opens the single-course page with that row's uuid, c-202.
        Intent course = tap(screen, courses.recyclerView.getChildAt(1));
        assertEquals(Act_Course_Single.class.getName(), course.getComponent().getClassName());
        assertEquals("c-202", course.getStringExtra("product_uuid"));
    }

    @Test
    public void withNoPlanChosenPayingAsksForOne() {
        signedIn(MOBILE);
        Act_Shared_Train screen = screen();
        Frg_SharedPlan plans = plans(screen);
        // Before any choice, the offline layout shows and the wallet one is hidden. Yet both
        // buttons only toast the same prompt and start nothing.
        assertEquals(View.VISIBLE, plans.payOfflineLayout.getVisibility());
        assertEquals(View.GONE, plans.payWalletLayout.getVisibility());
        String ask = "سەرەتا ئەو بەشداریبوونەی دەتەوێت هەڵبژێرە";
        assertEquals(ask, toastOf(() -> plans.getView().findViewById(R.id.tv_pay_offline).performClick()));
        assertEquals(ask, toastOf(() -> plans.getView().findViewById(R.id.tv_pay_wallet).performClick()));
    }

    @Test
    public void aChosenPlanShowsItsPayButtonsAndEachOpensItsPageWithThePlan() {
        signedIn(MOBILE);
        Act_Shared_Train screen = screen();
        Frg_SharedPlan plans = plans(screen);
        View view = plans.getView();

        // Row 0 shows the wallet button and hides the offline one. The online button stays hidden
        // because this build's flavour field is not empty.
        choose(plans, 0);
        assertEquals(View.VISIBLE, plans.payWalletLayout.getVisibility());
        assertEquals(View.GONE, plans.payOnlineLayout.getVisibility()); // this build's flavour is "product"
        assertEquals(View.GONE, plans.payOfflineLayout.getVisibility());
        Intent wallet = tap(screen, view.findViewById(R.id.tv_pay_wallet));
        assertEquals(Dialog_Codeoffe_wallet.class.getName(), wallet.getComponent().getClassName());
        assertEquals("سێ مانگ", wallet.getStringExtra("name"));
        assertEquals(7, wallet.getIntExtra("subscription_id", 0));
        assertEquals("45", wallet.getStringExtra("price"));
        assertEquals("p-102", wallet.getStringExtra("uuid_value"));
        assertEquals("course", wallet.getStringExtra("type_param"));
        assertEquals(1, wallet.getIntExtra("type", 0));
        assertEquals(0, wallet.getIntExtra("discount_able", -1));
        // The wallet page gets the plan's name, id 7 and price "45" with the screen's uuid and
        // type_param; discount_able is 0, type is 1 and typeAction is "submit".
        assertEquals("submit", wallet.getStringExtra("typeAction"));

        // Emptying the flavour field on Global makes the online button appear for row 1 with plan
        // id 8. The finally block restores the field so later tests see the build's value.
        String flavour = Global.cafebazaar;
        Global.cafebazaar = "";
        try {
            choose(plans, 1);
            assertEquals(View.VISIBLE, plans.payOnlineLayout.getVisibility());
            Intent online = tap(screen, view.findViewById(R.id.tv_pay_online));
            assertEquals(Dialog_Codeoff.class.getName(), online.getComponent().getClassName());
            assertEquals(8, online.getIntExtra("subscription_id", 0));
        } finally {
            Global.cafebazaar = flavour;
        }

        // Row 2 swaps the wallet layout for the offline one. The offline page gets the product
        // uuid, plan id 9, the plan's title and price "150".
        choose(plans, 2);
        assertEquals(View.VISIBLE, plans.payOfflineLayout.getVisibility());
        assertEquals(View.GONE, plans.payWalletLayout.getVisibility());
        Intent offline = tap(screen, view.findViewById(R.id.tv_pay_offline));
        assertEquals(Act_Offline_Payment.class.getName(), offline.getComponent().getClassName());
        assertEquals("p-102", offline.getStringExtra("product_uuid"));
        assertEquals(9, offline.getIntExtra("subscription_id", 0));
        assertEquals("ساڵێک بە پارەدانی بانکی", offline.getStringExtra("title"));
        assertEquals("150", offline.getStringExtra("price"));
    }

    @Test
    public void aFailedLoadOffersRetryAndRetryLoads() {
        signedIn(MOBILE);
        // Both tabs' first requests fail, with statuses 500 and 0, and the two different
        // server-error toasts asserted below must both have appeared.
        backend.failNext("shared_plans", 500);
        backend.failNext("shared_products", 0);
        Act_Shared_Train screen = screen();
        Frg_SharedPlan plans = page(screen, Frg_SharedPlan.class);
        Frg_SharedProducts courses = page(screen, Frg_SharedProducts.class);
        waitFor(() -> plans.retryView.getVisibility() == View.VISIBLE && courses.retryView.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.error_server_Failure)));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.errorserver)));

        // Retry reloads only its own tab. The plans helper waits for three rows again, and each
        // retry view hides after its reload succeeds.
        plans.retryView.performClick();
        plans(screen);
        assertEquals(View.GONE, plans.retryView.getVisibility());
        courses.retryView.performClick();
        waitFor(() -> courses.recyclerView.getChildCount() > 1);
        assertEquals(View.GONE, courses.retryView.getVisibility());
    }

    @Test
    public void aTabTapSwitchesThePageAndTheSelectedTabFollowsThePager() {
        signedIn(MOBILE);
        Act_Shared_Train screen = screen();
        RecyclerView tabs = screen.tabLayout;
        // view_comment marks the selected tab and is visible only on the current one.
        assertEquals(View.VISIBLE, tabs.getChildAt(0).findViewById(R.id.view_comment).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(1).findViewById(R.id.view_comment).getVisibility());

        // A tab tap moves the pager at once, while the marker updates later, hence the wait.
        tabs.getChildAt(1).performClick();
        assertEquals(1, screen.viewPager.getCurrentItem());
        waitFor(() -> tabs.getChildAt(1).findViewById(R.id.view_comment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tabs.getChildAt(0).findViewById(R.id.view_comment).getVisibility());

        // Moving the pager directly also moves the marker, so tabs and pager stay in step both
        // ways.
        screen.viewPager.setCurrentItem(0);
        waitFor(() -> tabs.getChildAt(0).findViewById(R.id.view_comment).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOut() {
        ClsSharedPreference prefs = signedIn(MOBILE);
        // With a token the backend does not know, opening the screen starts the splash and clears
        // the login. The logout request then carries that same token.
        prefs.set_api_token("expired");
        Act_Shared_Train screen = screen();
        Intent splash = nextStarted(screen);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
        assertEquals("expired", backend.received("logout").get(0).get("api_token"));
    }
}
