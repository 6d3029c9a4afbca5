/*
 * Does all its work in the constructor. It shows the loading view, makes the WebView clear for the
 * background type and sets a client whose onPageFinished hides the loading view and shows the
 * WebView. Only then does it load the HTML. The client is set before loading so that the finish
 * callback can't be missed.
 */
package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Shows an HTML text in a WebView: the loading view stays until the page is drawn.
 */
public class ProviderWebView {
    /** background: the page is drawn on the screen's own background. */
    public enum TypeUse {background}

    public ProviderWebView(Context context, TypeUse typeUse, WebView webView, String html, LinearLayout loading) {
        loading.setVisibility(View.VISIBLE);
        if (typeUse == TypeUse.background) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loading.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        });
        // A null base URL leaves relative links and images in the HTML with nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
