package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A course's file list. Only its downloaded row's click, through AdapterClickDispatcher, is named
 * by the code; nothing shows what that row does.
 */
public class Adapter_List_File1 {

    public static void onDownloadedItemClick(Adapter_List_File1 adapter, int position, ViewHolderDownloaded holder, View view) {
    }

    public static class ViewHolderDownloaded extends RecyclerView.ViewHolder {
        public ViewHolderDownloaded(@NonNull View itemView) {
            super(itemView);
        }
    }
}
