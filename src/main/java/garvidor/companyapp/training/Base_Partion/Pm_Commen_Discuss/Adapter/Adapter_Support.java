/*
 * Shows support questions as cards, each with coloured status text, a rich-text description and,
 * depending on the attached file's type, a bottom bar with an icon, a label, a duration and an
 * action. A card tap opens Act_Support_Single with the question uuid and the product uuid given to
 * the constructor. File actions build a URL from get_file_url plus the file path, except pictures,
 * which pass the bare path. Type 1 opens the video player, 2 plays voice, 3 hands the URL to an
 * ACTION_VIEW intent and 0 opens the picture viewer. Before playing voice, the adapter checks
 * whether PlayerService is running and, if it is, asks through a Dialog_Custom to stop it first.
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
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single.Act_Support_Single;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;

public class Adapter_Support extends RecyclerView.Adapter<Adapter_Support.ItemViewHolder> {
    /**
     * Held by reference from setData and returned by getData. It must be set before the
     * RecyclerView binds, since getItemCount reads it without a null check.
     */
    private List<Obj_Message> list_info;
    private Context contInst;
    /**
     * Passed unchanged to every Act_Support_Single that a card tap starts.
     */
    private String product_uuid;
    private ClsSharedPreference sharedPreference;

    public Adapter_Support(Context contInst, String product_uuid) {
        this.contInst = contInst;
        this.product_uuid = product_uuid;
        this.sharedPreference = new ClsSharedPreference(contInst);
    }

    @NonNull
    @Override
    public Adapter_Support.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(contInst).inflate(R.layout.item_support, parent, false);
        return new Adapter_Support.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final Adapter_Support.ItemViewHolder holder, final int position) {
        // The top section is hidden for every row, whatever the item holds.
        holder.topLayout.setVisibility(View.GONE);
        // A recycled holder may have shown a document or image row, which hides the time and
        // relabels the play button; voice and video rows show both as the layout gives them.
        holder.timeText.setVisibility(View.VISIBLE);
        holder.playText.setText("لێدان");

        // The click handler reads list_info at the position bound here, which is used as both the
        // question uuid and the extra.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(contInst, Act_Support_Single.class);
                intent.putExtra("question_uuid", list_info.get(position).getUuid());
                intent.putExtra("product_uuid", product_uuid);
                contInst.startActivity(intent);
            }
        });

        holder.statusText.setText(list_info.get(position).getStatus_message());
        // Status 0 colours the status text red, 1 green, and any other value black; the text
        // itself comes from getStatus_message.
        if (list_info.get(position).getStatus()==0) {
            holder.statusText.setTextColor(contInst.getResources().getColor(R.color.red_d84126));
        }else if (list_info.get(position).getStatus()==1) {
            holder.statusText.setTextColor(contInst.getResources().getColor(R.color.green_00A2A4));
        }else{
            holder.statusText.setTextColor(contInst.getResources().getColor(R.color.black));
        }




        // Appends a line break after the description before RichText renders it.
        holder.textView.setRichText(list_info.get(position).getDescription() + "<br/>", contInst);
        // Branches are chosen by file type: 2 voice, 1 video, 3 document, 0 picture. A null file,
        // or any other type, hides the bottom bar. In each branch an empty path keeps the bar
        // visible but hides the icon and blanks the labels, while the action listener is still
        // attached.
        if (list_info.get(position).getFile() != null && list_info.get(position).getFile().getType() == 2) {//صدای دانلودی
            holder.bottomLayout.setVisibility(View.VISIBLE);
            if (list_info.get(position).getFile().getPath().equals("")) {
                holder.icon.setVisibility(View.GONE);
                holder.typeText.setText("");
                holder.timeText.setText("");
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.ic_voice_file);
                holder.typeText.setText("فایلی دەنگی");
                // The duration label shows getTime exactly as returned, after a fixed prefix.
                holder.timeText.setText("ماوە: " + list_info.get(position).getFile().getTime());
            }
            holder.playText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVoice(position, v);
                }
            });
        } else if (list_info.get(position).getFile() != null && list_info.get(position).getFile().getType() == 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            if (list_info.get(position).getFile().getPath().equals("")) {
                holder.icon.setVisibility(View.GONE);
                holder.typeText.setText("");
                holder.timeText.setText("");
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.ic_cinema);
                holder.typeText.setText("فایلی ڤیدیۆیی");
                holder.timeText.setText("ماوە: " + list_info.get(position).getFile().getTime());
            }
            holder.playText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideo(position, v);
                }
            });
        } else if (list_info.get(position).getFile() != null && list_info.get(position).getFile().getType() == 3) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            if (list_info.get(position).getFile().getPath().equals("")) {
                holder.icon.setVisibility(View.GONE);
                holder.typeText.setText("");
                holder.timeText.setText("");
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.ic_pdf_white_18dp);
                holder.typeText.setText("فایلی دەقی");
                // Document rows relabel the play button and hide the duration. The reset at the
                // start of binding undoes both when the holder is reused for another row.
                holder.playText.setText("پیشاندان ");
                holder.timeText.setText("");
                holder.timeText.setVisibility(View.GONE);
            }
            holder.playText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFile(position, v);
                }
            });
        } else if (list_info.get(position).getFile() != null && list_info.get(position).getFile().getType() == 0
                && list_info.get(position).getFile().getPath() != null) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            if (list_info.get(position).getFile().getPath().equals("")) {
                holder.icon.setVisibility(View.GONE);
                holder.typeText.setText("");
                holder.timeText.setText("");
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.ic_photo);
                holder.typeText.setText("فایلی وێنە");
                holder.playText.setText("پیشاندانی وێنە");
                holder.timeText.setText("");
                holder.timeText.setVisibility(View.GONE);
            }
            holder.playText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicture(position, v);
                }
            });
        } else {
            // Rows without a recognised file get no new play listener; the hidden bar keeps
            // whatever listener a recycled holder had.
            holder.bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list_info.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RichText textView;
        public TextView typeText, timeText;
        public ConstraintLayout bottomLayout;
        public TextView playText;
        public View topLayout;
        public TextView statusText;
        public ImageView icon;
        public CardView cardView;

        /**
         * Several views are looked up into local variables and never stored; binding uses only the
         * fields.
         */
        private void _bindViews(View itemView) {
            cardView = itemView.findViewById(R.id.cvItem);
            ImageView ivUser = itemView.findViewById(R.id.ivUser);
            TextView tvName = itemView.findViewById(R.id.tvName);
            textView = itemView.findViewById(R.id.tvText);
            typeText = itemView.findViewById(R.id.tvTypeFile);
            timeText = itemView.findViewById(R.id.tvTimeFile);
            icon = itemView.findViewById(R.id.ivIcon);
            playText = itemView.findViewById(R.id.tvPlay);
            ImageView ivImage = itemView.findViewById(R.id.ivImage);
            TextView tvTitleImage = itemView.findViewById(R.id.tvTitleImage);
            bottomLayout = itemView.findViewById(R.id.clBottomView);
            TextView tvContainer = itemView.findViewById(R.id.tvContainer);
            statusText = itemView.findViewById(R.id.tvStatus);
            topLayout = itemView.findViewById(R.id.clTop);
        }

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

    }

    public void setData(List<Obj_Message> list_info) {
        this.list_info = list_info;
    }

    /**
     * Empties the shared list in place without notifying the RecyclerView.
     */
    public void clear() {
        this.list_info.clear();
    }

    public List<Obj_Message> getData() {
        return list_info;
    }

    /**
     * If PlayerService is not running, the full voice URL is stored in shared preferences and
     * Dialog_Play_Voice is started with no extras. Otherwise showdialog(position) asks the user
     * first.
     */
    private void playVoice(int position, View click) {
        if (!isMyServiceRunning(PlayerService.class)) {
            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
            contInst.startActivity(intent);
        } else {
            showdialog(position);
        }
    }

    private void openVideo(int position, View view) {
        Intent intent = new Intent(contInst, Act_VideoPlayer.class);
        // The video player gets the full URL as file_name and the string online as type.
        String path = sharedPreference.get_file_url() + list_info.get(position).getFile().getPath();
        intent.putExtra("file_name", path);
        intent.putExtra("type", "online");
        contInst.startActivity(intent);
    }

    private void openFile(int position, View view) {
        String path = sharedPreference.get_file_url() + list_info.get(position).getFile().getPath();
        // Android chooses the app that opens the URL, based on its scheme and the apps installed.
        contInst.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path)));
    }

    private void showPicture(int position, View view) {
        Intent intent = new Intent(contInst, Act_ShowPic_adpter.class);
        // The viewer gets a one-element list holding the raw path, a count of 1 and a starting
        // index of 0. Unlike the other actions, no base URL is put in front of the path.
        intent.putExtra("img_count", 1);
        intent.putExtra("img_position", 0);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(list_info.get(position).getFile().getPath());
        intent.putStringArrayListExtra("img_url", arrayList);
        contInst.startActivity(intent);
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) contInst.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry the system will return, and entries are matched
        // on the fully qualified class name. On newer Android versions this call reports only the
        // calling app's own services, which still covers PlayerService.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the dialog most recently shown by either showdialog overload. The dismiss helpers act
     * on this field, so they can close only the latest dialog.
     */
    private Dialog_Custom Dialog_CustomeInst;

    // asks to stop the running player before playing this voice
    private void showdialog(final int position) {
        // The first handler stops the player and plays this row's voice; the second only closes
        // the dialog.
        Dialog_CustomeInst = new Dialog_Custom(contInst, click -> stopServiceAndPlayVoice(position, click),
                click -> closeDialog(click));
        Dialog_CustomeInst.setMessag("بۆ لێدانی دەنگ سەرەتا دەبێت بەتەواوی لێدەری فایلەکە دابخەیت، ئایا دەتەوێت لێدەری فایلەکە دابخەیت؟");
        Dialog_CustomeInst.setOkText("بەڵێ");
        Dialog_CustomeInst.setTitle("داخستنی لێدەری فایل");
        Dialog_CustomeInst.setCancelText("ئێستا نا");
        Dialog_CustomeInst.show();
    }

    private void stopServiceAndPlayVoice(int position, View view) {
        Dialog_CustomeInst.dismiss();
        // Checks the service again because it may have stopped while the dialog was open; if it
        // has, nothing is played.
        if (isMyServiceRunning(PlayerService.class)) {

            // Stopping is requested by sending PlayerService an intent with a custom action
            // through startService. The voice activity starts right after, without waiting for the
            // service to finish stopping.
            Intent serviceIntent = new Intent(contInst, PlayerService.class);
            serviceIntent.setAction("garvidor.company.training.component.action.stopservicep");
            contInst.startService(serviceIntent);
            Intent intent = new Intent(contInst, Dialog_Play_Voice.class);
            sharedPreference.setLinkVoiceComment(sharedPreference.get_file_url() + list_info.get(position).getFile().getPath());
            contInst.startActivity(intent);
        }
    }

    private void dismissDialog(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Dismisses the dialog before opening Act_Login.
     */
    private void dismissAndOpenLogin(View view) {
        Dialog_CustomeInst.dismiss();
        Intent intent = new Intent(contInst, Act_Login.class);
        contInst.startActivity(intent);
    }

    private void closeDialog(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * Builds a dialog whose first handler leads to the login screen and whose second handler only
     * closes it. It shares the Dialog_CustomeInst field with the voice dialog.
     */
    private void showdialog() {
        Dialog_CustomeInst = new Dialog_Custom(contInst, click -> dismissAndOpenLogin(click),
                click -> dismissDialog(click));
        Dialog_CustomeInst.setTitle("هەژماری بەکارهێنەر");
        Dialog_CustomeInst.setMessag("بۆ بەکارهێنان سەرەتا بچۆ ژوورەوە بۆ هەژماری بەکارهێنەرت");
        Dialog_CustomeInst.setOkText("بەڵێ بەردەوام دەبم");
        Dialog_CustomeInst.setCancelText("بیخیاڵ");
        Dialog_CustomeInst.show();
    }

}
