/*
 * Shows the shop's categories as tappable titles and colours the selected one with the primary
 * colour and white text. setData replaces the list and the marked position together. Binding
 * compares each position with selected. A tap stores the tapped position and reports the
 * category's uuid and position to the listener. Rows take their new colours only when they are
 * next bound, for example after the caller's notify call.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_TrainsCategory_Model;
import garvidor.companyapp.training.R;

/**
 * The shop's categories in a row; the selected one is marked, and a tap selects a category and
 * tells the listener.
 */
public class Adapter_ProductTrains_Category extends RecyclerView.Adapter<Adapter_ProductTrains_Category.ViewHolder> {
    private final Context contInst;
    private List<Obj_TrainsCategory_Model> listinfo;
    /**
     * Position of the marked row; a value outside the list, such as -1, marks none.
     */
    private int selected;
    private onClickListener listener;

    public Adapter_ProductTrains_Category(Context context) {
        this.contInst = context;
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    /** The list is kept by reference; selected is the position of the marked category. */
    public void setData(List<Obj_TrainsCategory_Model> list, int selected) {
        this.listinfo = list;
        this.selected = selected;
    }

    @Override
    public int getItemCount() {
        // Gives zero rows until setData runs, so the list can be laid out before data arrives.
        return listinfo == null ? 0 : listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_TrainsCategory_Model item = listinfo.get(position);
        boolean marked = position == selected;
        holder.title.setText(item.getTitle());
        holder.title.setBackgroundResource(marked ? R.color.colorPrimary : R.color.white);
        holder.title.setTextColor(ContextCompat.getColor(contInst, marked ? R.color.white : R.color.textPrimary));
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time rather than the bound one, so it stays correct if
            // rows moved since binding.
            selected = holder.getAdapterPosition();
            // With no listener set, a tap only changes selected.
            if (listener != null)
                listener.onItemClick(item.getUuid(), selected);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(contInst).inflate(R.layout.item_product_category, parent, false));
    }

    public interface onClickListener {
        void onItemClick(String uuid, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
