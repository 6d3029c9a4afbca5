/*
 * Binds shop product cards in one of two modes. The "offline" mode shows only a placeholder image
 * and hides the title and category. Any other mode fills in title, category and price, with
 * discount views when a discount applies. In that mode it also loads the image from the stored
 * file URL plus the item's image path, and a tap opens the product page. That tap first posts a
 * finish_Act_ShopProductSingle event on the default EventBus and then starts Act_ShopProductSingle
 * with the product uuid. setData must be called before the list is attached, because getItemCount
 * reads the list directly.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Adapter_Shop extends RecyclerView.Adapter<Adapter_Shop.ViewHolder> {
    private Context contInst;
    private List<Obj_Data> listinfo;
    /**
     * Compared only with "offline"; every other value selects the full product display.
     */
    public final String mode;
    public final Number_Formater_Aln numberFormatter;
    /**
     * Holds the current item's price during one bind, for the switch below; it is overwritten on
     * every bind.
     */
    private String price;
    private ClsSharedPreference sharedPreference;

    public Adapter_Shop(Context context, String mode) {
        this.contInst = context;
        this.mode = mode;
        numberFormatter = new Number_Formater_Aln();
        sharedPreference = new ClsSharedPreference(context);
    }

    public List<Obj_Data> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Data> listinfo) {
        this.listinfo = listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        // The image is a third wide and a quarter high of the value Global.getSizeScreen returns;
        // for 1080 that is 360 by 270 pixels.
        layoutParams.width = Global.getSizeScreen(contInst) / 3;
        layoutParams.height = Global.getSizeScreen(contInst) / 4;
        holder.image.setLayoutParams(layoutParams);

        // Offline rows leave the price and discount views as inflated and set no click listener.
        if (mode.equals("offline")) {
            Glide.with(contInst).load(R.drawable.ic_placholder)
                    .placeholder(R.drawable.ic_placholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .into(holder.image);

                    holder.title.setVisibility(View.INVISIBLE);
                    holder.category.setVisibility(View.INVISIBLE);
        } else {
            holder.title.setText(listinfo.get(position).getTitle());
            holder.category.setText(listinfo.get(position).getCategory_title());

            price = listinfo.get(position).getPrice();
            // With a positive discount_percent, the original price is shown struck through, the
            // main price shows discount_price, and the percent label reads the number plus "%",
            // for example "20%".
            if (listinfo.get(position).getDiscount_percent() > 0) {
                holder.discountPercent.setVisibility(View.VISIBLE);
                holder.discountPrice.setVisibility(View.VISIBLE);
                holder.discountIcon.setVisibility(View.VISIBLE);

                // Prices go through GetMoneyFormat, then replaceEngToArb, then get a fixed
                // currency suffix appended.
                holder.discountPrice.setText(numberFormatter.replaceEngToArb(numberFormatter.GetMoneyFormat(listinfo.get(position).getPrice())) + " دۆلار");
                // setPaintFlags replaces all paint flags of this view with strike-through only.
                holder.discountPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.setText(numberFormatter.replaceEngToArb(numberFormatter.GetMoneyFormat(listinfo.get(position).getDiscount_price())) + " دۆلار");
                // A discount price of exactly "0" replaces the formatted amount with a fixed label
                // text.
                if (listinfo.get(position).getDiscount_price().equals("0"))
                    holder.price.setText("بەخۆڕایی");

                holder.discountPercent.setText(listinfo.get(position).getDiscount_percent() + "%");
            } else {
                holder.discountPercent.setVisibility(View.GONE);
                holder.discountPrice.setVisibility(View.GONE);
                holder.discountIcon.setVisibility(View.GONE);

                // Without a discount, a price of exactly "0" gets the same fixed label; any other
                // string is formatted as in the discount branch.
                switch (price) {
                    case "0":
                        holder.price.setText("بەخۆڕایی");
                        break;
                    default:
                        holder.price.setText(numberFormatter.replaceEngToArb(numberFormatter.GetMoneyFormat(listinfo.get(position).getPrice())) + " دۆلار");
                }
            }


            // The image URL is the stored file URL with the item's image path appended directly.
            // Corners are rounded by 30 pixels, all cache data is kept on disk, and dontAnimate
            // shows the image without a crossfade.
            Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                    .placeholder(R.drawable.ic_placholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .into(holder.image);

            holder.clickableLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The finish event is posted before the new product activity starts;
                            // the uuid travels under the "product_uuid" extra key.
                            EventBus.getDefault().post(new EventModel(EventModel.TYPE_MODEL.finish_Act_ShopProductSingle, null));
                            Intent intent = new Intent(contInst, Act_ShopProductSingle.class);
                            intent.putExtra("product_uuid", getData().get(position).getUuid());
                            contInst.startActivity(intent);
                        }
                    }
            );
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_shop_main, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds one product card's views, found once by id when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView category;
        public TextView title;
        public TextView price;
        public TextView discountPercent;
        public TextView discountPrice;
        public ImageView image;
        public ImageView discountIcon;
        public ConstraintLayout clickableLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
            discountPrice = itemView.findViewById(R.id.tv_price_discount);
            category = itemView.findViewById(R.id.tv_category);
            discountPercent = itemView.findViewById(R.id.tv_takhfif);
            discountIcon = itemView.findViewById(R.id.iv_discount);
            clickableLayout = itemView.findViewById(R.id.layout_clickable);
        }
    }
}
