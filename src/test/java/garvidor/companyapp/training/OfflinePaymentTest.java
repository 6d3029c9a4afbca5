/*
 * Robolectric tests cover the offline payment request page and the list of a user's requests.
 * request() opens Act_Offline_Payment with the product, title and price extras, then waits for
 * pb_list to hide; list() does the same for the list activity. The tests fill and submit the form
 * and compare what the backend received. They also check which of the form, status card, blocked
 * card and retry button the page shows for each user and product. The last test drives paging by
 * scrolling the RecyclerView and controls failures with failNext.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment_List;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class OfflinePaymentTest extends Screens {
    private static final String ARAS = "7501234567", SHILAN = "7712345678";

    /** The request page as the course page opens it. */
    private static Act_Offline_Payment request(String product) {
        Act_Offline_Payment page = start(Act_Offline_Payment.class, new Intent()
                .putExtra("product_uuid", product).putExtra("title", "کۆرسی یاسای بازرگانی").putExtra("price", "25000"));
        waitFor(() -> page.findViewById(R.id.pb_list).getVisibility() == View.GONE);
        return page;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int shown(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    private static Act_Offline_Payment_List list() {
        Act_Offline_Payment_List list = start(Act_Offline_Payment_List.class, new Intent());
        waitFor(() -> list.findViewById(R.id.pb_list).getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void aNewRequestIsSentAndThenShowsAsPending() {
        ClsSharedPreference prefs = signedIn(ARAS);
        Act_Offline_Payment page = request("c-201");
        // The price extra "25000" is shown formatted, with digit grouping and a currency word.
        assertEquals("٢٥,٠٠٠ دۆلار", text(page.getWindow().getDecorView(), R.id.tvProductPrice));
        assertEquals(View.VISIBLE, shown(page.getWindow().getDecorView(), R.id.llForm));

        View submit = page.findViewById(R.id.tvSubmit);
        assertEquals("تکایە ناونیشان بنووسە", toastOf(submit::performClick));
        ((EditText) page.findViewById(R.id.etAddress)).setText("سلێمانی، گەڕەکی سالم");
        ((EditText) page.findViewById(R.id.etPostalCode)).setText("46001");
        // An empty address is refused before anything is sent. With address and postal code
        // filled, submit sends offline_request and the page swaps the form for the status card.
        assertEquals("داواکارییەکەت نێردرا", toastOf(submit::performClick));
        waitFor(() -> page.findViewById(R.id.cvStatus).getVisibility() == View.VISIBLE);

        assertEquals("چاوەڕوانی پشتڕاستکردنەوە", text(page.getWindow().getDecorView(), R.id.tvStatusBadge));
        assertEquals(View.GONE, shown(page.getWindow().getDecorView(), R.id.llForm));
        Map<String, String> sent = backend.received("offline_request").get(0);
        // The request carries the signed-in user's uuid and token from the preferences, along with
        // the form fields.
        assertEquals(prefs.get_uuid(), sent.get("uuid"));
        assertEquals(prefs.get_api_token(), sent.get("api_token"));
        assertEquals("46001", sent.get("postal_code"));

        // A second submit for the same product is refused while the first is pending.
        assertEquals("داواکارییەکی تری ئەم بەرهەمەت لە چاوەڕوانیدایە", toastOf(submit::performClick));
    }

    @Test
    public void aRejectedRequestShowsWhyAndTheFormAndABlockedProductOnlySaysSo() {
        signedIn(SHILAN);
        View rejected = request("c-201").getWindow().getDecorView();
        // A rejected request shows its badge and reason but keeps the form visible, so a new
        // request can be sent. For c-301, only the blocked card shows; both the form and the
        // status card are hidden.
        assertEquals("ڕەتکرایەوە", text(rejected, R.id.tvStatusBadge));
        assertEquals("هۆکاری ڕەتکردنەوە: پسوولەکە ناڕوونە", text(rejected, R.id.tvRejectReason));
        assertEquals(View.VISIBLE, shown(rejected, R.id.llForm));

        View blocked = request("c-301").getWindow().getDecorView();
        assertEquals(View.VISIBLE, shown(blocked, R.id.cvBlocked));
        assertEquals(View.GONE, shown(blocked, R.id.llForm));
        assertEquals(View.GONE, shown(blocked, R.id.cvStatus));
    }

    @Test
    public void aFailedStatusOffersRetryAndAnUnknownSessionLogsOut() {
        ClsSharedPreference prefs = signedIn(ARAS);
        // Only the first offline_request_status call fails, so the retry loads the status and
        // shows the form.
        backend.failNext("offline_request_status", 500);
        Act_Offline_Payment page = request("c-201");
        assertEquals(View.VISIBLE, shown(page.getWindow().getDecorView(), R.id.tvRetry));
        page.findViewById(R.id.tvRetry).performClick();
        waitFor(() -> page.findViewById(R.id.llForm).getVisibility() == View.VISIBLE);

        prefs.set_api_token("expired");
        // The token is now unknown, so this retry sends the user back to Splash and clears the
        // session.
        page.findViewById(R.id.tvRetry).performClick();
        assertEquals(Splash.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(!prefs.isLoggedIn());
    }

    @Test
    public void theDrawerOpensTheListWhoseCardsOpenTheirRequests() {
        signedIn(SHILAN);
        Act_Main main = start(Act_Main.class, new Intent());
        // Calls the drawer handler directly with the row's title instead of tapping the drawer.
        main.OnclickListener(main.getString(R.string.offline_payments));
        assertEquals(Act_Offline_Payment_List.class.getName(), nextStarted(main).getComponent().getClassName());

        Act_Offline_Payment_List list = list();
        RecyclerView rows = list.findViewById(R.id.rvList);
        assertEquals(2, rows.getAdapter().getItemCount());
        View plan = rows.getChildAt(0);
        assertEquals("بەشداری: بەشداریی سێ مانگ", text(plan, R.id.tvProductTitle));
        assertEquals("تێبینی بەڕێوەبەر: بەخێربێیت", text(plan, R.id.tvAdminNote));
        assertEquals("ڕەتکرایەوە", text(rows.getChildAt(1), R.id.tvStatusBadge));

        // Tapping a card reopens the request page with that row's product uuid, subscription id
        // and price as extras.
        plan.findViewById(R.id.cvItem).performClick();
        Intent open = nextStarted(list);
        assertEquals(Act_Offline_Payment.class.getName(), open.getComponent().getClassName());
        assertEquals("c-202", open.getStringExtra("product_uuid"));
        assertEquals(2, open.getIntExtra("subscription_id", 0));
        assertEquals("30000", open.getStringExtra("price"));
    }

    @Test
    public void theListPagesAsTheUserScrollsAndSaysWhenItIsEmpty() {
        String uuid = signedIn(ARAS).get_uuid();
        assertEquals(View.VISIBLE, shown(list().getWindow().getDecorView(), R.id.tvNotItem));

        // Twelve requests for this user are added after the first, empty load. The list first
        // shows 10, so reaching 12 needs a second page.
        for (int i = 0; i < 12; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("user", uuid);
            r.addProperty("product_uuid", "c-" + i);
            r.addProperty("subscription_id", 0);
            r.addProperty("product_title", "کۆرس " + i);
            backend.data().getAsJsonArray("offline_requests").add(r);
        }
        Act_Offline_Payment_List list = list();
        RecyclerView rows = list.findViewById(R.id.rvList);
        assertEquals(10, rows.getAdapter().getItemCount());
        backend.failNext("offline_payments", 500);
        // Scrolling far past the end asks for the next page; because that call fails, the
        // server-failure toast appears. Scrolling back 50 pixels and down again asks for the same
        // page once more.
        assertEquals(list.getString(R.string.error_server_Failure), toastOf(() -> rows.scrollBy(0, 100000)));
        rows.scrollBy(0, -50);
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // The four offline_payments requests so far are the empty list, this list's first page,
        // the failed page and the retry. Index 3 is therefore the retry, which asked for page 2.
        assertEquals("2", backend.received("offline_payments").get(3).get("page"));
    }
}
