/*
 * Builds storage paths for the image, video, voice, pdf and channel folders. Each folder can sit
 * under a "karabapro" base in an environment root, or under the second external media directory,
 * which is usually a removable card. The active location is the card only when one is present and
 * the stored isSdAccess flag is set. getFileByType searches the local folder first and then the
 * card folder. checkEnvoirmentHide creates the folder tree and a .nomedia file in the active root.
 * Because of the Toasts, the methods that show them need a thread with a Looper.
 */
package garvidor.companyapp.training.Component.sdStorage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import garvidor.companyapp.training.Component.ClsSharedPreference;

public class ProviderFindFile {
    private final String FOLDER_VOICE = "/voice";
    private final String FOLDER_PDF = "/pdf";
    private final String FOLDER_IMAGE = "/image";
    private final String FOLDER_VIDEO = "/video";
    private final String FOLDER_CHANNEL = "/channel";
    private Context context;

    /**
     * Static and created lazily by getSharedPreference, so one preference object is shared by all
     * instances.
     */
    private static ClsSharedPreference sharedPreference;
    public ProviderFindFile(Context context) {

        if (context == null)
            throw new IllegalStateException("context is null");

        // Only the application context is kept, so the instance does not hold on to an Activity it
        // was given.
        this.context = context.getApplicationContext();
    }

    private String GET_DIRECTORY_ANDROID_DATA(Context context) {
        return getPathEnviroment(context)+File.separator ;
    }
    private String GET_DIRECTORY_BASE(Context context) {
        // With an environment root R, the base is "R/karabapro", and for example the image folder
        // is "R/karabapro/image".
        return GET_DIRECTORY_ANDROID_DATA(context)+"karabapro";
    }
    private String GET_DIRECTORY_VIDEO_CACHE(Context context) {
        return getPathEnviroment(context)+"/Android/data/garvidor.companyapp.karabapro/cache/video-cache/" ;
    }

    //>> Local dir file
    public String getLocalDirFileChannel() {
        return GET_DIRECTORY_BASE(context) + FOLDER_CHANNEL;
    }
    public String getLocalDirFileImage() {
        return GET_DIRECTORY_BASE(context) + FOLDER_IMAGE;
    }
    public String getLocalDirFilePdf() {
        return GET_DIRECTORY_BASE(context) + FOLDER_PDF;
    }
    public String getLocalDirFileVideo() {
        return GET_DIRECTORY_BASE(context) + FOLDER_VIDEO;
    }
    public String getLocalDirFileVoice() {
        return GET_DIRECTORY_BASE(context) + FOLDER_VOICE;
    }
    public String getLocalDirFiles() {
        return GET_DIRECTORY_BASE(context);
    }

    //>> SD dir file
    public String getSdDirFileChannel() {
        return getSdPath() + FOLDER_CHANNEL;
    }
    public String getSdDirFileImage() {
        return getSdPath() + FOLDER_IMAGE;
    }
    public String getSdDirFilePdf() {
        return getSdPath() + FOLDER_PDF;
    }
    public String getSdDirFileVideo() {
        return getSdPath() + FOLDER_VIDEO;
    }
    public String getSdDirFileVoice() {
        return getSdPath() + FOLDER_VOICE;
    }
    public String getSdDirFiles() {
        // When there is no second media directory, getSdPath returns null and the string
        // concatenation gives paths starting with "null".
        return getSdPath() + "";
    }

    //>> active dir file
    public String getActiveDirFileChannel() {
        return getActiveDirFile() + FOLDER_CHANNEL;
    }
    public String getActiveDirFileImage() {
        return getActiveDirFile() + FOLDER_IMAGE;
    }
    public String getActiveDirFilePdf() {
        return getActiveDirFile() + FOLDER_PDF;
    }
    public String getActiveDirFileVideo() {
        return getActiveDirFile() + FOLDER_VIDEO;
    }
    public String getActiveDirFileVoice() {
        return getActiveDirFile() + FOLDER_VOICE;
    }
    /**
     * Both a card directory and the stored flag are needed; otherwise the local base under the
     * environment root is used.
     */
    public String getActiveDirFile() {
        String sdPath = getSdPath();
        if (sdPath != null && getSharedPreference().isSdAccess()){
            return sdPath;
        }else {
            return GET_DIRECTORY_BASE(context);
        }
    }
    public String getDirVideoCache() {
        return GET_DIRECTORY_VIDEO_CACHE(context);
    }


    private String getSdPath() {
        // getExternalMediaDirs lists primary shared storage first, so index 1 is the first
        // secondary volume; an entry can be null when that volume is unavailable.
        File[] extendedDirs = context.getExternalMediaDirs();
        if (extendedDirs.length > 1 && extendedDirs[1] != null)
            return extendedDirs[1].getPath();
        else
            return null;
    }

    /**
     * Type codes are 0 image, 1 video, 2 voice, 3 pdf and -1 channel; any other value gives an
     * empty directory string.
     */
    private String getLocalDirFileByType(int type) {
        if (type == 0) {
            return getLocalDirFileImage();
        } else if (type == 1) {
            return getLocalDirFileVideo();
        } else if (type == 2) {
            return getLocalDirFileVoice();
        } else if (type == 3) {
            return getLocalDirFilePdf();
        } else if (type == -1) {
            return getLocalDirFileChannel();
        }
        return "";
    }

    private String getSdDirFileByType(int type) {
        if (type == 0) {
            return getSdDirFileImage();
        } else if (type == 1) {
            return getSdDirFileVideo();
        } else if (type == 2) {
            return getSdDirFileVoice();
        } else if (type == 3) {
            return getSdDirFilePdf();
        } else if (type == -1) {
            return getSdDirFileChannel();
        }
        return "";
    }

    private ClsSharedPreference getSharedPreference() {
        if (sharedPreference == null)
            sharedPreference = new ClsSharedPreference(context.getApplicationContext());
        return sharedPreference;
    }

    public File getFileByType(String fileName, int type) {
        // The local folder wins when the same name exists in both places.
        File file = new File(getLocalDirFileByType(type), fileName);
        if (file.exists())
            return file;
        else {

            file = new File(getSdDirFileByType(type), fileName);
            if (file.exists())
                return file;
            else
                return new File("");
        }
    }
    public boolean checkEnvoirmentHide() {

        boolean status = false;
        // The stored flag alone is enough to enter the creation branch, even when primary storage
        // is not mounted.
        boolean sdAccess = getSharedPreference().isSdAccess();
        if (sdAccess || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            try {
                // The root and base folders are always created on local storage, while the
                // category folders go to the active location, which may be the card.
                File createDir = new File(GET_DIRECTORY_ANDROID_DATA(context));
                File createDirMain = new File(GET_DIRECTORY_BASE(context));
                File createDirVideo = new File(getActiveDirFileVideo());
                File createDirVoice = new File(getActiveDirFileVoice());
                File createDirImage = new File(getActiveDirFileImage());
                File createDirPdf = new File(getActiveDirFilePdf());
                File createDirChannel = new File(getActiveDirFileChannel());

                // mkdirs results are not checked, so status becomes true whenever no exception is
                // thrown, even if a folder could not be created.
                if (!createDir.exists())
                    createDir.mkdirs();

                if (!createDirMain.exists())
                    createDirMain.mkdirs();

                if (!createDirVideo.exists())
                    createDirVideo.mkdirs();

                if (!createDirImage.exists())
                    createDirImage.mkdirs();

                if (!createDirVoice.exists())
                    createDirVoice.mkdirs();

                if (!createDirPdf.exists())
                    createDirPdf.mkdirs();

                if (!createDirChannel.exists())
                    createDirChannel.mkdirs();

                // The marker is written only in the active root; createNewFile returns false when
                // it already exists, and that result is ignored here.
                createNoMediaFile();
                status = true;
            } catch (Exception ignored) {

            }
        } else {
            Toast.makeText(context, "شوێنی بەتاڵ بۆ هەڵگرتن نییە", Toast.LENGTH_SHORT).show();

        }


        return status;
    }

    private boolean createNoMediaFile() {
        boolean result = false;

        String localFileDir = getActiveDirFile();
        File file = new File(localFileDir + "/" + ".nomedia");
        try {
            result = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the app's external files directory when both the target SDK and the
     * device are at API 30 or above, otherwise the public Downloads directory.
     */
    public File getPathEnviroment(Context context) {
        if (context == null) throw new NullPointerException("context is null");
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.getExternalFilesDir(null);
        } else {
            return android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }

    }

    /**
     * Probes the card by creating a "testAccess" folder in the second media directory and returns
     * whether it exists afterwards. The stored flag is not changed here. If the card is present
     * but mkdir fails, it returns false without showing a Toast.
     */
    public boolean setSdAccess(Context context) {
        boolean status = false;
        File[] extendedDirs = context.getExternalMediaDirs();
        if (extendedDirs.length > 1 && extendedDirs[1] != null) {
            String createPath = extendedDirs[1].getPath() + "/testAccess";
            File createDir = new File(createPath);
            if (!createDir.exists()) {
                createDir.mkdir();
            }
            if (createDir.exists()) {
                Toast.makeText(context, "ئەنجامدرا.", Toast.LENGTH_SHORT).show();
                status = true;
            }
        } else {
            Toast.makeText(context, "ئامێرەکەت پشتگیری ئەم تایبەتمەندییە ناکات", Toast.LENGTH_SHORT).show();
        }
        return status;
    }
}
