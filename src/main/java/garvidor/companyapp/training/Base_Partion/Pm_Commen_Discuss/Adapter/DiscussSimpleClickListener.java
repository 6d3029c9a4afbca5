package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

/**
 * Kinds: 0 dismisses the dialog and 1 opens login. Any other value closes the login dialog.
 */
public final class DiscussSimpleClickListener implements View.OnClickListener {
    public final int kind;
    public final Adapter_Discuss adapter;

    public DiscussSimpleClickListener(Adapter_Discuss adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        int kind = this.kind;
        Adapter_Discuss adapterInstance = this.adapter;
        switch(kind) {
            case 0:
                Adapter_Discuss.dismissDialog(adapterInstance,it);
                break;
            case 1:
                Adapter_Discuss.onLoginClick(adapterInstance,it);
                break;
            default:
                Adapter_Discuss.dismissLoginDialog(adapterInstance,it);
        }

    }
}
