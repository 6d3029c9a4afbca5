/*
 * Shows the basket list it is handed by reference and removes products from that list directly.
 * Each removal takes the row out of the shared list, deletes the basket rows with its uuid and
 * animates the row away. When nothing is left, it tells Act_List_Buy_Packet through the static
 * showEmptyBasketState. A row's unavailable mark follows its status.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Activity.Act_List_Buy_Packet;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_BascketList_Offline;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * The basket's rows: each product's title and count, a mark on a product that can't be bought, and
 * a control that takes the product out of the basket.
 */
public class Adapter_Basket_list1 extends RecyclerView.Adapter<Adapter_Basket_list1.ViewHolder> {
    private final Context contInst;
    private final Number_Formater_Aln number_aln = new Number_Formater_Aln();
    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<Obj_BascketList_Offline> listinfo;

    public Adapter_Basket_list1(Context context) {
        this.contInst = context;
    }

    /** The list is kept by reference. */
    public void setData(List<Obj_BascketList_Offline> list) {
        this.listinfo = list;
    }

    public List<Obj_BascketList_Offline> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo == null ? 0 : listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_BascketList_Offline item = listinfo.get(position);
        holder.title.setText(item.getTitle());
        // The count goes through number_aln's replaceEngToArb before the fixed unit suffix is
        // added.
        holder.count.setText(number_aln.replaceEngToArb(String.valueOf(item.getCount())) + " دانە");
        // Status 0 shows the unavailable mark and any other value hides it. A recycled row needs
        // that reset.
        holder.unavailable.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        // The position is read when the control is tapped, not when the row is bound. Removals
        // shift the later rows without rebinding them.
        holder.remove.setOnClickListener(v -> remove(holder.getAdapterPosition()));
    }

    /** Deletes the row and takes it off the list (the basket's own); an emptied basket says so. */
    private void remove(int position) {
        // NO_POSITION comes for a row that is already being removed or laid out again. Ignoring it
        // stops a double tap from removing a neighbouring row.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        DbAdapter dbAdapter = new DbAdapter(contInst);
        dbAdapter.open();
        // The list's remove returns the product, and its uuid deletes its basket rows. The list
        // must change before notifyItemRemoved so that the item count matches.
        dbAdapter.DELETE_BYPRODUCT_UUID_BASCKETLIST(listinfo.remove(position).getUuid());
        dbAdapter.close();
        notifyItemRemoved(position);
        // Checked on the shared list, so the page learns the basket is empty at the last removal.
        if (listinfo.isEmpty()) {
            Act_List_Buy_Packet.showEmptyBasketState();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(contInst).inflate(R.layout.item_basket_list, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView count;
        public final TextView unavailable;
        public final View remove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            count = itemView.findViewById(R.id.tv_count);
            unavailable = itemView.findViewById(R.id.tv_unavailable);
            remove = itemView.findViewById(R.id.iv_delete);
        }
    }
}
