/*
 * Binds a list of Obj_Offline_Status records into RecyclerView cards. onBindViewHolder sets a
 * title and a status badge colored by status, plus six optional lines that are hidden when their
 * value is null or empty. Each bind attaches a new DeleteClickListener to the card;
 * handleItemClick forwards a card's item to the OnItemClickListener passed at construction. The
 * data list is supplied later through setData and is null until then.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment.adapter;

import CustomView.DeleteClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Obj_Offline_Status;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class AdapterOfflinePayments extends RecyclerView.Adapter<AdapterOfflinePayments.ViewHolder> {
    /**
     * Used both to inflate rows and to resolve the primary color resource.
     */
    private Context contInst;
    /**
     * One formatter instance is reused for every row's amount.
     */
    private Number_Formater_Aln number_aln;
    /**
     * Held by reference rather than copied, and null until setData is called.
     */
    private List<Obj_Offline_Status> listinfo;
    /**
     * May be null, in which case notifyItemClick ignores clicks.
     */
    private OnItemClickListener listener;

    public AdapterOfflinePayments(Context context, OnItemClickListener listener) {
        contInst = context;
        this.listener = listener;
        number_aln = new Number_Formater_Aln();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView statusBadge;
        public final TextView productTitle;
        public final TextView amount;
        public final TextView date;
        public final TextView rejectReason;
        public final TextView adminNote;
        public final TextView address;
        public final TextView postalCode;
        public final View cardView;

        /**
         * Looks up each row view once per inflated row, so binding only sets text, color and
         * visibility.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvItem);
            statusBadge = itemView.findViewById(R.id.tvStatusBadge);
            productTitle = itemView.findViewById(R.id.tvProductTitle);
            amount = itemView.findViewById(R.id.tvAmount);
            date = itemView.findViewById(R.id.tvDate);
            rejectReason = itemView.findViewById(R.id.tvRejectReason);
            adminNote = itemView.findViewById(R.id.tvAdminNote);
            address = itemView.findViewById(R.id.tvAddress);
            postalCode = itemView.findViewById(R.id.tvPostalCode);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes the parent's layout params and RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_offline_payment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // listinfo is non-null here because getItemCount returns 0 while it is null, so no
        // position is bound.
        Obj_Offline_Status item = listinfo.get(position);

// عنوان محصول یا اشتراک
        holder.productTitle.setText(item.isSubscription() ? "\u0628\u06d5\u0634\u062f\u0627\u0631\u06cc: " + item.getTitle() : item.getTitle() + "");


// عنوان وضعیت
        String statusTitle = item.getStatusTitle();
        holder.statusBadge.setText(statusTitle);
// تغییر رنگ بر اساس وضعیت
        if (item.getOffline_status() != null) {
            // The null check comes first because switching on a null value throws a
            // NullPointerException.
            switch (item.getOffline_status()) {
                // Although listed first, default still matches only values other than the cases
                // below, so any status other than approved, rejected or cancelled gets the primary
                // style.
                default:
                    holder.statusBadge.setBackgroundResource(R.drawable.border_primary4);
                    holder.statusBadge.setTextColor(contInst.getResources().getColor(R.color.colorPrimary));
                    break;
                case Obj_Offline_Status.STATUS_APPROVED:
                    holder.statusBadge.setBackgroundResource(R.drawable.border_green);
                    holder.statusBadge.setTextColor(0xFF038E1A); // سبز متن
                    break;
                case Obj_Offline_Status.STATUS_REJECTED:
                // Rejected falls through to cancelled, so both statuses share the red style.
                case Obj_Offline_Status.STATUS_CANCELLED:
                    holder.statusBadge.setBackgroundResource(R.drawable.border_red6);
                    holder.statusBadge.setTextColor(0xFFD32F2F); // قرمز متن
                    break;
            }
        } else {
            // Every path sets both background and text color, so a recycled holder never keeps the
            // badge style of an earlier row.
            holder.statusBadge.setBackgroundResource(R.drawable.border_primary4);
            holder.statusBadge.setTextColor(contInst.getResources().getColor(R.color.colorPrimary));
        }

// مبلغ
        if (item.getOffline_amount() != null && !item.getOffline_amount().isEmpty()) {
            // Each optional line sets VISIBLE or GONE in both branches because holders are reused;
            // without the else branch, a row could show a line left over from an earlier item.
            holder.amount.setVisibility(View.VISIBLE);
            // The raw amount string goes through GetMoneyFormat and is placed between a fixed
            // prefix label and a fixed suffix label.
            holder.amount.setText("\u0628\u0695\u06cc \u067e\u0627\u0631\u06d5: " + number_aln.GetMoneyFormat(item.getOffline_amount()) + " \u062f\u06c6\u0644\u0627\u0631");
        } else {
            holder.amount.setVisibility(View.GONE);
        }

// تاریخ
        if (item.getCreated_at() != null && !item.getCreated_at().isEmpty()) {
            holder.date.setVisibility(View.VISIBLE);
            // Visibility depends only on created_at; the getTime value is appended after a single
            // space as it is returned.
            holder.date.setText(item.getCreated_at() + " " + item.getTime());
        } else {
            holder.date.setVisibility(View.GONE);
        }

// علت رد (فقط در صورت وجود)
        if (item.getOffline_reject_reason() != null && !item.getOffline_reject_reason().isEmpty()) {
            holder.rejectReason.setVisibility(View.VISIBLE);
            holder.rejectReason.setText("\u0647\u06c6\u06a9\u0627\u0631\u06cc \u0695\u06d5\u062a\u06a9\u0631\u062f\u0646\u06d5\u0648\u06d5: " + item.getOffline_reject_reason());
        } else {
            holder.rejectReason.setVisibility(View.GONE);
        }

// یادداشت مدیر
        if (item.getOffline_admin_note() != null && !item.getOffline_admin_note().isEmpty()) {
            holder.adminNote.setVisibility(View.VISIBLE);
            holder.adminNote.setText("\u062a\u06ce\u0628\u06cc\u0646\u06cc \u0628\u06d5\u0695\u06ce\u0648\u06d5\u0628\u06d5\u0631: " + item.getOffline_admin_note());
        } else {
            holder.adminNote.setVisibility(View.GONE);
        }

// آدرس
        if (item.getOffline_address() != null && !item.getOffline_address().isEmpty()) {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText("\u0646\u0627\u0648\u0646\u06cc\u0634\u0627\u0646 :" + item.getOffline_address());
        } else {
            holder.address.setVisibility(View.GONE);
        }

// کد پستی
        if (item.getOffline_postal_code() != null && !item.getOffline_postal_code().isEmpty()) {
            holder.postalCode.setVisibility(View.VISIBLE);
            holder.postalCode.setText("\u0626\u0627\u0633\u062a\u06cc \u062e\u06c6\u06ce\u0646\u062f\u0646 : " + item.getOffline_postal_code());
        } else {
            holder.postalCode.setVisibility(View.GONE);
        }

        // Each bind creates a new listener holding this item, so a click reports the item the card
        // shows now rather than one bound earlier to the same holder.
        holder.cardView.setOnClickListener(new DeleteClickListener(12, this, item));
    }

    // Entry point used by the shared click listener to forward card clicks
    public static void handleItemClick(AdapterOfflinePayments adapter, Obj_Offline_Status item, View view) {
        // Static so that code outside the adapter can reach the private notifyItemClick for a
        // given adapter.
        adapter.notifyItemClick(item, view);
    }

    private void notifyItemClick(Obj_Offline_Status item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView binds nothing before setData.
        return listinfo == null ? 0 : listinfo.size();
    }

    public void setData(List<Obj_Offline_Status> items) {
        // Only swaps the reference and makes no notify call, so the caller must refresh the
        // adapter for the new items to appear.
        listinfo = items;
    }


    /**
     * Implemented by the screen to react to a tapped card; it receives the item that card was
     * bound to.
     */
    public interface OnItemClickListener {
        void onItemClick(Obj_Offline_Status item);
    }

}
