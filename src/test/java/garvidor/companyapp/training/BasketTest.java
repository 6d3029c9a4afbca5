/*
 * Robolectric tests of the basket screen Act_List_Buy_Packet, with rows written straight into the
 * bascket_list table. They cover the rows shown and the JSON sent to check_packet and on to
 * Act_CompeleteInfo. They also cover refused products, deleted rows, an expired session, failures
 * with retry and no network, and the back and add buttons.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Activity.Act_CompeleteInfo;
import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Shop.Act_List_All_Shop;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;

@RunWith(RobolectricTestRunner.class)
public class BasketTest extends Screens {
    private static final String MOBILE = "7501234567";
    /**
     * The basket JSON's opening bracket plus the book entry, without the closing bracket, so tests
     * append more entries or "]". It is what putBook's row becomes: the attribute_uuid values of
     * its attributes form attributes_uuid, e.g. a-1 and a-2 become ["a-1","a-2"].
     */
    private static final String BOOK = "[{\"shopProduct_uuid\":\"p-101\",\"attributes_uuid\":[\"a-1\",\"a-2\"],\"count\":2}";

    /** Puts a product in the basket as the shop's product page would. */
    private static void put(String uuid, String title, String attributes, int count) {
        // Opens its own writable database on the application context and closes it afterwards. The
        // screen started later then reads the row from storage.
        SQLiteDatabase db = new DbAdapter(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO bascket_list (uuid, title, attributes, count) VALUES (?, ?, ?, ?)", new Object[]{uuid, title, attributes, count});
        db.close();
    }

    private static void putBook() {
        put("p-101", "کتێبی یاسای مەدەنی", "[{\"attribute_uuid\":\"a-1\"},{\"attribute_uuid\":\"a-2\"}]", 2);
    }

    private static Act_List_Buy_Packet basket() {
        return start(Act_List_Buy_Packet.class, new Intent());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theBasketShowsItsRowsAndACheckedBasketGoesOnWithItsJson() {
        signedIn(MOBILE);
        putBook();
        put("p-102", "کۆرسی یاسای سزادان", "[]", 1);
        Act_List_Buy_Packet basket = basket();
        assertEquals("سەبەتەی کڕین", basket.titleView.getText().toString());
        // Rows appear in insertion order: the book first, then the course.
        assertEquals(2, basket.recyclerView.getChildCount());
        assertEquals("کتێبی یاسای مەدەنی", text(basket.recyclerView.getChildAt(0), R.id.tv_title));
        // The count 2 appears in Eastern Arabic digits followed by its unit.
        assertEquals("٢ دانە", text(basket.recyclerView.getChildAt(0), R.id.tv_count));

        basket.findViewById(R.id.tv_pay).performClick();
        Intent next = nextStarted(basket);
        String json = BOOK + ",{\"shopProduct_uuid\":\"p-102\",\"attributes_uuid\":[],\"count\":1}]";
        assertEquals(Act_CompeleteInfo.class.getName(), next.getComponent().getClassName());
        // The same JSON goes to the server check and, once accepted, to the next screen as its
        // extra.
        assertEquals(json, next.getStringExtra("packetList_data"));
        assertEquals(json, backend.received("check_packet").get(0).get("packet"));
    }

    @Test
    public void aProductTheShopNoLongerSellsLeavesTheBasketAndPayingAgainGoesOnWithTheRest() {
        signedIn(MOBILE);
        putBook();
        put("p-999", "کتێبێکی کۆن", "[]", 1);
        Act_List_Buy_Packet basket = basket();
        basket.findViewById(R.id.tv_pay).performClick();
        // The refusal arrives asynchronously, hence the wait. Only the second row, p-999, gets the
        // unavailable label.
        waitFor(() -> basket.recyclerView.getChildCount() == 2 && basket.recyclerView.getChildAt(1).findViewById(R.id.tv_unavailable).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, basket.recyclerView.getChildAt(0).findViewById(R.id.tv_unavailable).getVisibility());
        assertNull(shadowOf(basket).getNextStartedActivity());
        // After the refusal, count_paket in the "training" preferences holds 1.
        assertEquals(1, basket.getSharedPreferences("training", Context.MODE_PRIVATE).getInt("count_paket", -1));

        basket.findViewById(R.id.tv_pay).performClick();
        // Paying again sends only the book, and the refused row has left the adapter.
        assertEquals(BOOK + "]", nextStarted(basket).getStringExtra("packetList_data"));
        assertEquals(1, basket.recyclerView.getAdapter().getItemCount());

        Act_List_Buy_Packet again = basket();
        // A fresh screen shows one row, so the refused product was removed from the table and not
        // just from the list.
        assertEquals(1, again.recyclerView.getChildCount());
        assertEquals("کتێبی یاسای مەدەنی", text(again.recyclerView.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void removedRowsLeaveTheBasketAndTheLastOneLeavesItEmpty() {
        signedIn(MOBILE);
        putBook();
        put("p-102", "کۆرسی یاسای سزادان", "[]", 1);
        Act_List_Buy_Packet basket = basket();
        // Both row views are taken before any delete, because deleting the first shifts the
        // positions.
        View book = basket.recyclerView.getChildAt(0), course = basket.recyclerView.getChildAt(1);
        book.findViewById(R.id.iv_delete).performClick();
        assertEquals(1, basket.recyclerView.getAdapter().getItemCount());
        // The empty message stays hidden while any row remains.
        assertEquals(View.GONE, basket.findViewById(R.id.tvNoitem).getVisibility());
        course.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, basket.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, basket.findViewById(R.id.tvNoitem).getVisibility());
        assertEquals(View.GONE, basket.findViewById(R.id.ll_tv_pay).getVisibility());
        // A new screen shows no rows, so deletions reach the table.
        assertEquals(0, basket().recyclerView.getChildCount());
    }

    @Test
    public void anEmptyBasketSaysSoAndHidesPaying() {
        signedIn(MOBILE);
        Act_List_Buy_Packet basket = basket();
        assertEquals("سەبەتەی کڕینەکەت بەتاڵە", text(basket.findViewById(R.id.rlMain), R.id.tvNoitem));
        assertEquals(View.VISIBLE, basket.findViewById(R.id.tvNoitem).getVisibility());
        assertEquals(View.GONE, basket.findViewById(R.id.ll_tv_pay).getVisibility());
    }

    @Test
    public void aCheckTheServerRefusesForTheSessionLogsOut() {
        ClsSharedPreference prefs = signedIn(MOBILE);
        // An api token the backend does not accept makes the check fail for the session.
        prefs.set_api_token("expired");
        putBook();
        Act_List_Buy_Packet basket = basket();
        basket.findViewById(R.id.tv_pay).performClick();
        // Splash opens at once and the session is cleared. The logout request reaches the backend
        // later, hence the wait, and it still carries the expired token.
        Intent splash = nextStarted(basket);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertFalse(prefs.isLoggedIn());
        assertTrue(basket.isFinishing());
        waitFor(() -> !backend.received("logout").isEmpty());
        assertEquals("expired", backend.received("logout").get(0).get("api_token"));
    }

    @Test
    public void failuresAndNoNetworkOfferRetryAndRetryChecksAgain() {
        signedIn(MOBILE);
        putBook();
        Act_List_Buy_Packet basket = basket();
        backend.failNext("check_packet", 500);
        basket.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> basket.retryLayout.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast(basket.getString(R.string.error_server_Failure)));

        // Status 0 makes the next call fail with no HTTP reply. That shows errorserver instead of
        // error_server_Failure.
        backend.failNext("check_packet", 0);
        basket.findViewById(R.id.tvRetry).performClick();
        waitFor(() -> ShadowToast.showedToast(basket.getString(R.string.errorserver)));
        assertEquals(View.VISIBLE, basket.retryLayout.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        basket.findViewById(R.id.tvRetry).performClick();
        assertEquals(View.VISIBLE, basket.noWifiLayout.getVisibility());
        // Without a network, the retry shows the no-network layout and sends nothing: there are
        // still only the two earlier check_packet requests.
        assertEquals(2, backend.received("check_packet").size());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is back, the try-again button runs the check, which now succeeds.
        basket.findViewById(R.id.tvAll_tryconnection).performClick();
        Intent next = nextStarted(basket);
        assertEquals(Act_CompeleteInfo.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, basket.retryLayout.getVisibility());
    }

    @Test
    public void backClosesItAndAddingMoreOpensTheShopListInPlaceOfTheOpenOne() {
        signedIn(MOBILE);
        Act_List_Buy_Packet basket = basket();
        basket.findViewById(R.id.iv_back).performClick();
        assertTrue(basket.isFinishing());

        Act_List_All_Shop shop = start(Act_List_All_Shop.class, new Intent());
        Act_List_Buy_Packet other = basket();
        other.findViewById(R.id.tv_add).performClick();
        // Adding more finishes both the open shop list and the basket, then starts a new shop
        // list.
        assertTrue(shop.isFinishing());
        assertTrue(other.isFinishing());
        assertEquals(Act_List_All_Shop.class.getName(), nextStarted(other).getComponent().getClassName());
    }
}
