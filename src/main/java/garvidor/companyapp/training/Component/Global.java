/*
 * Serves as the Application class and as a holder of static helpers used across the app: a network
 * check, device identifiers, screen sizes, size and list conversions, and the naming and clearing
 * of cached and downloaded files. onCreate runs the inherited init before it makes the AppModule,
 * and onTerminate stops Koin before the inherited teardown. The static appModule and
 * applicationComponent fields are shared by every screen, and only appModule is set here.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garvidor.barexamlibrary.utils.application.AppQuiz;
import com.google.gson.Gson;

import java.io.File;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Component.sdStorage.ProviderFindFile;
import garvidor.companyapp.training.Network.AppModule;
import garvidor.companyapp.training.Network.ApplicationComponent;

/**
 * The application: it sets up fonts and Koin through AppQuiz, and holds the component that
 * Splash builds on the API URL of the config reply.
 */
public class Global extends AppQuiz {
    /**
     * Both fields hold the build flavor's name.
     */
    public static String cafebazaar = BuildConfig.FLAVOR;
    public static String productNameVersion = BuildConfig.FLAVOR;
    public static AppModule appModule;
    /**
     * Stays null until something outside this class assigns it; getGitHubComponent returns it as
     * it is.
     */
    public static ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
        appModule = new AppModule(this);
    }

    @Override
    public void onTerminate() {
        initStopKoin();
        super.onTerminate();
    }

    public ApplicationComponent getGitHubComponent() {
        return applicationComponent;
    }

    public static boolean NetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // False when there is no active network, or when there is one but it is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * From Android 11 the app's files live in its own folder, which needs no storage permission.
     */
    public static boolean checkNotNeedPermissionStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Makes the app's hidden file folders when storage can be had (see ProviderFindFile).
     */
    public static boolean checkEnvoirmentHide(Context context) {
        return getProviderFindFile(context).checkEnvoirmentHide();
    }

    public static ProviderFindFile getProviderFindFile(Context context) {
        // A new provider on every call; none is kept.
        return new ProviderFindFile(context);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddr() {
        try {
            // Only the interface named wlan0 that has a hardware address counts; its bytes become
            // upper-case hex pairs joined by colons, so bytes 0x0A and 0x1B give "0A:1B".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (networkInterface.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder address = new StringBuilder();
                    for (byte b : mac) {
                        address.append(address.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return address.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when no such interface is found or when listing the interfaces fails.
        return "02:00:00:00:00:00";
    }

    /** A size in bytes as people read it, e.g. 1.5 MB (si: powers of 1000, else of 1024). */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // Picks the largest power of the unit that is not above the size: 1536 bytes with si false
        // gives exp 1, then 1536/1024 = 1.5 and the letter K plus "i", so "1.5 KiB"; 1500000 with
        // si true gives exp 2 and "1.5 MB". Sizes under one unit, negatives included, stay as "n
        // B".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        return String.format(java.util.Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), "KMGTPE".charAt(exp - 1) + (si ? "" : "i"));
    }

    public static int getSizeScreen(Context context) {
        // The current width in pixels, which follows the screen's rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int converDpToPixel(int dp, Context context) {
        // Multiplies by the display density and rounds, so 16 dp at density 2.5 gives 40 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getSizeScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String convertListObjToString(List<?> list) {
        return new Gson().toJson(list);
    }

    public static <T> List<T> convertStringToListOk(String json, Class<T[]> arrayClass) {
        // Gson reads the JSON as an array of T; copying it into an ArrayList lets callers add and
        // remove items, which Arrays.asList alone does not allow.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, arrayClass)));
    }

    //region video player
    /**
     * The name a downloaded (encrypted) file is kept under: its name hidden in a name-based UUID.
     */
    public static String namefileEncrtput(String fileName) {
        // Name-based, so the same file name always gives the same UUID and the file can be found
        // again from its name.
        return UUID.nameUUIDFromBytes(fileName.getBytes()).toString();
    }

    /**
     * The content key of a downloaded file's key number. The keys are the maker's and are not part
     * of this build, so there is none: encrypted offline files stay locked.
     */
    public static String getkf(int keyNumber) {
        return null;
    }

    public static void clearCache(Context context) {
        // Empties the cache folder but keeps the folder itself.
        deleteFiles(context.getCacheDir());
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children go first because a folder can only be deleted when it is empty;
                // listFiles returns null for a plain file, which ends the recursion.
                deleteFiles(file);
                file.delete();
            }
        }
    }
    //endregion

    /**
     * A grid that lays its items out from right to left, as the app's Kurdish text reads.
     */
    public static class RtlGridLayoutManager extends GridLayoutManager {
        public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        @Override
        protected boolean isLayoutRTL() {
            // Always true, so items fill from the right whatever the device's language.
            return true;
        }
    }
}
