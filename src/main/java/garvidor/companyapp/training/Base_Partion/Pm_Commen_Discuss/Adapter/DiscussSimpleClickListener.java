/*
 * Dispatches clicks that need no row position to static Adapter_Discuss handlers by kind: 0 calls
 * dismissDialog, 1 onLoginClick, and any other value dismissLoginDialog, each receiving the
 * adapter and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class DiscussSimpleClickListener implements View.OnClickListener {
    public final int kind;
    public final Adapter_Discuss adapter;

    public DiscussSimpleClickListener(Adapter_Discuss adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                Adapter_Discuss.dismissDialog(adapter,view);
                break;
            case 1:
                Adapter_Discuss.onLoginClick(adapter,view);
                break;
            default:
                Adapter_Discuss.dismissLoginDialog(adapter,view);
        }

    }
}
