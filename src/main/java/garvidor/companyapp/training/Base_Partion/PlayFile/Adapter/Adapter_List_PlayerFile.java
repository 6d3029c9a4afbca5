/*
 * RecyclerView adapter that shows a list of Obj_File items, each row with a thumbnail, name, time
 * and a play or pause icon picked from getStatusPlay. Tapping a row sends PlayerService an Intent
 * carrying idfile and course_id. The action is startservicep when the service is not running;
 * otherwise it is pause for the playing row or the posfile row, and init for any other row.
 * setData must be called before the RecyclerView queries the adapter, because getItemCount reads
 * the list directly. The adapter never calls a notify method itself, so after setData or clear the
 * caller has to.
 */
package garvidor.companyapp.training.Base_Partion.PlayFile.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_List_PlayerFile extends RecyclerView.Adapter<Adapter_List_PlayerFile.ItemViewHolder> {

    /**
     * The same list object the caller passed to setData, not a copy, so clear empties it for the
     * caller too.
     */
    private List<Obj_File> listinfo;
    private Context contInst;
    private ClsSharedPreference sharedPreference;
    private boolean change = true;
    /**
     * Position of the last row bound with statusPlay 1; binding a row that is not playing leaves
     * it unchanged, so it keeps the old index until another playing row binds.
     */
    private int posfile;
    /**
     * Overwritten on every bind, so it holds the most recently bound position, which follows
     * scrolling rather than the playing file.
     */
    private int current_position;

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int position) {
        // The thumbnail is square at a fifth of Global.getSizeScreen; a value of 1080 gives 216 by
        // 216.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.iv_img.getLayoutParams();
        lp.height = Global.getSizeScreen(contInst) / 5;
        lp.width = Global.getSizeScreen(contInst) / 5;
        viewHolder.iv_img.setLayoutParams(lp);

        setCurrent_position(position);
        Resources resources = contInst.getResources();
        // Both branches set the background because holders are recycled; without the else, a
        // reused first-row holder would keep the rounded top shape further down the list.
        if (position == 0) {
            viewHolder.ll_Item.setBackground(resources.getDrawable(R.drawable.shape_top_radius));
        } else {
            viewHolder.ll_Item.setBackgroundColor(resources.getColor(R.color.gray_d5d5d5));
        }

        // The URL is the base file URL from shared preferences with the item's getImg value
        // appended; corners are rounded with radius 30 and the image is cached on disk.
        Glide.with(contInst).load(sharedPreference.get_file_url() + listinfo.get(position).getImg()).placeholder(R.drawable.ic_placholder).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.iv_img);

        // Only the last row gets a bottom margin of a third of Global.getSizeScreenHeight (1920
        // gives 640), leaving space after the end of the list; the else resets the margin to 0 on
        // recycled holders.
        if (listinfo.size() - 1 == position) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.ll_Item.getLayoutParams();
            layoutParams.bottomMargin = Global.getSizeScreenHeight(contInst) / 3;
            viewHolder.ll_Item.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.ll_Item.getLayoutParams();
            layoutParams.bottomMargin = 0;
            viewHolder.ll_Item.setLayoutParams(layoutParams);
        }

        // The icon follows the model flag, not the service, so it is only right once the list has
        // been updated and rebound after playback changes.
        if (listinfo.get(position).getStatusPlay() == 1) {
            viewHolder.btn_play.setImageResource(R.drawable.ic_pause_item);
            viewHolder.tvTime.setCompoundDrawablePadding((int) contInst.getResources().getDimension(R.dimen.padding_bit));
            posfile = position;

        } else {
            viewHolder.btn_play.setImageResource(R.drawable.ic_play_circular_gray_24dp);
            viewHolder.tvTime.setCompoundDrawablePadding((int) contInst.getResources().getDimension(R.dimen.padding_bit));
        }

        viewHolder.tvName.setText(listinfo.get(position).getName());
        viewHolder.tvTime.setText("ماوە: " + listinfo.get(position).getTime() + " خولەک ");
        // The listener captures this bind's position and holder, and each click indexes listinfo
        // with that position, so the list must not change without a rebind.
        viewHolder.ll_Item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isMyServiceRunning(PlayerService.class)) {
                    // The icon switches to play at once, while the model's statusPlay stays 1
                    // until the list is updated.
                    if (listinfo.get(position).getStatusPlay() == 1) {//pause
                        Intent intent = new Intent(contInst, PlayerService.class);
                        intent.setAction("garvidor.company.training.component.action.pause");
                        intent.putExtra("idfile", listinfo.get(position).getId());
                        intent.putExtra("course_id", listinfo.get(position).getId_course());
                        contInst.startService(intent);
                        viewHolder.btn_play.setImageResource(R.drawable.ic_play_circular_gray_24dp);
                    } else if (posfile == position) {//toggle the current file
                        Intent intent = new Intent(contInst, PlayerService.class);
                        intent.setAction("garvidor.company.training.component.action.pause");
                        intent.putExtra("idfile", listinfo.get(position).getId());
                        intent.putExtra("course_id", listinfo.get(position).getId_course());
                        contInst.startService(intent);
                        viewHolder.btn_play.setImageResource(R.drawable.ic_pause_item);
                    } else {//play this file
                        Intent serviceIntent = new Intent(contInst, PlayerService.class);
                        serviceIntent.setAction("garvidor.company.training.component.action.init");
                        serviceIntent.putExtra("idfile", listinfo.get(position).getId());
                        serviceIntent.putExtra("course_id", listinfo.get(position).getId_course());
                        contInst.startService(serviceIntent);
                    }

                } else {
                    //start service
                    Intent serviceIntent = new Intent(contInst, PlayerService.class);
                    // When PlayerService is not running, a tap sends startservicep with the ids
                    // whatever the row's play state.
                    serviceIntent.setAction("garvidor.company.training.component.action.startservicep");
                    serviceIntent.putExtra("idfile", listinfo.get(position).getId());
                    serviceIntent.putExtra("course_id", listinfo.get(position).getId_course());
                    contInst.startService(serviceIntent);
                }
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_player, parent, false);
        return new ItemViewHolder(view);
    }

    public Adapter_List_PlayerFile(Context contInst) {
        this.contInst = contInst;
        sharedPreference = new ClsSharedPreference(contInst);
    }

    /**
     * Matches by fully qualified class name over getRunningServices; since Android 8 that call
     * lists only the app's own services, which still covers PlayerService.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) contInst.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the shared list in place without notifying, so the caller must notify the adapter
     * before the next layout.
     */
    public void clear() {
        listinfo.clear();
    }

    public int getCurrent_position() {
        return current_position;
    }

    public List<Obj_File> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    /**
     * Stores the reference only; nothing is redrawn until the caller notifies the adapter.
     */
    public void setData(List<Obj_File> listinfo) {
        this.listinfo = listinfo;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvTime;
        public LinearLayout ll_Item;
        public ImageView iv_img;
        public ImageView btn_play;

        public ItemViewHolder(View itemView) {
            super(itemView);
            try {
                _bindViews(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void _bindViews(View itemView) {
            ll_Item = itemView.findViewById(R.id.ll_Item);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            iv_img = itemView.findViewById(R.id.iv_img);
            btn_play = itemView.findViewById(R.id.ivPlay);
            itemView.findViewById(R.id.view);
        }
    }


}
