/*
 * The static row-click hook takes the adapter, the row's ItemViewHolder, its position and the
 * clicked view, and its body is empty. ItemViewHolder only hands the row view to
 * RecyclerView.ViewHolder.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The push settings' list. Only its row's click, through AdapterClickDispatcher, is named by the
 * code; nothing shows what it does.
 */
public class Adapter_PushChildern {

    public static void invokeOnClick(Adapter_PushChildern adapter, ItemViewHolder holder, int position, View view) {
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
