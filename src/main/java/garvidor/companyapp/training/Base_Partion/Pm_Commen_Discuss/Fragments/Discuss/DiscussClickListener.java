/*
 * Routes a view click to one of four Frg_MyDiscuss handlers, chosen by the integer code fixed at
 * construction. One listener class therefore serves the delete-cancel, connection, retry and
 * add-conversation buttons.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss;

import android.view.View;

public final class DiscussClickListener implements View.OnClickListener {
    public final int action;
    public final Frg_MyDiscuss fragment;

    public DiscussClickListener(Frg_MyDiscuss fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.onDeleteCancelClick(view);
                return;
            case 1:
                this.fragment.onTryConnectionClick(view);
                return;
            case 2:
                this.fragment.onRetryClick(view);
                return;
            default:
                // Any code other than 0, 1 or 2 reaches this branch, including 3.
                this.fragment.onAddConversationClick(view);
        }
    }
}
