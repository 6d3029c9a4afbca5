/*
 * Builds a titleless dialog from the dialog_custom layout and binds its four text views once, in
 * the constructor. The setters afterwards only change those views, and the two listeners given at
 * construction handle the button taps; nothing here dismisses the dialog on a tap.
 */
package garvidor.companyapp.training.Component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import garvidor.companyapp.training.R;

/**
 * A message dialog with an OK button and, once its text is set, a cancel button.
 */
public class Dialog_Custom extends Dialog {
    private TextView tvTitle, tvMessage, tvOk, tvCancel;

    public Dialog_Custom(Context context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        // Must come before setContentView, because a window feature can no longer be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvOk = findViewById(R.id.tv_ok);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk.setOnClickListener(okListener);
        tvCancel.setOnClickListener(cancelListener);
    }

    /**
     * Overridden so the title goes into the layout's tv_title, since the window's own title bar
     * was removed.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setMessag(String message) {
        tvMessage.setText(message);
    }

    public void setOkText(String text) {
        tvOk.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
        tvCancel.setVisibility(View.VISIBLE);
    }
}
