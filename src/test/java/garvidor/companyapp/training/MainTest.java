/*
 * Robolectric tests drive the main activity against the shared test backend from the Screens base
 * class. Each test signs a user in, starts Act_Main and waits for its loading overlay to clear. It
 * then checks the shop and teacher lists, the home slider, the navigation drawer and the update
 * prompt. Taps go to real views, and results are read from the next started intent or from the
 * backend's record of received requests. Server behaviour is set before the activity starts,
 * through backend.data() or failNext, so it is already in place for the very first load. tapDrawer
 * is package-visible so other test classes can reuse it.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.Main.Dialog.Dialog_NewVersion;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Navigation_Drawer_Item;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Navigation_Drawer;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Frg_Profile;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends Screens {
    private static final String MOBILE = "7501234567";

    /**
     * Returns only once rlLoading is GONE, so the lists and retry panel the tests read come from a
     * finished home load. A test that must catch something fired at launch, such as the update
     * prompt, calls start directly instead.
     */
    private static Act_Main main() {
        Act_Main main = start(Act_Main.class, new Intent());
        waitFor(() -> main.rlLoading.getVisibility() == View.GONE);
        return main;
    }

    /**
     * Reads a TextView by layout child index, not by adapter position, so row 0 is the first row
     * on screen. That matches adapter order only while the list sits at its start, as it does
     * right after main().
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Lets the drawer slide to where it is going (the device draws each frame of it). */
    private static void slide(Act_Main main) {
        // Fifty steps of 20 ms advance the looper by one simulated second. Calling computeScroll
        // after each step moves the drawer's settling animation one frame on, so isDrawerOpen sees
        // the final position rather than a half-open one.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.drawerLayout.computeScroll();
        }
    }

    /** Taps the drawer row with this title, or the sub-item with this title. */
    static void tapDrawer(Act_Main main, String title) {
        RecyclerView drawer = main.rvNavigation;
        // Each position is scrolled into view and waited for because RecyclerView only creates
        // view holders for rows it has laid out; findViewHolderForAdapterPosition returns null for
        // the rest.
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            drawer.scrollToPosition(i);
            // Copied into an effectively final local so the lambda can capture it.
            int position = i;
            waitFor(() -> drawer.findViewHolderForAdapterPosition(position) != null);
            View row = drawer.findViewHolderForAdapterPosition(i).itemView;
            // Top-level rows are matched on their tvTitle text and clicked through rl_main_item.
            // The first match wins, so a title that appears twice always taps the earlier row.
            if (((TextView) row.findViewById(R.id.tvTitle)).getText().toString().equals(title)) {
                row.findViewById(R.id.rl_main_item).performClick();
                return;
            }
            // Otherwise the row's nested sub-item list is searched, but only among the children it
            // has laid out, so sub-items that are not laid out are never found.
            RecyclerView subItems = row.findViewById(R.id.rv_navigation_drawer_subItem);
            for (int j = 0; j < subItems.getChildCount(); j++) {
                if (((TextView) subItems.getChildAt(j).findViewById(R.id.tvTitle)).getText().toString().equals(title)) {
                    subItems.getChildAt(j).findViewById(R.id.cl_parent).performClick();
                    return;
                }
            }
        }
        // Reached only when no top-level title and no laid-out sub-item title matched.
        throw new AssertionError("no drawer row " + title);
    }

    @Test
    public void theHomeShowsTheShopAndTheTeachersAndTheirCardsOpenTheirPages() {
        signedIn(MOBILE);
        Act_Main main = main();

        assertEquals("کتێبی یاسای مەدەنی", text(main.rvShop, 0, R.id.tv_title));
        assertEquals("١٥,٠٠٠ دۆلار", text(main.rvShop, 0, R.id.tv_price));
        assertEquals("د. هێمن ئەحمەد", text(main.rvTeachers, 0, R.id.tv_title));
        assertEquals("4 کۆرسە فێرکاری", text(main.rvTeachers, 0, R.id.tv_count_course));

        // The second shop card is clicked through layout_clickable, and its uuid reaches the
        // product page as the product_uuid extra.
        main.rvShop.getChildAt(1).findViewById(R.id.layout_clickable).performClick();
        Intent product = nextStarted(main);
        assertEquals(Act_ShopProductSingle.class.getName(), product.getComponent().getClassName());
        assertEquals("p-102", product.getStringExtra("product_uuid"));

        // Teacher cards pass their uuid under a different key, m_uuid.
        main.rvTeachers.getChildAt(1).findViewById(R.id.layout_clickable).performClick();
        Intent teacher = nextStarted(main);
        assertEquals(Act_Teachers_Single.class.getName(), teacher.getComponent().getClassName());
        assertEquals("t-2", teacher.getStringExtra("m_uuid"));
    }

    @Test
    public void aDiscountStrikesThePriceAndAFreeProductSaysSo() {
        signedIn(MOBILE);
        Act_Main main = main();
        View discounted = main.rvShop.getChildAt(1);
        // On a discounted card, tv_price holds the price after the discount and tv_price_discount
        // the price before it: 40,000 less 25% gives 30,000. Row 0 has no discount, so its
        // percentage label is GONE. Row 2 costs nothing and shows a free label in place of a
        // number.
        assertEquals("٣٠,٠٠٠ دۆلار", text(main.rvShop, 1, R.id.tv_price));
        assertEquals("٤٠,٠٠٠ دۆلار", text(main.rvShop, 1, R.id.tv_price_discount));
        assertEquals("25%", text(main.rvShop, 1, R.id.tv_takhfif));
        assertEquals(View.VISIBLE, discounted.findViewById(R.id.iv_discount).getVisibility());
        assertEquals(View.GONE, main.rvShop.getChildAt(0).findViewById(R.id.tv_takhfif).getVisibility());
        assertEquals("بەخۆڕایی", text(main.rvShop, 2, R.id.tv_price));
    }

    @Test
    public void tappingASlideOpensItsLinkAndASlideWithoutOneStays() {
        signedIn(MOBILE);
        Act_Main main = main();
        RecyclerView slider = main.rvSlider;
        View first = slider.getChildAt(0);
        // The tap goes to the slider itself as a DOWN/UP pair at the centre of the first slide, so
        // it passes through the RecyclerView's own touch handling rather than a click listener on
        // a child.
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        touch(slider, MotionEvent.ACTION_DOWN, x, y);
        touch(slider, MotionEvent.ACTION_UP, x, y);
        Intent link = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The slide's link opens as an ACTION_VIEW intent on a URL under the backend's base
        // address.
        assertEquals(backend.url() + "news/1", link.getDataString());

        slider.scrollToPosition(1);
        waitFor(() -> slider.findViewHolderForAdapterPosition(1) != null);
        // Only x is recomputed for the second slide; y is kept from the first.
        View second = slider.findViewHolderForAdapterPosition(1).itemView;
        x = second.getLeft() + second.getWidth() / 2f;
        touch(slider, MotionEvent.ACTION_DOWN, x, y);
        touch(slider, MotionEvent.ACTION_UP, x, y);
        waitFor(() -> true);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withNoNetworkTheHomeShowsPlaceholders() {
        signedIn(MOBILE);
        // With the active network cleared before start, main_page is never called. Each list is
        // filled with placeholder rows whose titles are INVISIBLE, three of them in the shop.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Act_Main main = main();

        assertEquals(View.VISIBLE, main.tvNoNet.getVisibility());
        assertEquals(3, main.rvShop.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, main.rvShop.getChildAt(0).findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.INVISIBLE, main.rvTeachers.getChildAt(0).findViewById(R.id.tv_title).getVisibility());
        assertTrue(backend.received("main_page").isEmpty());
    }

    @Test
    public void aFailedHomeOffersRetryAndRetryLoadsIt() {
        signedIn(MOBILE);
        // failNext fails only the next main_page call, with status 500. The first load therefore
        // shows rlRetry, and the retry's request succeeds and fills the three shop rows.
        backend.failNext("main_page", 500);
        Act_Main main = main();
        assertEquals(View.VISIBLE, main.rlRetry.getVisibility());

        main.findViewById(R.id.tvRetry).performClick();
        waitFor(() -> main.rvShop.getChildCount() == 3);
        assertEquals(View.GONE, main.rlRetry.getVisibility());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOut() {
        ClsSharedPreference prefs = signedIn(MOBILE);
        // The backend does not accept this token, so the home load is rejected. The app then
        // clears the session, sends the old token to logout and returns to Splash.
        prefs.set_api_token("expired");
        Act_Main main = main();
        Intent splash = nextStarted(main);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
        assertEquals("expired", backend.received("logout").get(0).get("api_token"));
    }

    @Test
    public void theMenuOpensTheDrawerAndItsRowsOpenTheirScreens() {
        signedIn(MOBILE);
        Act_Main main = main();
        View menu = main.findViewById(R.id.iv_menu);
        // The menu icon is pressed with raw touch events at (1, 1), inside the view, and slide
        // lets the drawer finish opening.
        touch(menu, MotionEvent.ACTION_DOWN, 1, 1);
        touch(menu, MotionEvent.ACTION_UP, 1, 1);
        slide(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));

        tapDrawer(main, main.getString(R.string.profile));
        // The profile row shows Frg_Profile under the tag "profile" in flContainer and closes the
        // drawer. The back press removes the fragment and hides the container again.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("profile") instanceof Frg_Profile);
        assertEquals(View.VISIBLE, main.flContainer.getVisibility());
        slide(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("profile") == null);
        assertEquals(View.GONE, main.flContainer.getVisibility());

        // The update row opens Dialog_NewVersion with the app file link and an empty type. The
        // forced prompt in the later test carries "force" instead.
        tapDrawer(main, main.getString(R.string.update_app));
        Intent update = nextStarted(main);
        assertEquals(Dialog_NewVersion.class.getName(), update.getComponent().getClassName());
        assertEquals(backend.url() + "files/app.apk", update.getStringExtra("link_app"));
        assertEquals("", update.getStringExtra("type"));
    }

    @Test
    public void aDrawerRowWithNoSubItemListClosesAndOpens() {
        signedIn(MOBILE);
        Act_Main main = main();
        Adapter_Navigation_Drawer drawer = (Adapter_Navigation_Drawer) main.rvNavigation.getAdapter();
        // The last drawer row loses its sub-item list. With null sub-items, the first tap leaves
        // isExpand false and the second sets it true.
        Obj_Navigation_Drawer_Item more = drawer.getData().get(drawer.getItemCount() - 1);
        more.setSubItems(null);
        tapDrawer(main, more.getTitle());
        assertFalse(more.isExpand());
        tapDrawer(main, more.getTitle());
        assertTrue(more.isExpand());
    }

    @Test
    public void signingOutEndsTheSessionOnTheServerAndHere() {
        ClsSharedPreference prefs = signedIn(MOBILE);
        String token = prefs.get_api_token();
        Act_Main main = main();
        // Sign-out sends the current token to logout, clears the local session, opens Splash and
        // finishes Act_Main.
        tapDrawer(main, main.getString(R.string.sign_out));
        Intent splash = nextStarted(main);

        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertEquals(token, backend.received("logout").get(0).get("api_token"));
        assertFalse(prefs.isLoggedIn());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionOpensTheUpdatePromptForcedWhenTheServerSaysSo() {
        // The advertised version and a status of 1 are written into the backend settings before
        // start, so the first settings read sees them. start is used rather than main() because
        // the prompt is checked straight after launch.
        backend.data().getAsJsonObject("settings").getAsJsonObject("general").addProperty("version_android", "13");
        backend.data().getAsJsonObject("settings").getAsJsonObject("general").addProperty("update_status_android", 1);
        signedIn(MOBILE);
        Act_Main main = start(Act_Main.class, new Intent());
        Intent update = nextStarted(main);
        assertEquals(Dialog_NewVersion.class.getName(), update.getComponent().getClassName());
        assertEquals("force", update.getStringExtra("type"));
        assertEquals("13", update.getStringExtra("version_app"));
    }

    @Test
    public void theDrawersShopRowOpensTheShopListAndTheBasket() {
        signedIn(MOBILE);
        Act_Main main = main();
        tapDrawer(main, main.getString(R.string.shop_list));
        // Each nextStarted call consumes one intent, so the second assertion sees only the basket
        // activity.
        assertEquals(Act_List_All_Shop.class.getName(), nextStarted(main).getComponent().getClassName());
        tapDrawer(main, main.getString(R.string.basket));
        assertEquals(Act_List_Buy_Packet.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
