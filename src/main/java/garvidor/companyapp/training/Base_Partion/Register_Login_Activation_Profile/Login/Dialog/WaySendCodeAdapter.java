/*
 * Renders each activation method as a card with a background color, a label, an icon and a loading
 * indicator, and forwards taps to a callback. The list comes from setData by reference, so the
 * owning screen can change item flags through getData and then call notifyDataSetChanged. A tap
 * reaches the callback only when the item is not marked not clickable; otherwise a wait toast is
 * shown. Both setData and setOnClickListenerObject must be called before rows are tapped.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Check_Number;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.ICallBack;
import garvidor.companyapp.training.R;

public class WaySendCodeAdapter extends RecyclerView.Adapter<WaySendCodeAdapter.ViewHolderItem> {
    private final Context context;

    /**
     * Starts empty, so getItemCount reports 0 until setData replaces it.
     */
    private List<Ser_Check_Number.ActivationMethods> list = new ArrayList<>();

    private ICallBack<Ser_Check_Number.ActivationMethods> clickCallback;

    /**
     * Supplies the base file URL used for icon paths that are not full URLs.
     */
    private ClsSharedPreference sharedPreference;

    public WaySendCodeAdapter(Context context) {
        this.context = context;
        sharedPreference = new ClsSharedPreference(context);
    }

    public void onBindViewHolder(@NonNull ViewHolderItem holder, int position) {

        // An unparseable color string makes parseColor throw; catching it leaves the card with its
        // layout's background.
        try {
            holder.cvBg.setCardBackgroundColor(Color.parseColor(list.get(position).getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server name is kept unless type matches one of four known values ignoring case, so
        // "SMS" and "sms" get the same fixed label; unknown or null types keep the server name.
        String name = list.get(position).getName();
        String type = list.get(position).getType();
        if (type != null) {
            if (type.equalsIgnoreCase("sms"))
                name = "ناردن لە ڕێگەی کورتەنامە (SMS)";
            else if (type.equalsIgnoreCase("telegram"))
                name = "ناردن لە ڕێگەی تێلێگرام (Telegram)";
            else if (type.equalsIgnoreCase("whatsapp"))
                name = "ناردن لە ڕێگەی واتسئەپ (WhatsApp)";
            else if (type.equalsIgnoreCase("call"))
                name = "پەیوەندی تەلەفۆنی (Call)";
        }
        holder.tvName.setText(name);

        // Icons starting with "http" load as given; a relative path such as "img/a.png" is
        // prefixed with the stored file URL.
        String baseUrl = "";
        if (!list.get(position).getIcon().startsWith("http"))
            baseUrl = sharedPreference.get_file_url();

        // Glide caches both source and resized images on disk, shows the placeholder until loaded
        // and skips the fade-in.
        Glide.with(context)
                .load(baseUrl + list.get(position).getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placholder)
                .dontAnimate()
                .into(holder.ivIcon);

        // Set on every bind because recycled views would otherwise keep a listener for an earlier
        // position.
        holder.llClick.setOnClickListener(view -> handleItemClick(position, view));

        boolean loading = list.get(position).isLoading();
        // GONE rather than INVISIBLE so a hidden indicator takes no space in the row.
        holder.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflateItemView(parent);
        return new ViewHolderItem(v);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
     * layout params.
     */
    private View inflateItemView(final ViewGroup parent) {
        View v;


        LayoutInflater li = LayoutInflater.from(context);
        v = li.inflate(R.layout.item_way_send_code, parent, false);

        return v;
    }

    private void handleItemClick(int position, View view) {
        // clickCallback must be set before any click. While a send is pending, rows are not clickable
        // and show a wait message instead.
        if (!list.get(position).isNotClickable())
            clickCallback.callBack(list.get(position));
        else
            Toast.makeText(context, "تکایە چاوەڕێ بکە", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the live list, not a copy; edits to its items show after the caller notifies the
     * adapter.
     */
    public List<Ser_Check_Number.ActivationMethods> getData() {
        return list;
    }

    public int getItemCount() {
        return list.size();
    }

    /**
     * Does not notify, so it must be called before the adapter is attached or followed by a notify
     * call.
     */
    public void setData(List<Ser_Check_Number.ActivationMethods> list) {
        this.list = list;
    }

    public void setOnClickListenerObject(ICallBack<Ser_Check_Number.ActivationMethods> onClickListener) {
        this.clickCallback = onClickListener;
    }

    /**
     * Looks up child views once per inflated row so binding does not search the hierarchy again.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView tvName;
        public View loading;
        public View llClick;
        public CardView cvBg;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            loading = itemView.findViewById(R.id.loading);
            llClick = itemView.findViewById(R.id.llClick);
            cvBg = itemView.findViewById(R.id.cvBg);
        }
    }
}
