/*
 * Binds a list of Obj_Slider to one image row each. Glide loads each image from the file URL, read
 * once from ClsSharedPreference, plus the slide's image path. No tap listener is set on the rows:
 * the host's touch listener calls openTappedLink with the same list, which finds the row under the
 * finger and starts a view intent for that slide's link.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * The home's slides: each one's image under the file URL. A slide's touch is handled by the list's
 * touch listener.
 */
public class Adapter_Slider extends RecyclerView.Adapter<Adapter_Slider.ViewHolder> {
    private final Context context;
    private final List<Obj_Slider> sliders;
    private final String fileUrl;

    public Adapter_Slider(Context context, List<Obj_Slider> sliders) {
        this.context = context;
        this.sliders = sliders;
        // Read once here, so a file URL saved later reaches only adapters built after it.
        fileUrl = new ClsSharedPreference(context).get_file_url();
    }

    @Override
    public int getItemCount() {
        return sliders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Plain string joining: a prefix "P/" and an image "a.jpg" give "P/a.jpg", so one of the
        // two must supply the separator. The placeholder shows until the load ends.
        Glide.with(context).load(fileUrl + sliders.get(position).getImage())
                .placeholder(R.drawable.ic_placholder).into(holder.image);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false));
    }

    /**
     * A tap on a slide (a touch that ends while the list is not scrolling) opens the slide's link,
     * if it has one. The touch still goes on to the list (false), so the slides scroll as usual.
     */
    public static boolean openTappedLink(RecyclerView slider, List<?> sliders, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && slider.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            View slide = slider.findChildViewUnder(event.getX(), event.getY());
            if (slide != null) {
                // The list must hold Obj_Slider items in adapter order, since the row's adapter
                // position indexes it and each item is cast.
                String link = ((Obj_Slider) sliders.get(slider.getChildAdapterPosition(slide))).getLink();
                if (link != null && !link.isEmpty())
                    slider.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        }
        return false;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
