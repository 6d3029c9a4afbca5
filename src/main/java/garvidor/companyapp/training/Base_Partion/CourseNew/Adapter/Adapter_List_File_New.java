/*
 * Provides static click entry points that take the adapter explicitly: one for a link row and one
 * for a downloaded row, each with its holder and position, and one for a file given as a string.
 * The two holders keep only their row's root view.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A course's file list in its newer form. Only its rows' clicks, through AdapterClickDispatcher,
 * are named by the code; nothing shows what they do.
 */
public class Adapter_List_File_New {

    public static void onLinkItemClick(Adapter_List_File_New adapter, int position, ViewHolderLink holder, View view) {
    }

    public static void onDownloadedItemClick(Adapter_List_File_New adapter, int position, ViewHolderDownloaded holder, View view) {
    }

    public static void onFileClick(Adapter_List_File_New adapter, String file, int position, View view) {
    }

    public static class ViewHolderLink extends RecyclerView.ViewHolder {
        public ViewHolderLink(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class ViewHolderDownloaded extends RecyclerView.ViewHolder {
        public ViewHolderDownloaded(@NonNull View itemView) {
            super(itemView);
        }
    }
}
