/*
 * Shows a list of Obj_Message rows in a RecyclerView, each with its title, summary, date, a badge
 * while its status is 0 and an optional delete icon. The owner passes the list with setData and
 * may register an OnDeleteListener. The adapter only reports delete taps through that listener;
 * the row disappears when the owner calls removeItem. Tapping a row starts Act_Message_Single with
 * the message uuid and sets that message's status to 1, so the badge hides on the next bind.
 * setData must run before the RecyclerView calls getItemCount, because the list is read without a
 * null check.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle.Act_Message_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

public class Adapter_Message extends RecyclerView.Adapter<Adapter_Message.ItemViewHolder> {
    /**
     * Shared with the caller by reference: setData stores it, getData returns it, and clear and
     * removeItem change it in place.
     */
    private List<Obj_Message> listinfo;
    private Context contInst;
    private OnDeleteListener deleteListener;
    private ClsSharedPreference sharedPreference;

    public Adapter_Message(Context contInst) {
        this.contInst = contInst;
        this.sharedPreference = new ClsSharedPreference(contInst);
    }

    @NonNull
    @Override
    public Adapter_Message.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(contInst).inflate(R.layout.item_message, parent, false);
        return new Adapter_Message.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_Message.ItemViewHolder holder, int position) {
        // unread messages show the badge
        if (listinfo.get(position).getStatus()==0) {
            holder.unreadBadge.setVisibility(View.VISIBLE);
        } else {
            holder.unreadBadge.setVisibility(View.INVISIBLE);
        }


        holder.titleText.setText(listinfo.get(position).getTitle());
        holder.contentText.setText(listinfo.get(position).getSummary());
        // Concatenating with an empty string forces the String overload of setText, whatever type
        // getDate returns.
        holder.dateText.setText(listinfo.get(position).getDate() + "");

        // The icon shows only when a listener is registered and the item's deleteAble flag is 1.
        // The else branch also clears the click listener, because a recycled holder may still
        // carry one from an earlier deletable row.
        if (deleteListener != null && listinfo.get(position).getDeleteAble() == 1) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(view -> deleteMessage(holder, view));
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.deleteIcon.setOnClickListener(null);
        }
        holder.itemLayout.setOnClickListener(view -> openMessage(position, view));
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public RelativeLayout itemLayout;
        public TextView dateText;
        public TextView unreadBadge;
        public ImageView deleteIcon;

        private void _bindViews(View itemView) {
            itemLayout = itemView.findViewById(R.id.rl_item);
            titleText = itemView.findViewById(R.id.tv_title);
            contentText = itemView.findViewById(R.id.tv_content);
            dateText = itemView.findViewById(R.id.tv_date);
            unreadBadge = itemView.findViewById(R.id.tvCountProduct);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

    }

    public void setData(List<Obj_Message> list_info) {
        this.listinfo = list_info;
    }

    public interface OnDeleteListener {
        void onDeleteClick(int position, Obj_Message item);
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Empties the shared list without notifying the RecyclerView, so the caller must trigger a
     * refresh afterwards.
     */
    public void clear() {
        this.listinfo.clear();
    }

    public List<Obj_Message> getData() {
        return listinfo;
    }

    /**
     * Out-of-range positions are ignored. After a removal, the range notification rebinds the rows
     * that shifted up so their click handlers get the new positions. For example, removing
     * position 2 from 6 rows leaves 5 and rebinds 5 - 2 = 3 rows, from position 2 to 4.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < listinfo.size()) {
            listinfo.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, listinfo.size() - position);
        }
    }

    private void openMessage(int position, View view) {
        Intent intent = new Intent(contInst, Act_Message_Single.class);
        intent.putExtra("messageTitle_uuid", listinfo.get(position).getUuid());
        contInst.startActivity(intent);
        // mark the message as read
        Obj_Message message = listinfo.get(position);
        // onBindViewHolder treats status 1 as read, and the full refresh then hides the badge.
        // Only the in-memory item is changed here.
        message.setStatus(1);
        listinfo.set(position, message);
        notifyDataSetChanged();
    }

    private void deleteMessage(ItemViewHolder holder, View view) {
        // Reads the holder's current position at tap time rather than the one it was bound with,
        // so taps after earlier removals report the right item. NO_POSITION, such as during a
        // removal animation, is dropped.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            deleteListener.onDeleteClick(position, listinfo.get(position));
        }
    }


}
