package garvidor.companyapp.training.Base_Partion.Fav_File.Dialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Saves a moment of a file as a favourite, opened by the player with the extras "time_file",
 * "final_time_file", "link_file", "name_file", "id_file", "course_name", "id_course",
 * "train_name", "id_train", "train_img", "course_img", "img_file" and "type_file".
 */
public class Dialog_FavFile extends AppCompatActivity {
}
