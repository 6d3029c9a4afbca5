/*
 * Binds support answers to RecyclerView rows: each row is laid out as an admin or user message,
 * the first two rows show a status line, the description is rendered as rich text, and an attached
 * file adds a bottom strip whose button opens it. Clicks go through small listener objects that
 * carry a numeric kind, and for row clicks a position, and call back into one private handler per
 * action. Voice playback first checks whether PlayerService is running and, if it is, asks through
 * a confirmation dialog held in a shared field. File links are the base file URL from shared
 * preferences plus the file's path.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Answers;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

/**
 * setData must run before the RecyclerView asks for the item count, since list_info starts null
 * and getItemCount reads it directly.
 */
public class Adapter_Support_Answer extends RecyclerView.Adapter<Adapter_Support_Answer.ItemViewHolder> {
    private List<Obj_Answers> list_info;
    private Context contInst;
    /**
     * Holds the most recently built confirmation dialog; the dismiss, login and stop-and-play
     * handlers all act on this one instance, so they rely on showdialog having run first.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * Supplies the base file URL put before every path except the image path, and receives the
     * voice link before the voice dialog is opened.
     */
    private ClsSharedPreference sharedPreference;
    public Adapter_Support_Answer(Context context) {
        this.contInst = context;
        sharedPreference = new ClsSharedPreference(contInst);

    }

    /**
     * Compares each running service's class name with the fully qualified name of the given class;
     * Integer.MAX_VALUE asks for the whole list, and an empty list gives false.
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

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // Recycled holders keep the visibility of the last row they showed, so the side views, the
        // time label and the play caption (which document and image rows change) are reset before
        // choosing. itemLayout is not made visible again in this method, so it stays hidden for
        // every row.
        holder.itemLayout.setVisibility(View.GONE);
        holder.rightView.setVisibility(View.GONE);
        holder.leftView.setVisibility(View.GONE);
        holder.fileTimeText.setVisibility(View.VISIBLE);
        holder.playButton.setText("لێدان");
        // Answers typed "admin" get the right-side marker and the admin label; any other type
        // string gets the left marker and hides the label.
        if (list_info.get(position).getType().equals("admin")){
            holder.rightView.setVisibility(View.VISIBLE);
            holder.adminText.setVisibility(View.VISIBLE);
        }else {
            holder.leftView.setVisibility(View.VISIBLE);
            holder.adminText.setVisibility(View.GONE);
        }
        // Only positions 0 and 1 show the status message; with five answers, rows 2, 3 and 4 hide
        // it.
        if (position > 1){
            holder.statusText.setVisibility(View.GONE);
        }else {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(list_info.get(position).getStatus_message());
        }

        // The colour is set on every row even when the label is hidden: status 0 is red, 1 is
        // green, and any other value, such as 2 or -1, falls back to black.
        if (list_info.get(position).getStatus() == 0){
            holder.statusText.setTextColor(contInst.getResources().getColor(R.color.red_d84126));
        }else if (list_info.get(position).getStatus() == 1){
            holder.statusText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));
        }else {
            holder.statusText.setTextColor(contInst.getResources().getColor(R.color.black));
        }

        // A line break is appended to the description before it is passed to RichText with the
        // context.
        holder.text.setRichText(list_info.get(position).getDescription()+"<br/>",contInst);

        // File type codes and listener kinds differ: type 2 (voice) uses kind 1, type 1 (video)
        // kind 2, type 3 (document) kind 3 and type 0 (image) kind 4; any other type, or no file,
        // hides the bottom strip.
        if (list_info.get(position).getFile() != null){
            if (list_info.get(position).getFile().getType() == 2){
                holder.bottomLayout.setVisibility(View.VISIBLE);
                // An empty path keeps the strip visible and the click listener attached, but hides
                // the icon and blanks both labels.
                if (list_info.get(position).getFile().getPath().equals("")){
                    holder.fileIcon.setVisibility(View.GONE);
                    holder.fileTypeText.setText("");
                    holder.fileTimeText.setText("");
                }else {
                    holder.fileIcon.setVisibility(View.VISIBLE);
                    holder.fileIcon.setImageResource(R.drawable.ic_voice_file);
                    holder.fileTypeText.setText("فایلی دەنگی");
                    holder.fileTimeText.setText("ماوە: "+list_info.get(position).getFile().getTime());
                }
                holder.playButton.setOnClickListener(new Adapter_Support_Answer.PositionClickListener(this,position,1));
            }else if (list_info.get(position).getFile().getType() == 1){
                holder.bottomLayout.setVisibility(View.VISIBLE);
                if (list_info.get(position).getFile().getPath().equals("")){
                    holder.fileIcon.setVisibility(View.GONE);
                    holder.fileTypeText.setText("");
                    holder.fileTimeText.setText("");
                }else {
                    holder.fileIcon.setVisibility(View.VISIBLE);
                    holder.fileIcon.setImageResource(R.drawable.ic_cinema);
                    holder.fileTypeText.setText("فایلی ڤیدیۆیی");
                    holder.fileTimeText.setText("ماوە: "+list_info.get(position).getFile().getTime());
                }
                holder.playButton.setOnClickListener(new Adapter_Support_Answer.PositionClickListener(this,position,2));
            }else if (list_info.get(position).getFile().getType() == 3){
                holder.bottomLayout.setVisibility(View.VISIBLE);
                if (list_info.get(position).getFile().getPath().equals("")){
                    holder.fileIcon.setVisibility(View.GONE);
                    holder.fileTypeText.setText("");
                    holder.fileTimeText.setText("");
                }else {
                    holder.fileIcon.setVisibility(View.VISIBLE);
                    holder.fileIcon.setImageResource(R.drawable.ic_pdf_white_18dp);
                    holder.fileTypeText.setText("فایلی دەقی");
                    // Documents have no duration, so the time label is hidden and the caption
                    // changes; the reset at the top of this method restores both for the next row
                    // bound to this holder.
                    holder.playButton.setText("پیشاندان ");
                    holder.fileTimeText.setText("");
                    holder.fileTimeText.setVisibility(View.GONE);
                }
                holder.playButton.setOnClickListener(new Adapter_Support_Answer.PositionClickListener(this,position,3));
            }else if (list_info.get(position).getFile().getType() == 0 && list_info.get(position).getFile().getPath()!= null){
                holder.bottomLayout.setVisibility(View.VISIBLE);
                if (list_info.get(position).getFile().getPath().equals("")){
                    holder.fileIcon.setVisibility(View.GONE);
                    holder.fileTypeText.setText("");
                    holder.fileTimeText.setText("");
                }else {
                    holder.fileIcon.setVisibility(View.VISIBLE);
                    holder.fileIcon.setImageResource(R.drawable.ic_photo);
                    holder.fileTypeText.setText("فایلی وێنە");
                    holder.playButton.setText("پیشاندانی وێنە");
                    holder.fileTimeText.setText("");
                    holder.fileTimeText.setVisibility(View.GONE);
                }
                holder.playButton.setOnClickListener(new PositionClickListener(this,position,4));
            }else {
                holder.bottomLayout.setVisibility(View.GONE);
            }

        }else {
            holder.bottomLayout.setVisibility(View.GONE);
        }

    }
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(contInst).inflate(R.layout.item_support, parent, false);
        return new ItemViewHolder(itemView);
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView adminText, statusText;
        public RichText text;
        public TextView fileTypeText, fileTimeText, playButton;
        public ImageView fileIcon;
        public ConstraintLayout bottomLayout;
        public android.view.View itemLayout, rightView,leftView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }
        /**
         * Looks up the row's views once per holder; only the views stored in fields are used when
         * binding, the other lookups stay local to this method.
         */
        private void _bindViews(View itemView) {
            CardView cvItem = itemView.findViewById(R.id.cvItem);
            ImageView ivUser = itemView.findViewById(R.id.ivUser);
            TextView tvName = itemView.findViewById(R.id.tvName);
            text = itemView.findViewById(R.id.tvText);
            fileTypeText = itemView.findViewById(R.id.tvTypeFile);
            fileTimeText = itemView.findViewById(R.id.tvTimeFile);
            fileIcon = itemView.findViewById(R.id.ivIcon);
            playButton = itemView.findViewById(R.id.tvPlay);
            ImageView ivImage = itemView.findViewById(R.id.ivImage);
            TextView tvTitleImage = itemView.findViewById(R.id.tvTitleImage);
            bottomLayout = itemView.findViewById(R.id.clBottomView);
            TextView container = itemView.findViewById(R.id.tvContainer);
            statusText = itemView.findViewById(R.id.tvStatus);
            adminText = itemView.findViewById(R.id.tvIsAdmin);
            itemLayout = itemView.findViewById(R.id.clTop);
            leftView = itemView.findViewById(R.id.vLeft);
            rightView = itemView.findViewById(R.id.vRight);

        }
    }
    /**
     * Empties the stored list in place, which is the same object given to setData and returned by
     * getData; no change notification is sent, so the caller must notify the adapter.
     */
    public void clear(){
        list_info.clear();
    }

    public List<Obj_Answers> getData() {
        return list_info;
    }

    @Override
    public int getItemCount() {
        return list_info.size();
    }

    /**
     * Keeps the caller's list by reference, without copying it and without notifying the
     * RecyclerView.
     */
    public void setData(List<Obj_Answers> list_info) {
        this.list_info = list_info;
    }

    /**
     * When PlayerService is not running, the full file URL is saved in shared preferences before
     * the voice dialog activity starts, as the intent carries no extra; otherwise the user is
     * first asked whether to close the running player.
     */
    private void onVoiceClick(int position, android.view.View view)  {
        if (!isMyServiceRunning(PlayerService.class)) {
            Intent dialogIntent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url()+list_info.get(position).getFile().getPath());
            contInst.startActivity(dialogIntent);
        }else {
            showdialog(position);
        }
    }

    /**
     * Passes base URL plus path as file_name and marks the source as online for the video player.
     */
    private void onVideoClick(int position, android.view.View view)  {
        Intent intent = new Intent(contInst, Act_VideoPlayer.class);
        intent.putExtra("file_name", sharedPreference.get_file_url() +list_info.get(position).getFile().getPath());
        intent.putExtra("type","online");
        contInst.startActivity(intent);
    }

    private void onFileLinkClick(int position, android.view.View view)  {
        // Hands the full file URL to whichever installed app handles ACTION_VIEW for that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath()));
        contInst.startActivity(intent);
    }

    /**
     * Opens the picture viewer with a one-item list at index 0; the path is passed as stored,
     * without the base file URL the other handlers add.
     */
    private void onImageClick(int position, android.view.View view)  {
        Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
        intent.putExtra("img_count", 1);
        intent.putExtra("img_position", 0);
        ArrayList<String> items = new ArrayList<>();
        items.add(list_info.get(position).getFile().getPath());
        intent.putStringArrayListExtra("img_url", items);
        contInst.startActivity(intent);
    }

    /**
     * Runs from the confirmation dialog: after dismissing it, the service is checked again, and
     * only if it still runs is the stop action sent through startService and the voice dialog
     * opened for this row; if it stopped meanwhile, the click only closes the dialog.
     */
    private void onStopAndPlayVoiceClick(int position, android.view.View view)  {
        Dialog_CustomeInst.dismiss();
        if (isMyServiceRunning(PlayerService.class)) {
            Intent serviceIntent = new Intent(contInst, PlayerService.class);
            serviceIntent.setAction("garvidor.company.training.component.action.stopservicep");
            contInst.startService(serviceIntent);
            Intent dialogIntent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url()+list_info.get(position).getFile().getPath());
            contInst.startActivity(dialogIntent);
        }
    }

    private void onDismissClick( android.view.View view)  {
        Dialog_CustomeInst.dismiss();
    }

    private void onLoginClick(android.view.View view)  {
        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(contInst, Act_Login.class);
        contInst.startActivity(intent);
    }

    private void onCancelDialogClick( android.view.View view)  {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Builds a new dialog bound to this row: the first listener runs stop-and-play for the
     * position, the second only dismisses; the instance is stored before show so those handlers
     * can dismiss it.
     */
    private void showdialog(int position) {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new PositionClickListener(this,position,0), new DialogActionListener(this,0));
        Dialog_CustomeInst.setMessag("بۆ لێدانی دەنگ سەرەتا دەبێت بەتەواوی لێدەری فایلەکە دابخەیت، ئایا دەتەوێت لێدەری فایلەکە دابخەیت؟");
        Dialog_CustomeInst.setOkText("بەڵێ");
        Dialog_CustomeInst.setTitle("داخستنی لێدەری فایل");
        Dialog_CustomeInst.setCancelText("ئێستا نا");
        Dialog_CustomeInst.show();
    }

    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, new DialogActionListener(this,1), new DialogActionListener(this,2));
        Dialog_CustomeInst.setTitle("هەژماری بەکارهێنەر");
        Dialog_CustomeInst.setMessag("بۆ بەکارهێنان سەرەتا بچۆ ژوورەوە بۆ هەژماری بەکارهێنەرت");
        Dialog_CustomeInst.setOkText("بەڵێ بەردەوام دەبم");
        Dialog_CustomeInst.setCancelText("بیخیاڵ");
        Dialog_CustomeInst.show();
    }

    /**
     * Maps a dialog button to a handler by kind: 0 and 2 only dismiss, 1 dismisses and opens the
     * login screen; any other kind does nothing.
     */
    final class DialogActionListener implements View.OnClickListener {
        final int kind;
        final Adapter_Support_Answer adapter;

        DialogActionListener(Adapter_Support_Answer adapter, int kind) {
            this.kind = kind;
            this.adapter = adapter;
        }

        @Override
        public final void onClick(android.view.View view) {
            switch(kind) {
                case 0:
                    adapter.onDismissClick(view);
                    break;
                case 1:
                    adapter.onLoginClick(view);
                    break;
                case 2:
                    adapter.onCancelDialogClick(view);
            }

        }
    }

    /**
     * Carries the row position captured at bind time and a kind: 0 stop-and-play, 1 voice, 2
     * video, 3 document link, 4 image; other kinds do nothing. The position indexes list_info as
     * it is at click time, so it assumes the list has not changed since binding.
     */
    final class PositionClickListener implements android.view.View.OnClickListener {
        final int kind;
        final int position;
        final Adapter_Support_Answer adapter;

        PositionClickListener(Adapter_Support_Answer adapter, int position, int kind) {
            this.kind = kind;
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public final void onClick(android.view.View view) {
            switch(kind) {
                case 0:
                    adapter.onStopAndPlayVoiceClick(position,view);
                    break;
                case 1:
                    adapter.onVoiceClick(position,view);
                    break;
                case 2:
                    adapter.onVideoClick(position,view);
                    break;
                case 3:
                    adapter.onFileLinkClick(position,view);
                    break;
                case 4:
                    adapter.onImageClick(position,view);
            }

        }
    }
}
