/*
 * Binds a list of Obj_Contact entries into RecyclerView rows. Each row shows rich text with a
 * button, or, when the entry's action is "phone", a nested list of phone numbers split from the
 * entry's value. Row colors come from hex strings on the entry: three form a gradient background,
 * one fills the button, and the dark one decides between black and white title text. setData and
 * setListener must both be called before the adapter is attached or clicked, because getItemCount
 * and the click handlers read those fields directly.
 */
package garvidor.companyapp.training.Base_Partion.Contact.ContactUS;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Contact.Adapter_PhoneNumber;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Adapter_Contact extends RecyclerView.Adapter<Adapter_Contact.ViewHolder> {
    private List<Obj_Contact> listinfo;
    private OnclickListener listener;
    private Context continst;
    private ClsSharedPreference sharedPreference;
    private int orientation;
    private float spanCount;

    /**
     * Receives the clicked position together with the whole current list, so the caller can read
     * any entry.
     */
    public interface OnclickListener {
        void OnClickItem(int position, List<Obj_Contact> data);
    }
    public Adapter_Contact(Context continst,float spanCount, int orientation) {
        this.continst = continst;
        this.sharedPreference =new ClsSharedPreference(continst);
        this.spanCount=spanCount;
        this.orientation=orientation;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(continst).inflate(R.layout.item_contact, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.title.setRichText(listinfo.get(position).getValue(),continst);
        viewHolder.button.setText(listinfo.get(position).getBtn_text());
        // Rows are recycled, so both branches must set all three visibilities. Leaving one out
        // would carry a phone row's layout into a text row, or the reverse.
        if("phone".equals(listinfo.get(position).getBtn_click_action())){
            viewHolder.buttonCard.setVisibility(View.GONE);
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.phoneList.setVisibility(View.VISIBLE);
            setUpRecyclerView(viewHolder.phoneList,listinfo.get(position).getValue());
        }else {
            viewHolder.buttonCard.setVisibility(View.VISIBLE);
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.phoneList.setVisibility(View.GONE);
        }
        Glide
                .with(continst)
                .load(listinfo.get(position).getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()

                .into(viewHolder.icon);
        // New listeners are attached on each bind so that the captured position matches the entry
        // now shown in this holder.
        viewHolder.clickLayout.setOnClickListener(new AdapterClickListener(this, position, 0));
        viewHolder.button.setOnClickListener(new AdapterClickListener(this, position, 1));
        // A bad or missing color string throws inside this block and is only logged. The row then
        // keeps the colors and text color it had before.
        try {
            int Color_Light = Color.parseColor(listinfo.get(position).getColor_light());
            int Color_Middle = Color.parseColor(listinfo.get(position).getColor_middle());
            int Color_Dark = Color.parseColor(listinfo.get(position).getColor_dark());
            int Color_Btn = Color.parseColor(listinfo.get(position).getBtn_bg());
            // pick dark or light text depending on the brightness of the dark background color
            String hexColor = listinfo.get(position).getColor_dark();
            // The dark color is normalized to six hex digits: a leading # is dropped, and an
            // eight-digit ARGB value loses its alpha pair. For example, "#80FF8800" becomes
            // "FF8800".
            if (hexColor.charAt(0)=='#')
            {
                hexColor = hexColor.substring(1);
            }
            if (hexColor.length()==8)
            {
                hexColor = hexColor.substring(2,8);
            }
            int red = Integer.parseInt(hexColor.substring(0,2),16);
            int green = Integer.parseInt(hexColor.substring(2,4),16);
            int blue = Integer.parseInt(hexColor.substring(4,6),16);
            // A weighted brightness of 0.299R + 0.587G + 0.114B above 186 picks black text,
            // otherwise white. For FF8800 that is 76.2 + 79.8 + 0 = 156, so the title is white.
            viewHolder.title.setTextColor(Color.parseColor(0.114 * blue + (0.587 * green + 0.299 * red) > 186.0 ? "#000000" : "#ffffff"));
            // The background gradient runs right to left from light through middle to dark. The
            // button gets a two-stop gradient of one color, which is a flat fill.
            viewHolder.itemLayout.setBackgroundDrawable(new DrawableGradient(new int[]{Color_Light, Color_Middle, Color_Dark}));
            viewHolder.button.setBackgroundDrawable(new DrawableGradient(new int[]{Color_Btn, Color_Btn}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries with a null action ignore clicks. Otherwise the listener gets the position and the
     * list, so listener must already be set.
     */
    public static void onRowClick(Adapter_Contact adapter, int position, View view) {
        if (adapter.listinfo.get(position).getBtn_click_action() != null) {
            adapter.listener.OnClickItem(position, adapter.listinfo);
        }
    }

    public static void onButtonClick(Adapter_Contact adapter, int position, View view) {
        if (adapter.listinfo.get(position).getBtn_click_action() != null) {
            adapter.listener.OnClickItem(position, adapter.listinfo);
        }
    }

    public List<Obj_Contact> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        // Throws if setData was never called, because listinfo starts null.
        return listinfo.size();
    }


    public void setData(List<Obj_Contact> listinfo) {
        // Stores the caller's list as is; no change notification is sent here.
        this.listinfo = listinfo;

    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public RichText title;
        public View itemLayout;
        public View clickLayout;
        public TextView button;
        public RecyclerView phoneList;
        public View buttonCard;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this._bindViews(itemView);
        }

        private void _bindViews(View view) {
            icon = view.findViewById(R.id.ivIcon);
            title = view.findViewById(R.id.tvTitle);
            itemLayout = view.findViewById(R.id.llItem);
            clickLayout = view.findViewById(R.id.llOnClick);
            button = view.findViewById(R.id.tvBtn);
            phoneList=view.findViewById(R.id.rv_phone);
            buttonCard=view.findViewById(R.id.cvBtn);

        }
    }
    /**
     * Splits the comma-separated value by hand: "111,222" gives "111" and "222". Empty pieces
     * between adjacent commas are kept, a trailing comma adds no empty piece, and an empty value
     * gives an empty list.
     */
    private void setUpRecyclerView(RecyclerView recyclerView, String value) {
        ArrayList<String> list=new ArrayList<>();
        int start=0;
        for(int i=0;i<value.length();i++){
            if(value.charAt(i)==','){
                list.add(value.substring(start,i));
                start=i+1;
            }

            if(i==value.length()-1 && start<=i){
                list.add(value.substring(start,i+1));
            }
        }

        // A new layout manager and Adapter_PhoneNumber are created on every bind, so a recycled
        // holder shows only this entry's numbers.
        recyclerView.setLayoutManager(new LinearLayoutManager(continst, LinearLayoutManager.VERTICAL,false));
        Adapter_PhoneNumber adapter_phoneNumber=new Adapter_PhoneNumber(continst);
        recyclerView.setAdapter(adapter_phoneNumber);
        adapter_phoneNumber.setData(list);
    }

    /**
     * A rectangle with square corners, filled by a linear gradient laid right to left across the
     * given colors.
     */
    public class DrawableGradient extends GradientDrawable {
        public DrawableGradient(int[] colors) {
            super(Orientation.RIGHT_LEFT, colors);
            try {
                setShape(GradientDrawable.RECTANGLE);
                setGradientType(GradientDrawable.LINEAR_GRADIENT);
                setCornerRadius(0);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

}
