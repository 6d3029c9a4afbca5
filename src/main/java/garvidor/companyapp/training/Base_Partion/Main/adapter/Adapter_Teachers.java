/*
 * Binds teacher cards according to a type string. "main" loads the image from the stored file URL
 * plus the item's image path and shows the full name and a course count. "offline" hides both
 * texts and shows only a placeholder image. Any other type only sizes the image. In every case a
 * tap starts Act_Teachers_Single with the teacher's uuid under the "m_uuid" extra. setData must
 * run before the list is attached, because getItemCount reads the list directly.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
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

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Teacher;
import garvidor.companyapp.training.Base_Partion.Teachers.Activity.TeachersSingle.Act_Teachers_Single;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Teachers extends RecyclerView.Adapter<Adapter_Teachers.ViewHolder> {
    private Context contInst;
    private List<Obj_Teacher> listinfo;
    /**
     * Compared with "main" and "offline" only; other values leave the texts and image as inflated.
     */
    private String type;
    private ClsSharedPreference sharedPreference;

    public Adapter_Teachers(Context context, String type) {
        this.contInst = context;
        this.type = type;
        sharedPreference = new ClsSharedPreference(context);
    }

    public List<Obj_Teacher> getData() {
        return listinfo;
    }

    public void setData(List<Obj_Teacher> listinfo) {
        this.listinfo = listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        // Same sizing rule as the shop cards: a quarter high and a third wide of
        // Global.getSizeScreen, so 1080 gives 270 by 360 pixels.
        layoutParams.height = Global.getSizeScreen(contInst) / 4;
        layoutParams.width = Global.getSizeScreen(contInst) / 3;
        holder.image.setLayoutParams(layoutParams);

        if (type.equals("main")) {
            // The URL is the stored file URL with the teacher's image path appended. The 30 pixel
            // rounded corners and full disk caching match the offline placeholder load below.
            Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getImage())
                    .placeholder(R.drawable.ic_placholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .into(holder.image);
            holder.title.setText(listinfo.get(position).getFullName());
            // The product count is joined to a fixed suffix text, so a count of 5 shows as 5
            // followed by that suffix.
            holder.courseCount.setText(listinfo.get(position).getProductCount()+" کۆرسە فێرکاری");
        } else if (type.equals("offline")) {
            // INVISIBLE, not GONE, keeps the hidden texts' space, so offline cards keep the same
            // size as loaded ones.
            holder.title.setVisibility(View.INVISIBLE);
            holder.courseCount.setVisibility(View.INVISIBLE);
            Glide.with(contInst).load(R.drawable.ic_placholder)
                    .placeholder(R.drawable.ic_placholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                    .into(holder.image);
        }

        // Set for every type, including offline, so a tap always reads the uuid of the item at the
        // bound position.
        holder.clickableLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(contInst, Act_Teachers_Single.class);
                        intent.putExtra("m_uuid", getData().get(position).getUuid());
                        contInst.startActivity(intent);
                    }
                }
        );
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_teachers_main, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView courseCount;
        public TextView title;
        public ImageView image;
        public ConstraintLayout clickableLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            courseCount = itemView.findViewById(R.id.tv_count_course);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            clickableLayout = itemView.findViewById(R.id.layout_clickable);
        }
    }
}
