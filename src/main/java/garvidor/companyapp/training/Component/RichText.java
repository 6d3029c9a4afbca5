package garvidor.companyapp.training.Component;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows the server's HTML texts, with working links.
 */
public class RichText extends AppCompatTextView {
    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the HTML (a null text shows nothing), then tells the listener that it is shown.
     */
    public void setRichText(String html, OnRichTextShownListener listener) {
        setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        setMovementMethod(LinkMovementMethod.getInstance());
        listener.onShown(this);
    }

    /**
     * Shows the HTML (a null text shows nothing), with working links.
     */
    public void setRichText(String html, Context context) {
        setRichText(html, richText -> { });
    }

    public interface OnRichTextShownListener {
        void onShown(RichText richText);
    }
}
