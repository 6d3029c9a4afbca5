/*
 * Binds a list of Obj_Data rows to title, price and category views and opens a details screen on
 * tap. The mode string, fixed at construction, decides the price rule, whether the category shows
 * and which Activity a tap opens. setData must run before the list is first laid out, because
 * getItemCount reads the list's size directly.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

/**
 * Rows of courses or shop products, each with its title and price. In "product" mode a row shows
 * the price after its discount and the product's category, and opens the product's page; in
 * "train" mode the course's page.
 */
public class Adapter_TrainsProduct_All extends RecyclerView.Adapter<Adapter_TrainsProduct_All.ViewHolder> {
    private final Context contInst;
    /**
     * Compared with "product".equals, so any other value, null included, behaves as train mode.
     */
    private final String mode;
    private final Number_Formater_Aln number_aln = new Number_Formater_Aln();
    private List<Obj_Data> listinfo;

    public Adapter_TrainsProduct_All(Context context, String mode) {
        this.contInst = context;
        this.mode = mode;
    }

    /**
     * The list is kept by reference, so the caller's later changes appear after a notify call.
     */
    public void setData(List<Obj_Data> list) {
        this.listinfo = list;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_Data item = listinfo.get(position);
        holder.title.setText(item.getTitle());
        // A product shows its price as the home's card does: with a discount, the price after it; "0" is free.
        String price = "product".equals(mode) && item.getDiscount_percent() > 0 ? item.getDiscount_price() : item.getPrice();
        // Only product mode swaps "0" for the fixed free text. Other prices go through
        // GetMoneyFormat, then replaceEngToArb, and then get the currency suffix, so a course
        // priced "0" still shows a formatted 0.
        holder.price.setText("product".equals(mode) && "0".equals(price) ? "بەخۆڕایی" : number_aln.replaceEngToArb(number_aln.GetMoneyFormat(price)) + " دۆلار");
        holder.category.setVisibility("product".equals(mode) ? View.VISIBLE : View.GONE);
        // The text is set in both modes; in train mode the view is only hidden.
        holder.category.setText(item.getCategory_title());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(contInst, "product".equals(mode) ? Act_ShopProductSingle.class : Act_Course_Single.class);
            // Both target screens receive the row's uuid under the same "product_uuid" key.
            intent.putExtra("product_uuid", item.getUuid());
            contInst.startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(contInst).inflate(R.layout.item_trains_product_all, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView price;
        public final TextView category;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
            category = itemView.findViewById(R.id.tv_category);
        }
    }
}
