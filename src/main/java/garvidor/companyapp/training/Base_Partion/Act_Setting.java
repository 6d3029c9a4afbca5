/*
 * Deletes a file or folder tree depth first. listFiles is null for a plain file, which is then
 * deleted directly, and a folder's children go first because File.delete fails on a non-empty
 * folder.
 */
package garvidor.companyapp.training.Base_Partion;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class Act_Setting extends AppCompatActivity {

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirectory(file);
            }
        }
        // Only the top folder's delete decides the result.
        return directory.delete();
    }
}
