/*
 * Shows a single-choice list of subscription plans as radio rows, each with a title, a
 * description, a formatted price, an optional struck-through former price and an offline-payment
 * badge. The selection lives in the items' own selected flags, not in the views. A check change
 * clears every flag, sets the tapped row's flag, redraws the list and reports the new selection
 * through the optional callback. The list is passed by reference through setData, so setData must
 * be called before the RecyclerView asks for a count or binds a row, and callers that change that
 * list must notify the adapter themselves.
 */
package garvidor.companyapp.training.Base_Partion.Shared.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Shared.model.ObjSharedTrain;
import garvidor.companyapp.training.Component.ICallBack;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class AdapterSharedTrain extends RecyclerView.Adapter<AdapterSharedTrain.ItemViewHolder> {

    /**
     * Optional; when it is null, selection changes are applied without telling anyone.
     */
    private ICallBack<ObjSharedTrain> callBackSelection;
    private List<ObjSharedTrain> listinfo;
    private Context continst;
    private Number_Formater_Aln number_formater_aln;

    public AdapterSharedTrain(Context context) {
        this.continst = context;
        number_formater_aln = new Number_Formater_Aln();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shared_train, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The old listener is removed before setChecked because a recycled holder still carries
        // the listener for its previous position; if it stayed, this programmatic check would fire
        // it and rewrite the selection flags.
        holder.radioButton.setOnCheckedChangeListener(null);
        holder.radioButton.setChecked(listinfo.get(position).isSelected());
        holder.radioButton.setOnCheckedChangeListener(setCheckListener(position));

        holder.radioButton.setText(listinfo.get(position).getTitle());

        holder.descriptionView.setText(listinfo.get(position).getDescription());

        // The price string is formatted as money, then its digits are converted by
        // replaceEngToArb, then the fixed currency suffix is appended.
        holder.priceView.setText(
                number_formater_aln.replaceEngToArb(
                        number_formater_aln.GetMoneyFormat(listinfo.get(position).getPrice()))
                        + " دۆلار");

        // The former price is shown only when it has more than one character, so null, "" or a
        // single character such as "0" hide it. Both branches set visibility because holders are
        // reused.
        if (listinfo.get(position).getEx_price() != null && listinfo.get(position).getEx_price().length() > 1) {
            holder.oldPriceView.setVisibility(View.VISIBLE);
            holder.oldPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oldPriceView.setText(
                    number_formater_aln.replaceEngToArb(
                            number_formater_aln.GetMoneyFormat(listinfo.get(position).getEx_price()))
                            + " دۆلار");
        } else
            holder.oldPriceView.setVisibility(View.GONE);

        holder.offlineBadgeView.setVisibility(
                listinfo.get(position).isOfflinePayment() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the listener for one row position. Unchecking the row leaves no item selected, so the
     * callback then receives null.
     */
    private CompoundButton.OnCheckedChangeListener setCheckListener(final int position) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                for (int i = 0; i < listinfo.size(); i++)
                    listinfo.get(i).setSelected(false);

                listinfo.get(position).setSelected(isChecked);
                // A full refresh is needed so that every other row's radio button redraws as
                // unchecked.
                notifyDataSetChanged();

                if (callBackSelection != null)
                    callBackSelection.callBack(getSelectedItem());
            }
        };
    }

    public void clear() {
        listinfo.clear();
    }

    public List<ObjSharedTrain> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public String getNameSelected() {
        ObjSharedTrain selectedItem = getSelectedItem();
        return selectedItem == null ? "" : selectedItem.getTitle();
    }

    public String getPriceSelected() {
        ObjSharedTrain selectedItem = getSelectedItem();
        return selectedItem == null ? "" : selectedItem.getPrice();
    }

    /**
     * Scans the list in order and returns the first selected item. Returns null when no list has
     * been set or nothing is selected.
     */
    public ObjSharedTrain getSelectedItem() {
        if (listinfo == null)
            return null;

        for (int i = 0; i < listinfo.size(); i++) {
            if (listinfo.get(i).isSelected())
                return listinfo.get(i);
        }

        return null;
    }

    /**
     * Returns 0 when nothing is selected, in line with the "" fallbacks of the name and price
     * getters.
     */
    public int getUuidSelected() {
        ObjSharedTrain selectedItem = getSelectedItem();
        return selectedItem == null ? 0 : selectedItem.getId();
    }

    /**
     * Keeps the caller's list object itself, so later changes to it appear after a notify.
     */
    public void setData(List<ObjSharedTrain> list) {
        this.listinfo = list;
    }

    public void setOnSelectionChanged(ICallBack<ObjSharedTrain> callBack) {
        this.callBackSelection = callBack;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public RadioButton radioButton;
        public TextView descriptionView;
        public TextView priceView;
        public TextView oldPriceView;
        public TextView offlineBadgeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // A failure while looking up the views is only printed, so the holder is still
            // created.
            try {

                _bindViews(itemView);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View v) {
            radioButton = v.findViewById(R.id.radioItem);
            descriptionView = v.findViewById(R.id.tvDes);
            oldPriceView = v.findViewById(R.id.tv_display_price);
            priceView = v.findViewById(R.id.tvPrice);
            offlineBadgeView = v.findViewById(R.id.tvOfflineBadge);
        }
    }

}
