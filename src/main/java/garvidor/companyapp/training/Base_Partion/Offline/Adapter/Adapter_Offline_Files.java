/*
 * Shows Obj_File rows and sends a tap to the static open, which other screens also call with a
 * file and an IActivityService. open switches on the file's type code. Code 1 starts
 * Act_VideoPlayer with the token and ids as extras, and code 2 starts Act_PlayFile for that course
 * and file. Code 3 copies the stored file to a fixed PDF name and views it, and any other code
 * views the file as an image. Only these last two report to the service.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.Base_Partion.PlayFile.Act_PlayFile;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * A course's downloaded files. A tap opens the file: a video in the player (as a downloaded file),
 * a voice in the audio player, a PDF (through the copy "namePdfFile.pdf" that the lists delete when
 * the user comes back) or an image in the device's viewer, telling the host that it was seen.
 */
public class Adapter_Offline_Files extends RecyclerView.Adapter<Adapter_Offline_Files.ItemViewHolder> {
    public interface IActivityService {
        void reqWatchPdf(String nameFile);

        void reqWatchImage(String nameFile);
    }

    private final Context context;
    private final IActivityService service;
    private List<Obj_File> list = new ArrayList<>();

    public Adapter_Offline_Files(Context context, Activity activity, IActivityService service) {
        this.context = context;
        this.service = service;
    }

    /**
     * Keeps the given list itself and redraws every row, so later changes by the caller need
     * another notify.
     */
    public void setData(List<Obj_File> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_offline_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Obj_File file = list.get(position);
        holder.tvName.setText(file.getName());
        // The duration is followed by a fixed suffix string, with a space on each side.
        holder.tvTime.setText(file.getTime() + " خولەک ");
        holder.itemView.setOnClickListener(v -> open(context, file, service));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Opens a downloaded file from the device (also a course page's downloaded row). */
    public static void open(Context context, Obj_File file, IActivityService service) {
        if (file.getType() == 1) {
            context.startActivity(new Intent(context, Act_VideoPlayer.class).putExtra("file_name", file.getToken()).putExtra("type", "offline")
                    .putExtra("id_file", file.getId()).putExtra("name_file", file.getName())
                    .putExtra("id_course", file.getId_course()).putExtra("name_course", file.getName_course()));
        } else if (file.getType() == 2) {
            context.startActivity(new Intent(context, Act_PlayFile.class).putExtra("course_id", file.getId_course()).putExtra("idfile", file.getId()));
        } else {
            // The stored file is found by passing the token through Global.namefileEncrtput,
            // together with the type, to the storage lookup, the same way
            // checkAndRemoveNotExistFileInStorage tests for it.
            File local = Global.getProviderFindFile(context).getFileByType(Global.namefileEncrtput(file.getToken()), file.getType());
            try {
                if (file.getType() == 3) {
                    File copy = new File(local.getParentFile(), "namePdfFile.pdf");
                    // Copying beside the original under one fixed name means each PDF opened
                    // replaces the last copy. REPLACE_EXISTING is needed, or the second copy would
                    // throw FileAlreadyExistsException.
                    Files.copy(local.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    view(context, copy, "application/pdf");
                    service.reqWatchPdf(file.getId());
                } else {
                    view(context, local, "image/*");
                    service.reqWatchImage(file.getId());
                }
            } catch (IOException e) {
                // A failed copy stops before the viewer and the service call, and nothing is shown
                // to the user.
                e.printStackTrace();
            }
        }
    }

    private static void view(Context context, File file, String type) {
        // FileProvider builds a URI only for a file under a path configured for this authority and
        // throws IllegalArgumentException otherwise. The read-grant flag lets the outside viewer
        // open that content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(context, "garvidor.companyapp.karabapro.provider", file), type);
        context.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTime;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
