/*
 * Renders each stored reminder as a row showing title, content, a day label and time, and handles
 * each row's delete and edit icons. The activity hands in its list through setData, and the
 * adapter works on that same list object. Delete asks for confirmation in a Dialog_Custom, then
 * removes the reminder from the database and from the list and, when none remain, shows the
 * activity's static empty label. Edit opens Act_AddReminder with every field of the reminder so
 * its form can be filled in.
 */
package garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Reminder.Add_Reminder.Act_AddReminder;
import garvidor.companyapp.training.Base_Partion.Reminder.ReminderList.Act_ReminderList;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Offline_Reminder.model.Obj_reminder;
import garvidor.companyapp.training.R;

public class Adapter_Reminder_list extends RecyclerView.Adapter<Adapter_Reminder_list.ViewHolder> {

    //region
    private Number_Formater_Aln number_formater_aln;
    private Context contInst;
    private String price;
    private List<Obj_reminder> listinfo;
    /**
     * Holds the most recently built confirmation dialog; both of its click listeners dismiss it
     * through this field.
     */
    private Dialog_Custom Dialog_CustomeInst;
    /**
     * A DbAdapter of the adapter's own, separate from the activity's, opened and closed around
     * each delete.
     */
    private DbAdapter dbAdapter;
    private int type;
    //endregion

    //region class ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {

        //region Bind
        public CustomTextView titleView;

        public CustomTextView descView;

        public CustomTextView timeView;

        public CustomTextView dayView;

        public ImageView deleteButton;

        public ImageView editButton;
        //endregion



        //region ViewHolder
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }
        /**
         * The ids refer to views in item_reminder, which onCreateViewHolder inflates; a missing id
         * leaves its field null, and the setText calls in onBindViewHolder would then throw.
         */
        private void _bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_dec);
            timeView = itemView.findViewById(R.id.tv_time_reminder);
            dayView = itemView.findViewById(R.id.tv_day_reminder);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            editButton = itemView.findViewById(R.id.iv_edit);
        }
        //endregion

    }
    //endregion

    //region onBindViewHolder
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The click listeners below capture this position; it stays correct only because a
        // deletion calls notifyDataSetChanged, which rebinds every row with its new index.
        holder.titleView.setText(listinfo.get(position).getTitle());
        holder.descView.setText(listinfo.get(position).getContent());

        // Day values 0 through 7 each map to one fixed label. Any other value matches no case and
        // sets no text, so a recycled row keeps whatever day label it showed before.
        switch (listinfo.get(position).getDay()){
            case 0:
                holder.dayView.setText("\u0634\u06d5\u0645\u0645\u06d5");
                break;
            case 1:
                holder.dayView.setText("\u06cc\u06d5\u06a9\u0634\u06d5\u0645\u0645\u06d5");
                break;
            case 2:
                holder.dayView.setText("\u062f\u0648\u0648\u0634\u06d5\u0645\u0645\u06d5");
                break;
            case 3:
                holder.dayView.setText("\u0633\u06ce\u0634\u06d5\u0645\u0645\u06d5");
                break;
            case 4:
                holder.dayView.setText("\u0686\u0648\u0627\u0631\u0634\u06d5\u0645\u0645\u06d5");
                break;
            case 5:
                holder.dayView.setText("\u067e\u06ce\u0646\u062c\u0634\u06d5\u0645\u0645\u06d5");
                break;
            case 6:
                holder.dayView.setText("\u0647\u06d5\u06cc\u0646\u06cc");
                break;
            case 7:
                holder.dayView.setText("\u0647\u06d5\u0645\u0648\u0648 \u0695\u06c6\u0698\u06ce\u06a9");
                break;
        }



        holder.timeView.setText(listinfo.get(position).getTime());

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is deleted until the user confirms in the dialog.
                showdialogSingle(position);
            }
        });


        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(contInst, Act_AddReminder.class);
                // "edit" plus the reminder's "id" lets Act_AddReminder work on the existing
                // record; the training uuid and name sent here come from the reminder itself, not
                // from the activity.
                intent.putExtra("type", "edit");
                intent.putExtra("id", listinfo.get(position).getId_reminder());
                intent.putExtra("title", listinfo.get(position).getTitle());
                intent.putExtra("content", listinfo.get(position).getContent());
                intent.putExtra("time", listinfo.get(position).getTime());
                intent.putExtra("day", listinfo.get(position).getDay());
                intent.putExtra("sound", listinfo.get(position).getSound());
                intent.putExtra("tarin_uuid", listinfo.get(position).getId_train());
                intent.putExtra("train_name", listinfo.get(position).getName_train());
                contInst.startActivity(intent);
            }
        });
    }
    //endregion

    //region onCreateViewHolder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params, while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_reminder, parent, false);
        return new ViewHolder(view);
    }

    //endregion

    //region Constructor
    public Adapter_Reminder_list(Context contInst) {
        this.contInst = contInst;
        number_formater_aln = new Number_Formater_Aln();
        dbAdapter = new DbAdapter(contInst);

    }

    //endregion

    //region showdialogSingle
    private void showdialogSingle(final int position) {

        // The first listener confirms the deletion and the second cancels it; both dismiss the
        // dialog before anything else.
        Dialog_CustomeInst = new Dialog_Custom(contInst, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Dialog_CustomeInst.dismiss();

                dbAdapter.open();
                // The database record is deleted by its reminder id before the list entry; both
                // get(position) and remove(position) read the same list, so they refer to the same
                // item.
                dbAdapter.DELETE_BYID_Reminder(listinfo.get(position).getId_reminder());
                dbAdapter.close();

                getData().remove(position);
                // A full refresh rather than a single-item notice, so every row is rebound and its
                // captured position is updated; e.g. after deleting index 1 of three rows, the
                // former index 2 is rebound as index 1.
                notifyDataSetChanged();

                // Rows are only ever removed in this class, so it shows the empty label on
                // reaching zero and never hides it.
                if (getData().size() == 0){
                    Act_ReminderList.tv_noItem.setVisibility(View.VISIBLE);
                    Act_ReminderList.tv_noItem.setText(contInst.getResources().getString(R.string.not_found_reminder));
                }



            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_CustomeInst.dismiss();
            }
        });

        Dialog_CustomeInst.setMessag("\u062f\u06d5\u062a\u06d5\u0648\u06ce\u062a \u0628\u06cc\u0631\u062e\u0633\u062a\u0646\u06d5\u0648\u06d5\u06a9\u06d5 \u0628\u0633\u0695\u06cc\u062a\u06d5\u0648\u06d5\u061f");
        Dialog_CustomeInst.setOkText("\u0628\u06d5\u06b5\u06ce");
        Dialog_CustomeInst.setCancelText("\u0646\u06d5\u062e\u06ce\u0631");
        Dialog_CustomeInst.setTitle("\u0633\u0695\u06cc\u0646\u06d5\u0648\u06d5\u06cc \u0628\u06cc\u0631\u062e\u0633\u062a\u0646\u06d5\u0648\u06d5");
        Dialog_CustomeInst.setCancelable(false);

        Dialog_CustomeInst.show();

    }

    //endregion

    //region setData send list from class to rv
    public void setData(List<Obj_reminder> listinfo) {
        // The list is kept by reference, not copied; the activity's listinfo and this field are
        // the same object.
        this.listinfo = listinfo;
    }

    //endregion

    //region  getData get list from rv to class
    public List<Obj_reminder> getData() {
        return this.listinfo;
    }
    //endregion

    //region  getItemCount  size list
    @Override
    public int getItemCount() {
        // setData must have been called first; a null list makes this throw.
        return listinfo.size();
    }
    //endregion

}
