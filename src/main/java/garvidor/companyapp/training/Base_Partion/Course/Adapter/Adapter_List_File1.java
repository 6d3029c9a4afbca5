/*
 * Lists a course's files as rows of two kinds, chosen per row by whether its uuid is a key of
 * downloaded. setData and addData fill listinfo from the course replies. refreshDownloaded reads
 * this user's saved files of the course, keeps those the storage check returns and rebinds. Every
 * tap passes loggedIn first and then goes to play, download or openDownloaded. A download queues a
 * database row whose token is the item's uuid, and that token later marks the row as downloaded.
 */
package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.ProviderSetPercent;
import garvidor.companyapp.training.Base_Partion.Download.Activity.Act_ListDownload;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Files;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Play_Voice;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

/**
 * A course's files under its description. A row plays its file online: a video in Act_VideoPlayer
 * (with its watermark and watch record), a voice through Dialog_Play_Voice, any other file in the
 * device's viewer; a downloadable file's download button queues it (DbAdapter.INSERT_File) and
 * opens the downloads, which start it. A downloaded file's row (ViewHolderDownloaded) opens it
 * from the device, as the offline files do. A guest is asked to log in instead.
 */
public class Adapter_List_File1 extends RecyclerView.Adapter<Adapter_List_File1.ViewHolder> {
    /**
     * Typed as the course page so that a guest's tap can call its showdialogin.
     */
    private final Act_Course_Single contInst;
    private final ClsSharedPreference sharedPreference;
    private final DbAdapter dbInst;
    private final ProviderSetPercent providerSetPercent;
    /**
     * Holds all loaded pages in order; setData clears it and addData appends to it.
     */
    private final List<Obj_Data> listinfo = new ArrayList<>();
    /** The course's downloaded files on the device, by their token (the file's uuid). */
    private final Map<String, Obj_File> downloaded = new HashMap<>();
    /**
     * id_course scopes the database queries and the rows queued here. name_course comes with the
     * first page and is written into queued rows and the video's extras, so it is null before
     * setData.
     */
    private final String id_course;
    private String name_course;

    public Adapter_List_File1(Act_Course_Single activity, String id_course) {
        this.contInst = activity;
        this.id_course = id_course;
        sharedPreference = new ClsSharedPreference(activity);
        dbInst = new DbAdapter(activity);
        providerSetPercent = new ProviderSetPercent(activity);
    }

    /** The course's first page of files; the list starts anew. */
    public void setData(String name_course, List<Obj_Data> list) {
        this.name_course = name_course;
        listinfo.clear();
        addData(list);
    }

    /** A further page; which files are on the device is read on the page's resume. */
    public void addData(List<Obj_Data> list) {
        listinfo.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Reads the database on every call; the course page calls it in onResume, so files downloaded
     * in the meantime switch their rows to the downloaded kind. If two files share a token, the
     * last one wins.
     */
    public void refreshDownloaded() {
        dbInst.open();
        List<Obj_File> files = dbInst.SELECT_LISTFile(id_course, sharedPreference.get_uuid());
        dbInst.close();
        downloaded.clear();
        for (Obj_File file : Act_Offline_File.checkAndRemoveNotExistFileInStorage(contInst, files)) {
            downloaded.put(file.getToken(), file);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Returns 1 for a row whose file is in downloaded and 0 otherwise. The type can change when
     * refreshDownloaded runs, and after its notifyDataSetChanged the row is rebuilt with the
     * matching holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return downloaded.containsKey(listinfo.get(position).getUuid()) ? 1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contInst).inflate(R.layout.item_offline_file, parent, false);
        // Both kinds use one layout; only the holder class differs, and onBindViewHolder picks the
        // row's behaviour from it.
        return viewType == 1 ? new ViewHolderDownloaded(view) : new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_Data item = listinfo.get(position);
        holder.tvName.setText(item.getTitle());
        holder.tvTime.setText(item.getFile().getTime() + " خولەک ");
        // Separate holder classes keep a recycled row from carrying the other kind's listeners. A
        // downloaded holder never gets the download or play listener, and a plain holder gets both
        // set again on every bind.
        if (holder instanceof ViewHolderDownloaded) {
            holder.tvDownload.setText(R.string.downloaded);
            holder.tvDownload.setVisibility(View.VISIBLE);
            // The listener keeps the position from bind time. Every change here rebinds all rows,
            // so that position stays current.
            holder.itemView.setOnClickListener(new AdapterClickDispatcher(this, holder, position, 0));
        } else {
            holder.tvDownload.setText(R.string.download);
            // The download control shows only when the file's downloadable flag is 1.
            holder.tvDownload.setVisibility(item.getFile().getDownloadable() == 1 ? View.VISIBLE : View.GONE);
            holder.tvDownload.setOnClickListener(v -> download(item));
            holder.itemView.setOnClickListener(v -> play(item));
        }
    }

    /** A guest gets the course page's login dialog. */
    private boolean loggedIn() {
        // Every tap path checks this first, and a false result makes the caller return without
        // doing anything.
        if (!sharedPreference.isLoggedIn()) {
            contInst.showdialogin();
        }
        return sharedPreference.isLoggedIn();
    }

    private void play(Obj_Data item) {
        if (!loggedIn()) {
            return;
        }
        Obj_Data.Obj_File file = item.getFile();
        // The URL is the stored file URL followed by online_path with no separator added, so one
        // of the two must carry the slash.
        String url = sharedPreference.get_file_url() + file.getOnline_path();
        Intent intent;
        // Type 1 opens the video player with the watermark flag and the ids and titles of the file
        // and course. Type 2 is a voice. Any other type goes to whichever app handles the URL.
        if (file.getType() == 1) {
            intent = new Intent(contInst, Act_VideoPlayer.class).putExtra("file_name", url).putExtra("type", "online")
                    .putExtra("watermarkable", file.getWatermarkable()).putExtra("id_file", item.getUuid()).putExtra("name_file", item.getTitle())
                    .putExtra("id_course", id_course).putExtra("name_course", name_course);
        } else if (file.getType() == 2) {
            // The voice's URL goes through the shared preference rather than an extra, so it is
            // stored before the dialog starts.
            sharedPreference.setLinkVoiceComment(url);
            intent = new Intent(contInst, Dialog_Play_Voice.class);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        contInst.startActivity(intent);
    }

    private void download(Obj_Data item) {
        if (!loggedIn()) {
            return;
        }
        Obj_Data.Obj_File file = item.getFile();
        // A file already queued or on the device is not queued again; the downloads still open.
        String id = null;
        // EXIST_File and INSERT_File are scoped to the user's uuid as well as the file's, so
        // another user on the device gets a separate row.
        dbInst.open();
        // A new row has no id and takes the item's uuid as its token, which refreshDownloaded
        // later matches against listinfo. Its link is the file's path and its status is queued,
        // and the returned row id becomes id_file.
        if (!dbInst.EXIST_File(item.getUuid(), sharedPreference.get_uuid()))
            id = String.valueOf(dbInst.INSERT_File(new Obj_File(null, item.getTitle(), file.getCover(), file.getTime(), file.getType(), item.getUuid(),
                    file.getPath(), id_course, name_course, DbAdapter.STATUS_QUEUED), sharedPreference.get_uuid()));
        dbInst.close();
        // When nothing was inserted, id_file is null.
        contInst.startActivity(new Intent(contInst, Act_ListDownload.class).putExtra("id_file", id));
    }

    private void openDownloaded(int position) {
        if (!loggedIn()) {
            return;
        }
        // The saved Obj_File is found by the row's uuid. The callbacks report a PDF or an image
        // being viewed to ProviderSetPercent for this course page.
        Adapter_Offline_Files.open(contInst, downloaded.get(listinfo.get(position).getUuid()), new Adapter_Offline_Files.IActivityService() {
            @Override
            public void reqWatchPdf(String nameFile) {
                providerSetPercent.setWatchPdf(contInst, nameFile);
            }

            @Override
            public void reqWatchImage(String nameFile) {
                providerSetPercent.setWatchImage(contInst, nameFile);
            }
        });
    }

    /** The bridge (AdapterClickDispatcher's type 0) to a downloaded row's opening. */
    public static void onDownloadedItemClick(Adapter_List_File1 adapter, int position, ViewHolderDownloaded holder, View view) {
        adapter.openDownloaded(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName, tvTime, tvDownload;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvDownload = itemView.findViewById(R.id.tvDownload);
        }
    }

    /**
     * Marks a row whose file is on the device; it adds nothing but its class.
     */
    public static class ViewHolderDownloaded extends ViewHolder {
        public ViewHolderDownloaded(@NonNull View itemView) {
            super(itemView);
        }
    }
}
