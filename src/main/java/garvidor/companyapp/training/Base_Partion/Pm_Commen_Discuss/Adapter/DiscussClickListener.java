package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

/**
 * Kinds: 0 replace voice, 1 image, 2 video. Any other value, including a negative one, falls
 * through to the voice handler. The position is the one given at construction.
 */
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
    public final void onClick(View it) {
        int kind = this.kind;
        int positionInstance  = this.position;
        Adapter_Discuss adapterInstance = this.adapter;
        switch(kind) {
            case 0:
                Adapter_Discuss.onReplaceVoiceClick(adapterInstance,positionInstance,it);
                break;
            case 1:
                Adapter_Discuss.onImageClick(adapterInstance,positionInstance,it);
                break;
            case 2:
                Adapter_Discuss.onVideoClick(adapterInstance,positionInstance,it);
                break;
            default:
                Adapter_Discuss.onVoiceClick(adapterInstance,positionInstance,it);
        }

    }
}
