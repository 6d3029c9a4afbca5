/*
 * Tests the shop product page and its path into the basket. A product opens from the home shop
 * list or directly by uuid, attributes and count are picked, and adding it starts the basket page.
 * Paying sends the basket as JSON to "check_packet" and opens the complete-info page. Every test
 * signs in first; product() waits until the main layout shows, which marks that the "shop_product"
 * reply has been bound. Other tests cover prices for discounted and free products, replacing a
 * basket row, slider links, retry and no-network states, and logout for a stale token.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Activity.Act_CompeleteInfo;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class ShopProductTest extends Screens {
    private static final String MOBILE = "7501234567";

    private static Act_ShopProductSingle product(String uuid) {
        Act_ShopProductSingle page = start(Act_ShopProductSingle.class, new Intent().putExtra("product_uuid", uuid));
        // The page keeps mainLayout hidden until its reply arrives, so waiting for VISIBLE means
        // the product is on screen.
        waitFor(() -> page.mainLayout.getVisibility() == View.VISIBLE);
        return page;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Adds the page's product to the basket and opens the basket it starts. */
    private static Act_List_Buy_Packet add(Act_ShopProductSingle page) {
        page.findViewById(R.id.tv_add_basket).performClick();
        // The add button starts the basket page, which is then built from that very intent so it
        // sees what the product page stored.
        Intent basket = nextStarted(page);
        assertEquals(Act_List_Buy_Packet.class.getName(), basket.getComponent().getClassName());
        return start(Act_List_Buy_Packet.class, basket);
    }

    @Test
    public void aProductFromTheHomeWithItsChosenAttributesAndCountReachesTheBasketAndIsChecked() {
        signedIn(MOBILE);
        Act_Main main = start(Act_Main.class, new Intent());
        // The home shop list fills asynchronously; tapping its first row is expected to open
        // product p-101.
        waitFor(() -> main.rvShop.getChildCount() > 0);
        main.rvShop.getChildAt(0).findViewById(R.id.layout_clickable).performClick();
        Act_ShopProductSingle page = start(Act_ShopProductSingle.class, nextStarted(main));
        waitFor(() -> page.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals("p-101", backend.received("shop_product").get(0).get("product_uuid"));
        assertEquals("کتێبی یاسای مەدەنی", text(page.titleView));
        assertEquals("کتێب", text(page.categoryView));
        assertEquals("١٥,٠٠٠ دۆلار", text(page.priceView));
        assertEquals(View.GONE, page.exPriceView.getVisibility());
        assertEquals("هەموو یاسای مەدەنی بە ڕوونکردنەوەوە.", text(page.descriptionView).trim());
        assertEquals(2, page.rvSlider.getAdapter().getItemCount());
        // Three attribute groups show. Group 1 is a radio group whose second button is picked, and
        // plus then raises the count from 1 to 2.
        assertEquals(3, page.attributesLayout.getChildCount());
        RadioGroup colors = (RadioGroup) page.attributesLayout.getChildAt(1);
        assertEquals("شین", text((RadioButton) colors.getChildAt(1)));
        colors.getChildAt(1).performClick();
        page.findViewById(R.id.tv_plus).performClick();
        assertEquals("٢", text(page.countView));

        Act_List_Buy_Packet basket = add(page);
        assertEquals(1, basket.recyclerView.getChildCount());
        View row = basket.recyclerView.getChildAt(0);
        assertEquals("کتێبی یاسای مەدەنی", text(row.findViewById(R.id.tv_title)));
        assertEquals("٢ دانە", text(row.findViewById(R.id.tv_count)));
        basket.findViewById(R.id.tv_pay).performClick();
        assertEquals(Act_CompeleteInfo.class.getName(), nextStarted(basket).getComponent().getClassName());
        // The packet JSON holds the product uuid, one attribute uuid per group (three in all), and
        // count 2; comparing the exact string also pins the key order.
        assertEquals("[{\"shopProduct_uuid\":\"p-101\",\"attributes_uuid\":[\"a-1\",\"a-4\",\"a-5\"],\"count\":2}]",
                backend.received("check_packet").get(0).get("packet"));
    }

    @Test
    public void aDiscountStrikesThePriceAndAFreeProductSaysSo() {
        signedIn(MOBILE);
        Act_ShopProductSingle discounted = product("p-102");
        // p-102 shows 30,000 with the old price 40,000 struck through, and the percent follows as
        // (40,000 − 30,000) / 40,000 = 25%. It has no attributes.
        assertEquals("٣٠,٠٠٠ دۆلار", text(discounted.priceView));
        assertEquals("٤٠,٠٠٠ دۆلار", text(discounted.exPriceView));
        assertEquals(View.VISIBLE, discounted.exPriceView.getVisibility());
        assertEquals("25%", text(discounted.percentView));
        assertEquals(0, discounted.attributesLayout.getChildCount());
        // p-103 shows the free label in place of a number.
        assertEquals("بەخۆڕایی", text(product("p-103").priceView));
    }

    @Test
    public void aProductAddedAgainTakesThePlaceOfItsRowAndTheCountStaysAtLeastOne() {
        signedIn(MOBILE);
        Act_ShopProductSingle page = product("p-101");
        // Plus raises the count to 2 for the first add. Afterwards two minus taps go 2 to 1, then
        // stay at 1, so the count never drops below one.
        page.findViewById(R.id.tv_plus).performClick();
        add(page);
        page.findViewById(R.id.tv_minus).performClick();
        page.findViewById(R.id.tv_minus).performClick();
        assertEquals("١", text(page.countView));
        Act_List_Buy_Packet basket = add(page);
        // Adding the same product again replaces its row: still one row, now with count 1 rather
        // than the earlier 2.
        assertEquals(1, basket.recyclerView.getChildCount());
        assertEquals("١ دانە", text(basket.recyclerView.getChildAt(0).findViewById(R.id.tv_count)));
    }

    @Test
    public void addingMoreFromTheBasketClosesTheProductPage() {
        signedIn(MOBILE);
        Act_ShopProductSingle page = product("p-102");
        Act_List_Buy_Packet basket = add(page);
        // The basket's add-more button finishes the product page and opens the full shop list.
        basket.findViewById(R.id.tv_add).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Act_List_All_Shop.class.getName(), nextStarted(basket).getComponent().getClassName());
    }

    @Test
    public void tappingASlideOpensItsLink() {
        signedIn(MOBILE);
        Act_ShopProductSingle page = product("p-101");
        waitFor(() -> page.rvSlider.getChildCount() > 0);
        View slide = page.rvSlider.getChildAt(0);
        // A down and up at the centre of the first slide make a tap. The slider turns it into a
        // view intent for that slide's link, which is built on the backend URL.
        touch(page.rvSlider, MotionEvent.ACTION_DOWN, slide.getWidth() / 2f, slide.getHeight() / 2f);
        touch(page.rvSlider, MotionEvent.ACTION_UP, slide.getWidth() / 2f, slide.getHeight() / 2f);
        Intent link = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(backend.url() + "shop/101", link.getDataString());
    }

    @Test
    public void failuresAndNoNetworkOfferRetryAndRetryLoads() {
        signedIn(MOBILE);
        // The first load answers 500, so the retry layout shows with the failure toast and the
        // main layout stays hidden.
        backend.failNext("shop_product", 500);
        Act_ShopProductSingle page = start(Act_ShopProductSingle.class, new Intent().putExtra("product_uuid", "p-101"));
        waitFor(() -> page.retryLayout.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast(page.getString(R.string.error_server_Failure)));
        assertEquals(View.GONE, page.mainLayout.getVisibility());

        // The retry fails again, with status 0, giving the other server-error toast, and the retry
        // layout remains.
        backend.failNext("shop_product", 0);
        assertEquals(page.getString(R.string.errorserver), toastOf(() -> page.findViewById(R.id.tvRetry).performClick()));
        assertEquals(View.VISIBLE, page.retryLayout.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, retry shows the no-wifi layout without sending a request, so the
        // backend still holds only the two earlier calls.
        shadowOf(cm).setActiveNetworkInfo(null);
        page.findViewById(R.id.tvRetry).performClick();
        assertEquals(View.VISIBLE, page.noWifiLayout.getVisibility());
        assertEquals(2, backend.received("shop_product").size());

        // Restoring the saved network info and tapping try-connection loads the product and hides
        // both error layouts.
        shadowOf(cm).setActiveNetworkInfo(network);
        page.findViewById(R.id.tvAll_tryconnection).performClick();
        waitFor(() -> page.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.retryLayout.getVisibility());
        assertEquals(View.GONE, page.noWifiLayout.getVisibility());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOut() {
        ClsSharedPreference prefs = signedIn(MOBILE);
        // A token the backend does not know leads to the splash, a logout request carrying that
        // token, a cleared login and the product page finishing.
        prefs.set_api_token("expired");
        Act_ShopProductSingle page = start(Act_ShopProductSingle.class, new Intent().putExtra("product_uuid", "p-101"));
        Intent splash = nextStarted(page);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
        assertTrue(page.isFinishing());
        assertEquals("expired", backend.received("logout").get(0).get("api_token"));
    }
}
