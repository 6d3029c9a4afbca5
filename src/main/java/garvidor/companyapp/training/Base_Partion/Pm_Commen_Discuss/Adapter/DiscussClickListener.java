/*
 * Routes a row click to one of four static Adapter_Discuss handlers, passing the adapter, the row
 * position fixed at construction and the clicked view.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

public final class DiscussClickListener implements View.OnClickListener {
    public final int kind;
    public final Adapter_Discuss adapter;
    public final int position;

    public DiscussClickListener(Adapter_Discuss adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls onReplaceVoiceClick, 1 onImageClick and 2 onVideoClick; every other value,
        // not only 3, reaches onVoiceClick.
        switch(kind) {
            case 0:
                Adapter_Discuss.onReplaceVoiceClick(adapter,position,view);
                break;
            case 1:
                Adapter_Discuss.onImageClick(adapter,position,view);
                break;
            case 2:
                Adapter_Discuss.onVideoClick(adapter,position,view);
                break;
            default:
                Adapter_Discuss.onVoiceClick(adapter,position,view);
        }

    }
}
