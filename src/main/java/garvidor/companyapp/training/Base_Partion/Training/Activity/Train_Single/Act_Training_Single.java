/*
 * Lets a touch on the training page's slide list open the touched slide's link through the shared
 * slider helper.
 */
package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Slider;

/**
 * A training's page. Only its slides' touch handler is named by the code (CourseTouchDispatcher).
 */
public class Act_Training_Single extends AppCompatActivity {

    /**
     * A tap on one of the page's slides opens the slide's link, as on the other single pages.
     */
    public static boolean onListTouch(Act_Training_Single owner, List list, View view, MotionEvent event) {
        // The view is cast to RecyclerView, so this handler works only on the slide list itself;
        // the helper's result is returned unchanged as the touch handler's result.
        return Adapter_Slider.openTappedLink((RecyclerView) view, list, event);
    }
}
