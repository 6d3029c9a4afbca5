// Stand-in for the EasyImage library, which isn't served here: it opens the system's picker for an image and hands back the picked image as a file of the app's own.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    public static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3b5;
    private static File folder;
    private static int type;

    /** The picked images are copied into the app's cache. */
    public static void configuration(Context context) {
        folder = new File(context.getCacheDir(), "EasyImage");
    }

    public static void openGallery(Activity activity, int type) {
        EasyImage.type = type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        // Only gallery results are handled; the library also serves camera and document request
        // codes.
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            if (folder == null) {
                configuration(activity);
            }
            folder.mkdirs();
            // Every pick becomes a new .jpg in the cache folder whatever its real format.
            File file = new File(folder, "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            callbacks.onImagePicked(file, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, type);
        }
    }

    public interface Callbacks {
        void onImagePicked(File imageFile, int type);

        void onImagePickerError(Exception e, int type);
    }
}
