/*
 * Binds a list of discussion messages to RecyclerView rows inflated from item_discuss. Each row
 * shows an avatar, the author's name, a date, the text, a colour stripe chosen by position, vote
 * counts tinted by the message's vote state, an optional status label and a media panel for an
 * image, video or voice file. Clicks go to private handlers: like and dislike reach the
 * OnclickListener from setListener, unless the user is logged out (login dialog) or is the author
 * (single-message screen), and delete reaches the OnDeleteListener. The adapter keeps the caller's
 * List object itself, so list changes made through clear, setData or getData reach the rows only
 * after a notify call. Dialog_CustomeInst holds whichever confirm dialog was shown last, and each
 * dialog button handler dismisses it.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Discuss extends RecyclerView.Adapter<Adapter_Discuss.ItemViewHolder> {

    /**
     * The list passed in by the caller, not a copy; clear, getData and removeItem all act on this
     * same object.
     */
    private List<Obj_Message> listinfo;
    private int typevalue;
    private Context context;
    /**
     * Must be set through setListener before a logged-in user taps like or dislike on another
     * user's message, because those handlers call it without a null check.
     */
    private OnclickListener listener;
    /**
     * While this is null, the delete icon is hidden on every row.
     */
    private OnDeleteListener deleteListener;
    private ClsSharedPreference sharedPreference;
    /**
     * Replaced each time showdialog or showdialogin runs; the dismiss handlers close whichever
     * instance is current.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * A value of 1 turns on the per-message status label in each row.
     */
    private int status;

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Resizes the avatar first, so its size does not depend on the rest of the bind.
        setsize(holder);

        // Stripe colour cycles blue, green, red by position modulo 3, and the index is written
        // back into the message so the single-message screen gets the same colour through
        // "img_color"; e.g. position 7 gives 7 % 3 = 1, green, colour 1.
        if (position % 3 == 0) {
            listinfo.get(position).setColor(0);
            holder.colorView.setBackgroundResource(R.drawable.shape_right_blue);
        } else if (position % 3 == 1) {
            holder.colorView.setBackgroundResource(R.drawable.shape_right_green);
            listinfo.get(position).setColor(1);
        } else if (position % 3 == 2) {
            holder.colorView.setBackgroundResource(R.drawable.shape_right_red);
            listinfo.get(position).setColor(2);
        }

        // A vote status of -1 highlights dislike in red and 1 highlights like in green; any other
        // value leaves both neutral. Both views are set in every branch, so a recycled row never
        // keeps the previous message's tint.
        if (listinfo.get(position).getVote_status() == -1) {
            holder.dislikeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike_red_18dp, 0, 0, 0);
            holder.dislikeView.setTextColor(context.getResources().getColor(R.color.red_fd5759));
            holder.likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
            holder.likeView.setTextColor(context.getResources().getColor(R.color.text_secondery));
        } else if (listinfo.get(position).getVote_status() == 1) {
            holder.likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
            holder.likeView.setTextColor(context.getResources().getColor(R.color.green_049901));
            holder.dislikeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
            holder.dislikeView.setTextColor(context.getResources().getColor(R.color.text_secondery));
        } else {
            holder.likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_white, 0, 0, 0);
            holder.likeView.setTextColor(context.getResources().getColor(R.color.text_secondery));
            holder.dislikeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dislike, 0, 0, 0);
            holder.dislikeView.setTextColor(context.getResources().getColor(R.color.text_secondery));
        }


        // Concatenating with "" passes a String; an int given to setText would be read as a string
        // resource id.
        holder.dislikeView.setText(listinfo.get(position).getDisLikes_count() + "");
        holder.likeView.setText(listinfo.get(position).getLikes_count() + "");

        // Status codes 0 to 5 each map to a label and colour; a code outside that range matches no
        // case and leaves the view unchanged.
        if (status == 1) {
            holder.statusLayout.setVisibility(View.VISIBLE);
            switch (listinfo.get(position).getStatus()) {

                case 0:
                    holder.statusView.setText(R.string.unread);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.text_secondery));
                    break;

                case 1:
                    holder.statusView.setText(R.string.read);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.text_secondery));
                    break;

                case 2:
                    holder.statusView.setText(R.string.acceptt);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.green_4CAF50));
                    break;

                case 3:
                    holder.statusView.setText(R.string.await);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.yellow_ffcd00));
                    break;

                case 4:
                    holder.statusView.setText(R.string.reject);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.red_d84126));
                    break;

                case 5:
                    holder.statusView.setText(R.string.unconnected);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.blue_2f80ed));
                    break;

            }
        } else {
            holder.statusView.setVisibility(View.GONE);
        }


        // The avatar URL is the file base URL from preferences followed by the user's avatar path;
        // the placeholder shows while it loads, and dontAnimate skips Glide's transition so a
        // recycled row swaps its image directly.
        Glide.with(context)
                .load(sharedPreference.get_file_url() + listinfo.get(position).getUser().getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
                .placeholder(R.drawable.ic_user_placeholder)
                .dontAnimate()
                .into(holder.avatarView);

        holder.contentView.setText(listinfo.get(position).getDescription());
        // Shows the first name and family name joined by one space.
        holder.nameView.setText(listinfo.get(position).getUser().getName() + " " + listinfo.get(position).getUser().getFamily());
        holder.dateView.setText(listinfo.get(position).getCreated_at());
        setType(position, holder);


        // These lambdas capture the position at bind time, whereas the delete handler reads the
        // holder's adapter position when the click happens.
        holder.likeView.setOnClickListener(v -> onLikeClick(position, holder, v));
        holder.dislikeView.setOnClickListener(v -> onDislikeClick(position, holder, v));
        // Only the author of a message may delete it
        if (deleteListener != null) {
            // A message with no user or no uuid fails these checks, so it gets no delete icon.
            if (listinfo.get(position).getUser() != null && listinfo.get(position).getUser().getUuid() != null && listinfo.get(position).getUser().getUuid().equals(sharedPreference.get_uuid())) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(v -> onDeleteViewClick(holder, v));
            } else {
                holder.deleteView.setVisibility(View.GONE);
                // Clearing the listener on hidden icons stops a recycled holder from keeping a
                // handler from an earlier row.
                holder.deleteView.setOnClickListener(null);
            }
        } else {
            holder.deleteView.setVisibility(View.GONE);
            holder.deleteView.setOnClickListener(null);
        }

        // Opening a message passes its uuid and the colour index stored a few lines above.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Act_DiscussSingle.class);
                intent.putExtra("message_uuid", listinfo.get(position).getUuid());
                intent.putExtra("img_color", listinfo.get(position).getColor());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params; attachToRoot is false because RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_discuss, parent, false);
        // The holder keeps the listener that is current at creation; a later setListener does not
        // change holders that already exist.
        return new ItemViewHolder(view, listener);
    }

    /**
     * Only the preference helper is built here; both listeners start null until their setters are
     * called.
     */
    public Adapter_Discuss(Context context, List<Obj_Message> listinfo, int status, int typevalue) {
        this.context = context;
        this.status = status;
        this.listinfo = listinfo;
        this.typevalue = typevalue;
        sharedPreference = new ClsSharedPreference(context);
    }

    /**
     * Returns true if any running service's class name equals serviceClass's name.
     * Integer.MAX_VALUE asks for the full list of running services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Three outcomes: logged out shows the login dialog, the author opens the single-message
     * screen, and anyone else is forwarded to the listener. Unlike the delete check, this assumes
     * getUser() and its uuid are non-null.
     */
    private void onLikeClick(int position, ItemViewHolder holder, View v) {
        if (sharedPreference.isLoggedIn()) {
            if (!listinfo.get(position).getUser().getUuid().equals(sharedPreference.get_uuid())) {

                // The whole list and the row's views go to the listener, so it can update the
                // message, the counts and the like progress indicator itself.
                listener.OnclickLike(position, listinfo, holder.likeView, holder.dislikeView, holder.likeProgress);
            } else {
                Intent intent = new Intent(context, Act_DiscussSingle.class);
                intent.putExtra("message_uuid", listinfo.get(position).getUuid());
                intent.putExtra("img_color", listinfo.get(position).getColor());
                context.startActivity(intent);
            }
        } else {
            showdialogin();
        }
    }

    /**
     * Mirrors onLikeClick, but forwards to Onclickdislike with the dislike progress indicator.
     */
    private void onDislikeClick(int position, ItemViewHolder holder, View v) {
        if (sharedPreference.isLoggedIn()) {
            if (!listinfo.get(position).getUser().getUuid().equals(sharedPreference.get_uuid())) {

                listener.Onclickdislike(position, listinfo, holder.likeView, holder.dislikeView, holder.dislikeProgress);
            } else {
                Intent intent = new Intent(context, Act_DiscussSingle.class);
                intent.putExtra("message_uuid", listinfo.get(position).getUuid());
                intent.putExtra("img_color", listinfo.get(position).getColor());
                context.startActivity(intent);
            }
        } else {
            showdialogin();
        }
    }

    private void onDeleteViewClick(ItemViewHolder holder, View v) {
        // The position is read at click time; NO_POSITION, reported while the item is being
        // removed or before layout, makes the click do nothing.
        int pos = holder.getAdapterPosition();
        if (pos != RecyclerView.NO_POSITION) {
            deleteListener.onDeleteClick(pos, listinfo.get(pos));
        }
    }

    /**
     * The image viewer gets a one-element list, a count of 1 and position 0. The stored path is
     * passed as is, while the video and voice handlers put get_file_url() in front of it.
     */
    private void onImageClick(int position, View v) {
        Intent intent = new Intent(context, Act_ShowPic_adpter.class);
        intent.putExtra("img_count", 1);
        intent.putExtra("img_position", 0);
        ArrayList<String> list = new ArrayList<>();
        list.add(listinfo.get(position).getFile().getPath());
        intent.putStringArrayListExtra("img_url", list);
        context.startActivity(intent);
    }

    private void onVideoClick(int position, View v) {
        Intent myIntent = new Intent(context, Act_VideoPlayer.class);
        // The player gets the full file URL and a "type" of "online".
        myIntent.putExtra("file_name", sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
        myIntent.putExtra("type", "online");
        context.startActivity(myIntent);
    }

    /**
     * The voice URL reaches Dialog_Play_Voice through shared preferences, not an intent extra. If
     * PlayerService is already running, the confirm dialog is shown instead.
     */
    private void onVoiceClick(int position, View v) {
        if (!isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(context, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
            context.startActivity(intent);
        } else {
            showdialog(position);
        }
    }

    // Stops the running player service, then plays the voice of the item
    private void onReplaceVoiceClick(int position, View v) {
        // The dialog is dismissed first; if the service has stopped by the time the user confirms,
        // nothing else happens and no voice is started.
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent serviceIntent = new Intent(context, PlayerService.class);
            // The stop request is sent as an action to the service, and the voice screen is
            // started right after without waiting for the service to finish.
            serviceIntent.setAction("garvidor.company.training.component.action.stopservicep");
            context.startService(serviceIntent);
            Intent intent = new Intent(context, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + listinfo.get(position).getFile().getPath());
            context.startActivity(intent);
        }
    }

    /**
     * Cancel handler of the replace-voice dialog; it only closes the current dialog.
     */
    private void dismissDialog(View v) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * OK handler of the login dialog: closes it, then opens the login screen.
     */
    private void onLoginClick(View v) {
        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(context, Act_Login.class);
        context.startActivity(intent);
    }

    private void dismissLoginDialog(View v) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * OK runs onReplaceVoiceClick for this position, and cancel only dismisses. The rest of the
     * method sets the dialog texts before showing it.
     */
    private void showdialog(int position) {
        Dialog_CustomeInst = new Dialog_Custom(context, v -> onReplaceVoiceClick(position, v), v -> dismissDialog(v));
        Dialog_CustomeInst.setMessag("بۆ لێدانی دەنگ سەرەتا دەبێت بەتەواوی لێدەری فایلەکە دابخەیت، ئایا دەتەوێت لێدەری فایلەکە دابخەیت؟");
        Dialog_CustomeInst.setOkText("بەڵێ");
        Dialog_CustomeInst.setTitle("داخستنی لێدەری فایل");
        Dialog_CustomeInst.setCancelText("ئێستا نا");
        Dialog_CustomeInst.show();
    }

    /**
     * OK leads to the login screen and cancel only dismisses.
     */
    private void showdialogin() {
        Dialog_CustomeInst = new Dialog_Custom(context, v -> onLoginClick(v), v -> dismissLoginDialog(v));
        Dialog_CustomeInst.setTitle("هەژماری بەکارهێنەر");
        Dialog_CustomeInst.setMessag("بۆ بەکارهێنان سەرەتا بچۆ ژوورەوە بۆ هەژماری بەکارهێنەرت");
        Dialog_CustomeInst.setOkText("بەڵێ بەردەوام دەبم");
        Dialog_CustomeInst.setCancelText("بیخیاڵ");
        Dialog_CustomeInst.show();
    }

    /**
     * Empties the shared list without notifying; the caller must call a notify method afterwards.
     */
    public void clear() {
        listinfo.clear();
    }

    /**
     * Returns the live list, so changes made through it also change the adapter's data.
     */
    public List<Obj_Message> getData() {
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Out-of-range positions are ignored. notifyItemRangeChanged rebinds the rows after pos, so
     * their captured positions and stripe colours are recomputed; e.g. with 5 items, removing 2
     * leaves 4 and rebinds positions 2 and 3.
     */
    public void removeItem(int pos) {

        if (pos >= 0 && pos < listinfo.size()) {
            listinfo.remove(pos);
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, listinfo.size() - pos);
        }


    }

    public void setData(List<Obj_Message> listinfo) {
        // Only swaps the reference; nothing is redrawn until the caller notifies.
        this.listinfo = listinfo;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }


    /**
     * Set image, video or voice file in item
     *
     * @param position position item
     * @param holder   Object item
     */
    public void setType(int position, ItemViewHolder holder) {
        // File type 0 needs a non-null path to show as an image; type 0 with a null path fails
        // every later check and falls through to the else branch, which hides the whole panel.
        if (listinfo.get(position).getFile().getType() == 0 && listinfo.get(position).getFile().getPath() != null) {

            holder.playVideoLayout.setVisibility(View.VISIBLE);
            holder.playVoiceLayout.setVisibility(View.GONE);
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.titleFileView.setText("فایلی وێنە");
            holder.playVideoView.setText("پیشاندانی وێنە");
            holder.videoImage.setVisibility(View.VISIBLE);
            holder.videoImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_photo));
            holder.timeFileView.setVisibility(View.GONE);
            // Image and video share playVideoLayout and playVideoView; only the labels, the icon
            // and the click handler differ.
            holder.playVideoView.setOnClickListener(v -> onImageClick(position, v));

        } else if (listinfo.get(position).getFile().getType() == 1) {
            holder.playVideoLayout.setVisibility(View.VISIBLE);
            holder.playVoiceLayout.setVisibility(View.GONE);
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.titleFileView.setText(R.string.videoo_file);
            holder.playVideoView.setText("پیشاندان");
            holder.videoImage.setVisibility(View.VISIBLE);
            holder.videoImage.setImageResource(R.drawable.ic_cinema);
            holder.timeFileView.setVisibility(View.VISIBLE);
            // Duration text is a fixed prefix followed by the file's time value as stored.
            holder.timeFileView.setText("ماوە:" + listinfo.get(position).getFile().getTime());
            holder.playVideoView.setOnClickListener(v -> onVideoClick(position, v));

        } else if (listinfo.get(position).getFile().getType() == 2) {
            holder.playVoiceLayout.setVisibility(View.VISIBLE);
            holder.playVideoLayout.setVisibility(View.GONE);
            holder.videoImage.setVisibility(View.VISIBLE);
            holder.videoImage.setImageResource(R.drawable.ic_mic_red_24dp);
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.titleFileView.setText(R.string.voice_file);
            holder.timeFileView.setVisibility(View.VISIBLE);
            holder.timeFileView.setText("ماوە:" + listinfo.get(position).getFile().getTime());
            // Voice uses its own layout and play button, hiding the video panel that an image or
            // video row may have left visible.
            holder.playVoiceView.setOnClickListener(v -> onVoiceClick(position, v));

        } else {
            holder.playVoiceLayout.setVisibility(View.GONE);
            holder.playVideoLayout.setVisibility(View.GONE);
            holder.timeLayout.setVisibility(View.GONE);
            holder.videoImage.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the avatar's width and height to one eighth of Global.getSizeScreen; e.g. 1080 gives
     * 135 pixels.
     */
    public void setsize(ItemViewHolder vh) {
        ViewGroup.LayoutParams layoutParams = vh.avatarView.getLayoutParams();
        layoutParams.width = Global.getSizeScreen(context) / 8;
        layoutParams.height = Global.getSizeScreen(context) / 8;
        vh.avatarView.setLayoutParams(layoutParams);
    }

    /**
     * Looks up each child view once, when the holder is created, so binds reuse the cached
     * references.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final OnclickListener clickListener;
        public View colorView;
        public TextView dateView, contentView, playVoiceView, playVideoView, nameView, statusView, likeView, dislikeView
                ,titleFileView ,timeFileView;
        public LinearLayout itemLayout, timeLayout;
        public RelativeLayout statusLayout;
        public ConstraintLayout playVoiceLayout,playVideoLayout;
        public ImageView avatarView, videoImage ,deleteView;
        public AVLoadingIndicatorView likeProgress, dislikeProgress;


        public ItemViewHolder(View itemView, OnclickListener clickListener) {
            super(itemView);
            _bindViews(itemView);
            this.clickListener = clickListener;
        }

        /**
         * Every id here must exist in item_discuss; a missing one leaves its field null and makes
         * the bind fail later.
         */
        private void _bindViews(View v) {
            colorView = v.findViewById(R.id.v_color);
            dateView = v.findViewById(R.id.tv_date);
            contentView = v.findViewById(R.id.tv_content);
            playVoiceView = v.findViewById(R.id.tv_Play_voice);
            playVideoView = v.findViewById(R.id.tv_play_video);
            nameView = v.findViewById(R.id.tv_name);
            statusView = v.findViewById(R.id.tv_status);
            avatarView = v.findViewById(R.id.iv_user);
            itemLayout = v.findViewById(R.id.cl_item);
            playVideoLayout = v.findViewById(R.id.cl_Play_video);
            playVoiceLayout = v.findViewById(R.id.cl_Play_voice);
            likeView = v.findViewById(R.id.tv_like);
            statusLayout = v.findViewById(R.id.rl_status);
            timeLayout = v.findViewById(R.id.ll_time);
            videoImage = v.findViewById(R.id.iv_video);
            dislikeView = v.findViewById(R.id.tv_dislike);
            titleFileView = v.findViewById(R.id.tv_title_file);
            timeFileView = v.findViewById(R.id.tv_time_file);
            likeProgress = v.findViewById(R.id.progress_like);
            dislikeProgress = v.findViewById(R.id.progress_dislike);
            deleteView = v.findViewById(R.id.iv_delete);

        }
    }

    /**
     * The caller receives the list and the row's views, not just the message, so it can change
     * counts and show progress on the tapped row.
     */
    public interface OnclickListener {
        void OnclickLike(int position, List<Obj_Message> listinfo, TextView likeView, TextView dislikeView, AVLoadingIndicatorView progress);

        void Onclickdislike(int position, List<Obj_Message> listinfo, TextView likeView, TextView dislikeView, AVLoadingIndicatorView progress);
    }

    public interface OnDeleteListener {
        /**
         * The position is the adapter position that onDeleteViewClick reads at click time.
         */
        void onDeleteClick(int position, Obj_Message message);
    }

    //region static: the click listeners' bridges to this adapter's handlers
    public static void dismissDialog(Adapter_Discuss adapter, View v) {
        adapter.dismissDialog(v);
    }

    public static void onLoginClick(Adapter_Discuss adapter, View v) {
        adapter.onLoginClick(v);
    }

    public static void dismissLoginDialog(Adapter_Discuss adapter, View v) {
        adapter.dismissLoginDialog(v);
    }

    /**
     * Each of these bridges only forwards to the private instance method of the same name on the
     * given adapter, which must not be null.
     */
    public static void onLikeClick(Adapter_Discuss adapter, int position, ItemViewHolder holder, View v) {
        adapter.onLikeClick(position, holder, v);
    }

    public static void onDislikeClick(Adapter_Discuss adapter, int position, ItemViewHolder holder, View v) {
        adapter.onDislikeClick(position, holder, v);
    }

    public static void onReplaceVoiceClick(Adapter_Discuss adapter, int position, View v) {
        adapter.onReplaceVoiceClick(position, v);
    }

    public static void onImageClick(Adapter_Discuss adapter, int position, View v) {
        adapter.onImageClick(position, v);
    }

    public static void onVideoClick(Adapter_Discuss adapter, int position, View v) {
        adapter.onVideoClick(position, v);
    }

    public static void onVoiceClick(Adapter_Discuss adapter, int position, View v) {
        adapter.onVoiceClick(position, v);
    }
    //endregion
}
