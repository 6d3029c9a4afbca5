/*
 * Offers three ways to fill the view from an HTML string: plain display, display with a callback
 * once the text is set, and display that reports taps on embedded images to a listener. Each path
 * parses with Html.fromHtml in compact mode and installs LinkMovementMethod, without which links
 * and clickable spans in the text would not respond to taps.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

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
        // Runs synchronously right after setText, on the caller's thread; the listener must not be
        // null.
        listener.onShown(this);
    }

    /**
     * Shows the HTML (a null text shows nothing), with working links.
     */
    public void setRichText(String html, Context context) {
        // The context is not used; an empty listener is passed, so this overload only shows the
        // text.
        setRichText(html, richText -> { });
    }

    /**
     * Shows the HTML; a tap on one of its images tells the listener all the images' addresses and
     * which one was tapped.
     */
    public void setRichText(String html, OnRichTextImageClickListener listener) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        // Html.fromHtml turns each img tag into an ImageSpan whose getSource() is the tag's src.
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        List<String> urls = new ArrayList<>();
        for (ImageSpan image : images) {
            urls.add(image.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            // A fresh copy for each pass, since the anonymous span can only capture an effectively
            // final variable; index also points into urls, so urls.get(index) is the image that
            // was tapped.
            int index = i;
            // The clickable span covers exactly the image's range, so only taps on the image reach
            // this listener.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.imageClicked(urls, index);
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnRichTextImageClickListener {
        void imageClicked(List<String> imageUrls, int clickIndex);
    }

    public interface OnRichTextShownListener {
        void onShown(RichText richText);
    }
}
