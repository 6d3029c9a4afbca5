/*
 * Shows comment messages in a RecyclerView, binding each Obj_Message's author, avatar, text, time,
 * like count and optional voice or video attachment into a card. The Type given to the constructor
 * chooses between narrow cards with clamped text (train) and rows with unclamped text (list). Taps
 * on the like count go to the external OnclickListener only when the stored preferences report a
 * logged-in user; otherwise a login prompt opens. Voice playback opens Dialog_Play_Voice when
 * PlayerService is not running, and otherwise first offers to stop the service through a
 * confirmation dialog.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Comment extends RecyclerView.Adapter<Adapter_Comment.ItemViewHolder> {
    private Context contInst;
    /**
     * Read directly by handleLikeClick at tap time, so a listener set after rows were created is
     * still the one called.
     */
    private OnclickListener listener;
    /**
     * Fixed at construction; in onBindViewHolder it sets the card width and line limits, and
     * whether a row without an attachment collapses its bottom area.
     */
    private Type type;
    /**
     * Holds the login state and the base file URL that is put in front of every avatar and
     * attachment path. It also holds the voice link that is handed to Dialog_Play_Voice.
     */
    private ClsSharedPreference sharedPreference;
    /**
     * When true, every row bound from then on hides its like area; rows already on screen change
     * only when they are bound again.
     */
    private boolean isHideLike = false;

    /**
     * Shared by reference with the caller: setData stores it without copying, clear empties the
     * caller's list and getData returns it. None of these notify the adapter, so the caller must
     * do that after changes.
     */
    private List<Obj_Message> list_info;

    /**
     * The dialog most recently built by either showdialog overload; each click handler dismisses
     * whichever instance is stored here.
     */
    private Dialog_Custom Dialog_CustomeInst;

    /**
     * train gives narrow cards with text clamped to fixed line counts; list gives rows whose text
     * may grow to any number of lines.
     */
    public enum Type {
        train,
        list
    }

    /**
     * Empties the list in place without notifying the RecyclerView.
     */
    public void clear() {
        list_info.clear();
    }

    public List<Obj_Message> getData() {
        return list_info;
    }

    @Override
    public int getItemCount() {
        // list_info has no initial value, so setData must be called before the RecyclerView asks
        // for the count.
        return list_info.size();
    }

    public void setData(List<Obj_Message> list_info) {
        this.list_info = list_info;
    }

    public void setHideLike(boolean hideLike) {
        isHideLike = hideLike;
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's child views once for each inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final OnclickListener clickListener;
        public CardView cardItem;
        public ConstraintLayout bottomLayout,likeLayout;
        public ImageView userImage, iconImage,fileImage;
        public TextView nameText, descriptionText, fileTypeText, fileTimeText, playText, timeText,containerText,titleText;
        public TextView favText;
        public AVLoadingIndicatorView loadingView;

        public ItemViewHolder(@NonNull View itemView, OnclickListener clickListener) {
            super(itemView);
            _bindViews(itemView);
            this.clickListener = clickListener;

        }

        private void _bindViews(View v) {
            cardItem = v.findViewById(R.id.cvItem);
            userImage = v.findViewById(R.id.ivUser);
            descriptionText = v.findViewById(R.id.tvText);
            nameText = v.findViewById(R.id.tvName);
            fileTypeText = v.findViewById(R.id.tvTypeFile);
            iconImage = v.findViewById(R.id.ivIcon);
            fileTimeText = v.findViewById(R.id.tvTimeFile);
            playText = v.findViewById(R.id.tvPlay);
            timeText = v.findViewById(R.id.tvTime);
            favText = v.findViewById(R.id.tvFav);
            fileImage = v.findViewById(R.id.ivImage);
            titleText = v.findViewById(R.id.tvTitleImage);
            loadingView = v.findViewById(R.id.AVLLoading);
            bottomLayout = v.findViewById(R.id.clBottomView);
            containerText = v.findViewById(R.id.tvContainer);
            likeLayout = v.findViewById(R.id.rllike);

        }
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), because the RecyclerView attaches
        // the row itself.
        View v = LayoutInflater.from(contInst).inflate(R.layout.item_comment_train2, parent, false);
        return new ItemViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Both branches are needed because holders are recycled, and a row hidden earlier must be
        // shown again.
        if (isHideLike) {
            holder.likeLayout.setVisibility(View.GONE);
        } else {
            holder.likeLayout.setVisibility(View.VISIBLE);
        }

        if (type == Type.train) {
            ViewGroup.LayoutParams params = holder.cardItem.getLayoutParams();
            // Example: if Global.getSizeScreen returns 1080, the card width becomes (int)(1080 /
            // 1.5) = 720.
            params.width = (int) (Global.getSizeScreen(contInst) / 1.5);
            holder.cardItem.setLayoutParams(params);
        } else {
            holder.descriptionText.setMaxLines(Integer.MAX_VALUE);
            holder.containerText.setMaxLines(Integer.MAX_VALUE);
        }

        // In train mode containerText is pinned to exactly three lines. A file type of 0 falls
        // into the no-attachment branch below and gets five description lines; other types get
        // three. getFile() must be non-null here.
        if (type==Type.list){
            holder.descriptionText.setMaxLines(Integer.MAX_VALUE);
            holder.containerText.setMinLines(1);
            holder.descriptionText.setMinLines(1);
        }else {
            holder.containerText.setMinLines(3);
            holder.descriptionText.setMinLines(3);
            holder.containerText.setMaxLines(3);
            if (list_info.get(position).getFile().getType()==0){
                holder.descriptionText.setMaxLines(5);
            }else {
                holder.descriptionText.setMaxLines(3);
            }
        }

        // A vote_status of 1 selects the red heart and the primary text color. Any other value
        // shows the outline heart in the hint color.
        if (list_info.get(position).getVote_status() == 1) {
            holder.favText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_like_red_18dp, 0, 0, 0);
            holder.favText.setTextColor(contInst.getResources().getColor(R.color.text_primary));
        } else {
            holder.favText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_dislike_outline_18dp, 0, 0, 0);
            holder.favText.setTextColor(contInst.getResources().getColor(R.color.text_hint));
        }
        // Concatenation turns the count into a String, so setText never gets a number, which
        // TextView would treat as a resource id.
        holder.favText.setText(list_info.get(position).getLikes_count() + "");

        //bindText
        try{
            // This is the initial-letter fallback for the avatar. An empty or null name has no
            // letter, and the avatar still loads.
            String name = list_info.get(position).getUser().getName();
            holder.titleText.setText(name == null || name.isEmpty() ? "" : name.toUpperCase().subSequence(0,1)+"");
            // The avatar URL is the stored base file URL followed by the user's avatar path. The
            // listener shows the initial letter on failure and hides it once the image is ready.
            // It returns false so Glide still handles the result itself.
            Glide.with(contInst).load(sharedPreference.get_file_url()+list_info.get(position).getUser().getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.titleText.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.titleText.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .circleCrop().dontAnimate().into(holder.userImage);
        }catch (Exception e){
            // Any failure while binding the avatar is only logged, and binding goes on with the
            // text fields.
            e.printStackTrace();
        }

        holder.descriptionText.setText(list_info.get(position).getDescription());
        holder.containerText.setText(list_info.get(position).getDescription());
        holder.nameText.setText(list_info.get(position).getUser().getName() + " " + list_info.get(position).getUser().getFamily());
        holder.timeText.setText(list_info.get(position).getCreated_at());

        //click
        holder.favText.setOnClickListener(v -> handleLikeClick(position, holder, v));


        // Type 2 shows the voice icon and opens the voice player, and type 1 shows the video icon
        // and opens the video player. The icon and labels are set only when the path is non-empty,
        // but the play listener is attached either way.
        if (list_info.get(position).getFile().getType()==2) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            if (!list_info.get(position).getFile().getPath().equals("")) {
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.iconImage.setImageResource(R.drawable.ic_voice_file);
                holder.fileTypeText.setText("فایلی دەنگی");
                holder.fileTimeText.setText("ماوە: " + list_info.get(position).getFile().getTime());
            }
            holder.playText.setOnClickListener(v -> handleVoiceClick(position, v));
        }

        else if (list_info.get(position).getFile().getType()==1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            if (!list_info.get(position).getFile().getPath().equals("")) {
                holder.iconImage.setVisibility(View.VISIBLE);
                holder.iconImage.setImageResource(R.drawable.ic_cinema);
                holder.fileTypeText.setText("فایلی ڤیدیۆیی");
                holder.fileTimeText.setText("ماوە: " + list_info.get(position).getFile().getTime());
            }
            holder.playText.setOnClickListener(v -> handleVideoClick(position, v));
        }

        else {
            // With no attachment, list rows drop the bottom area entirely (GONE). Train rows keep
            // its space (INVISIBLE), so cards of both kinds stay the same height.
            if (type==Type.list)    holder.bottomLayout.setVisibility(View.GONE);
            else holder.bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes the position, the shared list and the row's like views so the listener can update the
     * count and show progress. Logged-out users get the login prompt instead.
     */
    private void handleLikeClick(int position, @NonNull ItemViewHolder holder, View v) {
        if (sharedPreference.isLoggedIn()) {
            listener.OnclickLike(position, list_info, holder.favText, holder.loadingView);
        } else {
            showdialog();
        }
    }

    private void handleVoiceClick(int position, View v) {
        // If PlayerService is running, the confirmation dialog appears instead, and its OK button
        // leads to handlePlayVoiceAfterStop. The full voice URL goes through the shared
        // preferences, not through the intent.
        if (!isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url()+list_info.get(position).getFile().getPath());
            contInst.startActivity(intent);
        } else showdialog(position);
    }



    private void handleVideoClick(int position, View v) {
        Intent intent = new Intent(contInst, Act_VideoPlayer.class);
        // The video player gets the full URL under "file_name" and the marker "online" under
        // "type".
        intent.putExtra("file_name", sharedPreference.get_file_url()+list_info.get(position).getFile().getPath());
        intent.putExtra("type", "online");
        contInst.startActivity(intent);
    }

    // Stops the running player service before opening the voice comment player
    private void handlePlayVoiceAfterStop(int position, View v) {
        // The service is checked again because it may have stopped while the dialog was open; in
        // that case nothing opens. The stop request is sent with startService and a custom action.
        // The voice player then starts without waiting for the service to finish stopping.
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent intentStop = new Intent(contInst, PlayerService.class);
            intentStop.setAction("garvidor.company.training.component.action.stopservicep");
            contInst.startService(intentStop);

            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url()+list_info.get(position).getFile().getPath());
            contInst.startActivity(intent);
        }
    }

    private void handleCancelDialog(View view) {
        Dialog_CustomeInst.dismiss();
    }

    private void handleDismissAndLogin(View view) {
        // Dismissed before the login screen starts, so the dialog does not stay over the activity
        // that opens next.
        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(contInst, Act_Login.class);
        contInst.startActivity(intent);
    }

    private void handleDismissDialog(View view) {
        Dialog_CustomeInst.dismiss();
    }


    /**
     * Neither the listener nor the data is set here, so setListener and setData must follow before
     * rows are bound.
     */
    public Adapter_Comment(Context context, Type type) {
        this.contInst = context;
        sharedPreference = new ClsSharedPreference(context);
        this.type = type;
    }

    /**
     * Scans every running service that ActivityManager reports, with no limit on the count, and
     * matches on the fully qualified class name.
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

    private void showdialog() {
        // OK dismisses and opens Act_Login; cancel only dismisses.
        Dialog_CustomeInst = new Dialog_Custom(contInst, v -> handleDismissAndLogin(v), v -> handleDismissDialog(v));
        Dialog_CustomeInst.setTitle("هەژماری بەکارهێنەر");
        Dialog_CustomeInst.setMessag("بۆ بەکارهێنان سەرەتا بچۆ ژوورەوە بۆ هەژماری بەکارهێنەرت");
        Dialog_CustomeInst.setOkText("بەڵێ بەردەوام دەبم");
        Dialog_CustomeInst.setCancelText("بیخیاڵ");
        Dialog_CustomeInst.show();
    }

    private void showdialog(int position) {
        // The position is captured in the OK lambda, so a confirmed tap plays the voice file of
        // the same row that was tapped.
        Dialog_CustomeInst = new Dialog_Custom(contInst, v -> handlePlayVoiceAfterStop(position, v), v -> handleCancelDialog(v));
        Dialog_CustomeInst.setMessag("بۆ لێدانی دەنگ سەرەتا دەبێت بەتەواوی لێدەری فایلەکە دابخەیت، ئایا دەتەوێت لێدەری فایلەکە دابخەیت؟");
        Dialog_CustomeInst.setOkText("بەڵێ");
        Dialog_CustomeInst.setTitle("داخستنی لێدەری فایل");
        Dialog_CustomeInst.setCancelText("ئێستا نا");
        Dialog_CustomeInst.show();
    }

    /**
     * Implemented by the host to handle like taps. It receives the live list and the row's like
     * text and loading indicator, so it can change the vote state and count and show progress
     * while a request runs.
     */
    public interface OnclickListener {
        void OnclickLike(int position, List<Obj_Message> items, TextView favText, AVLoadingIndicatorView loadingView);
    }



    /** AdapterClickDispatcher's bridge to the like handler. */
    public static void onLikeClick(Adapter_Comment adapter, int position, ItemViewHolder holder, View v) {
        // Goes through the same login check as a tap on the like text, so callers outside the
        // adapter cannot skip it.
        adapter.handleLikeClick(position, holder, v);
    }
}
