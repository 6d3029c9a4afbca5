/*
 * Robolectric tests of the drawer's links, the contact page Act_contact and the web page
 * Act_WebView, all run with a signed-in user. That user's uuid is kept for the chat URL. Contact
 * tests wait for the loading view to go before reading rows, then tap rows and read the intent
 * each one starts. Web page tests call the page's WebViewClient by hand to check loading views,
 * link handling, SSL errors and failed loads.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import garvidor.companyapp.training.Base_Partion.Contact.Act_WebView;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Act_contact;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Adapter_Contact;
import garvidor.companyapp.training.Base_Partion.Contact.ContactUS.Obj_Contact;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Act_ReminderList;

@RunWith(RobolectricTestRunner.class)
public class ContactTest extends Screens {
    private String uuid;

    /** The app has started: the splash ran and the user is signed in. */
    @Before
    public void appStarted() {
        uuid = signedIn("7501234567").get_uuid();
    }

    private static Act_contact contact() {
        Act_contact page = start(Act_contact.class, new Intent());
        // The list is filled from an asynchronous about_us reply, and rlLoading hides only once
        // that reply is handled, whether it succeeded or failed.
        waitFor(() -> page.rlLoading.getVisibility() == View.GONE);
        return page;
    }

    private static View row(Act_contact page, int i) {
        return page.rvList.getChildAt(i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row and returns what it started. */
    private static Intent tap(Act_contact page, int i) {
        row(page, i).findViewById(R.id.llOnClick).performClick();
        // Returns null when the tap started nothing, as when a toast is shown instead.
        return shadowOf(page).getNextStartedActivity();
    }

    private static Act_WebView web(String link) {
        return start(Act_WebView.class, new Intent().putExtra("link", link));
    }

    @Test
    public void theDrawerOpensTheRemindersContactUsTheRulesAndTheChat() {
        Act_Main main = start(Act_Main.class, new Intent());
        // Each row holds the drawer title, the activity it must open and its expected link extra,
        // which is null when there is none.
        Object[][] rows = {{R.string.reminders, Act_ReminderList.class, null}, {R.string.about_contact_us, Act_contact.class, null},
                {R.string.rules, Act_WebView.class, "rules"}, {R.string.support_chat, Act_WebView.class, "support"}};
        for (Object[] r : rows) {
            MainTest.tapDrawer(main, main.getString((int) r[0]));
            Intent open = nextStarted(main);
            assertEquals(((Class<?>) r[1]).getName(), open.getComponent().getClassName());
            assertEquals(r[2], open.getStringExtra("link"));
        }
    }

    @Test
    public void contactUsListsTheCentresWaysWithTheAboutTextAndTheVersion() {
        Act_contact page = contact();
        assertEquals("دەربارە و پەیوەندی", page.tvTitle.getText().toString());
        assertEquals("V 1.0.12_b 12", page.tvVersion.getText().toString());
        assertEquals("12", backend.received("about_us").get(0).get("customer_id"));

        assertEquals(8, page.rvList.getAdapter().getItemCount());
        // The title shows the row's raw value. The button label depends on the row's kind:
        // message, website or copy.
        assertEquals("training_center", text(row(page, 0), R.id.tvTitle));
        assertEquals("ناردنی پەیام", text(row(page, 0), R.id.tvBtn));
        assertEquals("سەردانی ماڵپەڕ", text(row(page, 4), R.id.tvBtn));
        assertEquals("کۆپی", text(row(page, 7), R.id.tvBtn));
        RecyclerView phones = row(page, 5).findViewById(R.id.rv_phone);
        // The phone row has no button; its numbers appear in a nested list instead.
        assertEquals(View.GONE, row(page, 5).findViewById(R.id.cvBtn).getVisibility());
        assertEquals("07701112233", ((TextView) phones.getChildAt(1)).getText().toString());

        Adapter_Contact adapter = (Adapter_Contact) page.rvList.getAdapter();
        // A row inserted and bound by hand, without a relayout, checks onBindViewHolder on a fresh
        // holder. That holder must show the button card.
        adapter.getData().add(0, new Obj_Contact("training_center", "", null, "#29A9EA", null, "#29A9EA", "#29A9EA", "#29A9EA"));
        Adapter_Contact.ViewHolder noAction = adapter.onCreateViewHolder(page.rvList, 0);
        adapter.onBindViewHolder(noAction, 0);
        assertEquals(View.VISIBLE, noAction.buttonCard.getVisibility());

        // The about text is loaded as HTML data, with its bold tags kept.
        String about = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(about.contains("<b>ڕاهێنان</b>"));
        // llLoading hides only when the web view reports the page finished, which is called here
        // by hand.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, null);
        assertEquals(View.GONE, page.llLoading.getVisibility());
    }

    @Test
    public void eachRowOpensItsWayCallsMailsOrCopies() {
        Act_contact page = contact();
        assertEquals("https://t.me/training_center", tap(page, 0).getDataString());
        // Without the WhatsApp package installed, the row shows a toast and starts nothing.
        assertEquals("واتسئاپ لە مۆبایلەکەتدا دانەمەزراوە", toastOf(() -> tap(page, 1)));
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(page.getPackageManager()).installPackage(whatsapp);
        // Once com.whatsapp is installed, the same row opens the api.whatsapp.com send link.
        assertEquals("https://api.whatsapp.com/send?phone=9647501112233", tap(page, 1).getDataString());
        assertEquals("com.instagram.android", tap(page, 2).getPackage());
        assertEquals("http://www.training.example", tap(page, 4).getDataString());

        Intent dial = tap(page, 5);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent puts every number of the row after tel:, joined by commas.
        assertEquals("tel:07501112233,07701112233", dial.getDataString());
        // The mail row starts a chooser. Its EXTRA_INTENT holds the mail intent, addressed through
        // EXTRA_EMAIL.
        Intent mail = tap(page, 6).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("info@training.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        assertEquals("کۆپی کرا", toastOf(() -> row(page, 7).findViewById(R.id.tvBtn).performClick()));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("هەولێر، شەقامی گوڵان، باڵەخانەی ٤", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutTheirAppsTheSocialRowsOpenTheirWebPages() {
        Act_contact page = contact();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent no
        // activity handles. So only the browser registered below for http and https can take a
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, filter);

        Intent instagram = tap(page, 2);
        // The app intent finds no handler, so the fallback is a plain web link with no package.
        assertNull(instagram.getPackage());
        assertEquals("http://instagram.com/training.center", instagram.getDataString());
        assertEquals("https://www.youtube.com/@trainingcenter", tap(page, 3).getDataString());
    }

    @Test
    public void aFailedRequestOffersRetryAndNoNetworkOffersToTryAgain() {
        backend.failNext("about_us", 500);
        Act_contact page = contact();
        assertEquals(View.VISIBLE, page.rlRetry.getVisibility());
        page.findViewById(R.id.tvRetry).performClick();
        // A retry that succeeds fills the list and hides the retry layout.
        waitFor(() -> page.rvList.getAdapter() != null && page.rlRetry.getVisibility() == View.GONE);

        backend.failNext("about_us", 0);
        // Status 0 fails with no HTTP reply. That shows the errorserver toast, keeps the retry
        // layout shown and hides the main content.
        assertEquals(page.getString(R.string.errorserver), toastOf(() -> page.findViewById(R.id.tvRetry).performClick()));
        assertEquals(View.VISIBLE, page.rlRetry.getVisibility());
        assertEquals(View.GONE, page.clMain.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        page.findViewById(R.id.tvRetry).performClick();
        // While offline, retry shows the no-network layout without sending a request.
        assertEquals(View.VISIBLE, page.rlNoWifi.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(on);
        page.findViewById(R.id.tvAll_tryconnection).performClick();
        waitFor(() -> page.clMain.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.rlNoWifi.getVisibility());
        // Four requests in all: the first load, the good retry, the failed retry and the
        // try-again. The offline tap sent none.
        assertEquals(4, backend.received("about_us").size());
    }

    @Test
    public void aPageClosedBeforeTheReplyGetsNoReply() {
        Act_contact closed;
        synchronized (backend) { // the stand-in answers only once it is let go
            // Holding the backend's lock while the activity runs from setup to destroy keeps any
            // reply from arriving until the page is gone.
            closed = Robolectric.buildActivity(Act_contact.class, new Intent()).setup().pause().stop().destroy().get();
        }
        try {
            Thread.sleep(500); // time for a reply to come
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Runs every callback posted to the main thread, so a reply that was not dropped would
        // have set the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(closed.rvList.getAdapter());
    }

    @Test
    public void theRulesAndTheUsersChatOpenInThePageWithALoadingView() {
        Act_WebView rules = web("rules");
        assertEquals("یاساکان", rules.titleView.getText().toString());
        assertEquals(backend.url() + "rules", shadowOf(rules.webView).getLastLoadedUrl());

        Act_WebView chat = web("support");
        assertEquals("پشتیوانی", chat.titleView.getText().toString());
        // The rules link is the backend URL plus "rules", while the support link becomes chat/
        // followed by the user's uuid.
        assertEquals(backend.url() + "chat/" + uuid, shadowOf(chat.webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(chat.webView).getWebViewClient();
        client.onPageStarted(chat.webView, "", null);
        assertEquals(View.VISIBLE, chat.loadingLayout.getVisibility());
        assertEquals(View.GONE, chat.webView.getVisibility());
        client.onPageFinished(chat.webView, "");
        // When the page finishes, the loading view becomes INVISIBLE rather than GONE, and the web
        // view shows.
        assertEquals(View.INVISIBLE, chat.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, chat.webView.getVisibility());
        // Links are taken over (the call returns true) and loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(chat.webView, backend.url() + "rules"));
        assertEquals(backend.url() + "rules", shadowOf(chat.webView).getLastLoadedUrl());

        boolean[] proceeded = {false};
        client.onReceivedSslError(chat.webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://chat.example/"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The SSL error shows a dialog. Even after its positive button is pressed and the main
        // looper idles, proceed has not been called.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(proceeded[0]);
    }

    @Test
    public void leavingThePageAsksFirstAndAFailedPageCloses() {
        Act_WebView page = web("rules");
        // Back asks first with a dialog. Cancel keeps the page open, and the system back button
        // shows the same dialog.
        page.findViewById(R.id.iv_back).performClick();
        assertEquals("دەتەوێت لە پەڕەکە بچیتە دەرەوە ؟", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(page.isFinishing());

        Act_WebView failed = web("rules");
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, and a page that fails to load closes itself.
        shadowOf(failed.webView).getWebViewClient().onReceivedError(failed.webView, -2, "", "");
        assertTrue(failed.isFinishing());
    }
}
