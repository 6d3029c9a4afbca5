/*
 * Drives the shop list screen under Robolectric against the backend. It checks that the categories
 * and the first category's products load, and that both lists fetch a second page as they scroll.
 * It checks that tapping a category replaces the products and that a product row opens the single
 * product screen. It also covers no network, server failures, a rejected token and the back
 * button. Each test signs in with the same number and starts the activity with an empty intent,
 * then asserts on the request parameters the backend records under each request name.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends Screens {
    private static final String MOBILE = "7501234567";

    /**
     * Starts a new shop activity and returns it only once the products list has laid-out children,
     * so callers can read row 0 at once; each call makes a separate activity, which the two-lists
     * test relies on.
     */
    private static Act_List_All_Shop shop() {
        Act_List_All_Shop shop = start(Act_List_All_Shop.class, new Intent());
        waitFor(() -> shop.productsRecycler.getChildCount() > 0);
        return shop;
    }

    /**
     * Reads the text of view id in the row bound at position; findViewHolderForAdapterPosition
     * gives null for a row not laid out, so this is only used on rows already on screen.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items rather than the laid-out children, and gives 0 while no adapter
     * is attached, so a wait on it can begin before the first load.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void theCategoriesAndTheirProductsLoadAndPageAsTheListsScrollAndARowOpensItsProduct() {
        signedIn(MOBILE);
        Act_List_All_Shop shop = shop();
        assertEquals("فرۆشگا", shop.titleText.getText().toString());
        assertEquals(5, count(shop.categoriesRecycler));
        assertEquals("کتێب", text(shop.categoriesRecycler, 0, R.id.tv_title));
        assertEquals(10, count(shop.productsRecycler));
        assertEquals("کتێبی یاسای مەدەنی", text(shop.productsRecycler, 0, R.id.tv_title));
        assertEquals("کتێب", text(shop.productsRecycler, 0, R.id.tv_category));
        assertEquals("١٥,٠٠٠ دۆلار", text(shop.productsRecycler, 0, R.id.tv_price));
        // The first products request names the first category's uuid, so products follow the
        // category at position 0.
        assertEquals("sc-1", backend.received("shop_products").get(0).get("category_uuid"));

        // Scrolling far past the tenth product asks for page 2, and the list grows from 10 to 12,
        // so that page holds two items.
        shop.productsRecycler.scrollBy(0, 10000);
        waitFor(() -> count(shop.productsRecycler) == 12);
        assertEquals("2", backend.received("shop_products").get(1).get("page"));
        // Scrolling categories to the last of five asks for category page 2, which adds one; the
        // products request count stays at 2, so paging categories does not reload products.
        shop.categoriesRecycler.scrollToPosition(4);
        waitFor(() -> count(shop.categoriesRecycler) == 6);
        assertEquals("2", backend.received("shop_categories").get(1).get("page"));
        assertEquals(2, backend.received("shop_products").size());

        // Tapping the second category replaces the product list rather than appending to it: both
        // the item count and the laid-out children drop to one.
        shop.categoriesRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> count(shop.productsRecycler) == 1 && shop.productsRecycler.getChildCount() == 1);
        assertEquals("کۆرسی یاسای سزادان", text(shop.productsRecycler, 0, R.id.tv_title));
        assertEquals("٣٠,٠٠٠ دۆلار", text(shop.productsRecycler, 0, R.id.tv_price));
        shop.productsRecycler.getChildAt(0).performClick();
        // The product row starts the single product screen with the product's uuid in the
        // product_uuid extra.
        Intent product = nextStarted(shop);
        assertEquals(Act_ShopProductSingle.class.getName(), product.getComponent().getClassName());
        assertEquals("p-102", product.getStringExtra("product_uuid"));

        // The fourth category has no products: the empty text shows and the adapter holds zero
        // items.
        shop.categoriesRecycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> shop.noProductsText.getVisibility() == View.VISIBLE);
        assertEquals("هیچ بەرهەمێک نەدۆزرایەوە", shop.noProductsText.getText().toString());
        assertEquals(0, count(shop.productsRecycler));
    }

    @Test
    public void aSecondShopListKeepsItsOwnProducts() {
        signedIn(MOBILE);
        // Two separate activities; changing the category on the first must leave the second with
        // its ten products, so product lists are not shared between screens.
        Act_List_All_Shop first = shop(), second = shop();
        first.categoriesRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> count(first.productsRecycler) == 1);
        assertEquals(10, count(second.productsRecycler));
    }

    @Test
    public void withNoNetworkTheShopSaysSoAndTryingAgainLoads() {
        signedIn(MOBILE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored; with no active network the screen
        // shows its no-network layout and sends no category request at all.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Act_List_All_Shop shop = start(Act_List_All_Shop.class, new Intent());
        assertEquals(View.VISIBLE, shop.noWifiMainLayout.getVisibility());
        assertTrue(backend.received("shop_categories").isEmpty());

        // The network is restored before the try-again tap so the reload can go through; the
        // layout hides once products arrive.
        shadowOf(cm).setActiveNetworkInfo(network);
        shop.findViewById(R.id.tvAll_tryconnection_main).performClick();
        waitFor(() -> count(shop.productsRecycler) == 10);
        assertEquals(View.GONE, shop.noWifiMainLayout.getVisibility());
    }

    @Test
    public void aFailedLoadOffersRetryAndRetryLoads() {
        signedIn(MOBILE);
        // A 500 on categories brings up the main retry layout together with the server failure
        // toast.
        backend.failNext("shop_categories", 500);
        Act_List_All_Shop shop = start(Act_List_All_Shop.class, new Intent());
        waitFor(() -> shop.retryMainLayout.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast(shop.getString(R.string.error_server_Failure)));

        // The next products request fails with status 0, which shows the products-only retry
        // layout and a different toast, while the main retry layout stays hidden.
        backend.failNext("shop_products", 0);
        shop.findViewById(R.id.tvRetry_main).performClick();
        waitFor(() -> shop.retryLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shop.retryMainLayout.getVisibility());
        assertTrue(ShadowToast.showedToast(shop.getString(R.string.errorserver)));

        // The products retry reloads the products and hides its layout once the ten items are
        // back.
        shop.findViewById(R.id.tvRetry).performClick();
        waitFor(() -> count(shop.productsRecycler) == 10);
        assertEquals(View.GONE, shop.retryLayout.getVisibility());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOut() {
        ClsSharedPreference prefs = signedIn(MOBILE);
        // A token the backend does not accept makes the screen start Splash and finish; the stored
        // login is cleared asynchronously, hence the wait, and the logout request carries that
        // same token.
        prefs.set_api_token("expired");
        Act_List_All_Shop shop = start(Act_List_All_Shop.class, new Intent());
        Intent splash = nextStarted(shop);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertTrue(shop.isFinishing());
        waitFor(() -> !prefs.isLoggedIn());
        assertEquals("expired", backend.received("logout").get(0).get("api_token"));
    }

    @Test
    public void backClosesIt() {
        signedIn(MOBILE);
        Act_List_All_Shop shop = shop();
        shop.findViewById(R.id.iv_back).performClick();
        assertTrue(shop.isFinishing());
    }
}
