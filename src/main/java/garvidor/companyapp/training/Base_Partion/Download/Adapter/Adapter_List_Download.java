/*
 * Binds each queued file's name and course name to a row and wires its two click targets. A click
 * builds the result Intent and passes it straight to the hosting activity's onActivityResult, so
 * no other activity is started or finished. Because of that direct call, the adapter only works
 * inside Act_ListDownload.
 */
package garvidor.companyapp.training.Base_Partion.Download.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.R;

/**
 * The queued downloads. A row's tap asks to download that file now ("type_do" 1), its delete icon
 * to delete it from the queue and the device ("type_do" 3); the choice comes back to the download
 * list as its result for request 1, with the row's "id_file".
 */
public class Adapter_List_Download extends RecyclerView.Adapter<Adapter_List_Download.ItemViewHolder> {
    /**
     * Must be an Act_ListDownload, since choose casts it; any other context fails with
     * ClassCastException on the first click.
     */
    private final Context context;
    private List<Obj_File> list = new ArrayList<>();

    public Adapter_List_Download(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and notifies nothing, so the caller must refresh
     * the view after changing the data.
     */
    public void setData(List<Obj_File> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_download, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Obj_File file = list.get(position);
        holder.tvName.setText(file.getName());
        holder.tvCourse.setText(file.getName_course());
        // Listeners are set anew on every bind, so a recycled row acts on the file it shows now,
        // not the one it showed before.
        holder.itemView.setOnClickListener(v -> choose(1, file));
        holder.ivDelete.setOnClickListener(v -> choose(3, file));
    }

    /**
     * For example, tapping a row's delete icon delivers request 1, RESULT_OK and the extras
     * type_do 3 and that row's id_file.
     */
    private void choose(int typeDo, Obj_File file) {
        ((Act_ListDownload) context).onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("type_do", typeDo).putExtra("id_file", file.getId()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCourse;
        View ivDelete;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvCourse = itemView.findViewById(R.id.tvCourse);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }
}
