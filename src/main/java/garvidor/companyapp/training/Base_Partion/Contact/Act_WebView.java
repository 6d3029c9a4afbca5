/*
 * Shows one of two web pages inside an AdvancedWebView: the rules page or a support chat page. The
 * "link" extra of the launching intent picks the page, and its URL is read from
 * ClsSharedPreference. The inner WebViewClient swaps a loading overlay and the web view while
 * pages load, and it keeps every navigation inside this view. It closes the activity on a load
 * error and turns each SSL error into a dialog that cancels the load. Leaving by the back key or
 * the back icon always goes through a confirmation dialog before the activity finishes.
 */
package garvidor.companyapp.training.Base_Partion.Contact;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import im.delight.android.webview.AdvancedWebView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.R;

public class Act_WebView extends AppCompatActivity implements AdvancedWebView.Listener {
    public AdvancedWebView webView;
    public RelativeLayout loadingLayout;
    private Context contInst;
    private Dialog_Custom Dialog_CustomeInst;
    public TextView titleView;

    public ClsSharedPreference sharedPreference;


    /**
     * Builds a fresh confirmation dialog on every call. The first listener confirms: it dismisses
     * the dialog, finishes the activity and plays the scale-out transition. The second only
     * dismisses it, so the page stays open. contInst must already be set by onCreate.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
                finish();
                overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_CustomeInst.dismiss();
            }
        });

        Dialog_CustomeInst.setMessag("دەتەوێت لە پەڕەکە بچیتە دەرەوە ؟");
        Dialog_CustomeInst.setOkText("بەڵێ");
        Dialog_CustomeInst.setCancelText("نەخێر، بەردەوام دەبم");
        Dialog_CustomeInst.setTitle("دەرچوون");
        Dialog_CustomeInst.show();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any view is inflated, lets ViewPump intercept
        // inflation of every view in this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raychat);
        // Views must be bound first, because the web view, title and overlay fields are used right
        // below.
        _bindViews();

        contInst = this;
        sharedPreference = new ClsSharedPreference(contInst);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new OAuthWebViewClient());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        String strUrl;
        // The intent must carry a "link" string extra, or this line throws. The value "rules"
        // opens the rules URL, and any other value opens the chat URL.
        if (getIntent().getExtras().getString("link").equals("rules")) {
            titleView.setText("یاساکان");
            strUrl = sharedPreference.getRuleUrl();
        }
        else {
            titleView.setText("پشتیوانی");
            // The chat address is the stored chat URL, then a slash, then the stored uuid as the
            // last path segment.
            strUrl = sharedPreference.get_Rey_Chat_Url() + "/" + sharedPreference.get_uuid();
        }
        webView.loadUrl(strUrl);
    }

    public class OAuthWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The overlay is shown only when it is exactly INVISIBLE, which is the state
            // onPageFinished leaves it in. So a page start while the overlay is already visible
            // changes nothing.
            if (loadingLayout.getVisibility() == View.INVISIBLE) {
                loadingLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.INVISIBLE);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same view and returning true keeps every link and redirect
            // inside this activity instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any reported load error closes the activity at once, with no message to the user.
            finish();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            final AlertDialog alertDialog = new AlertDialog.Builder(Act_WebView.this).create();
            String message = "لەوانەیە ";
            // Only the four listed error codes replace the default text. Any other code keeps the
            // default prefix, and the closing sentence is appended in every case.
            switch (error.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
            }
            message += " The page is not opened.";
            alertDialog.setTitle("SSL Certificate Error");
            alertDialog.setMessage(message);
            // Both buttons call handler.cancel(), so the page with the certificate error is not
            // loaded whichever button the user presses.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * Of the AdvancedWebView.Listener callbacks, only onPageFinished acts, by hiding the loading
     * overlay; the rest are empty.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
        loadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }


    public void ivback() {
        showdialog();
    }

    /**
     * The back key does not close the page directly; it opens the same confirmation dialog as the
     * back icon.
     */
    @Override
    public void onBackPressed() {
        showdialog();
    }

    //-----------------------------------------Control--------------------------------------------------------
    private void _bindViews() {
        webView = (AdvancedWebView) findViewById(R.id.webPayWeb_webview);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rlPayWeb_main);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlPayWeb_loading);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> ivback());

    }

}
