/*
 * Routes a row click to the like or dislike handler of Adapter_Discuss, passing the adapter, the
 * position and the row's holder captured at construction, so the handler receives that row's
 * views.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class DiscussHolderClickListener implements View.OnClickListener {
    public final int kind;
    public final Adapter_Discuss adapter;
    public final int position;
    public final Adapter_Discuss.ItemViewHolder holder;

    public DiscussHolderClickListener(Adapter_Discuss adapter, int position, Adapter_Discuss.ItemViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 means like; every other value, negative ones included, calls the dislike
        // handler.
        switch(kind) {
            case 0:
                Adapter_Discuss.onLikeClick(adapter,position,holder,view);
                break;
            default:
                Adapter_Discuss.onDislikeClick(adapter,position,holder,view);
        }

    }
}
