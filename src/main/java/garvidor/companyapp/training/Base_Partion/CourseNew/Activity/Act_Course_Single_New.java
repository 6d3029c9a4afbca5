/*
 * A course page activity whose only shown behaviour is a static handler passing a slide-list touch
 * and the slides to Adapter_Slider.openTappedLink.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Activity;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Slider;

/**
 * A course's page in its newer form. Only its slides' touch handler is named by the code (CourseTouchDispatcher).
 */
public class Act_Course_Single_New extends AppCompatActivity {

    /**
     * A tap on one of the page's slides opens the slide's link, as on the other single pages.
     */
    public static boolean onListTouch(Act_Course_Single_New owner, List list, View view, MotionEvent event) {
        // The touched view is cast to RecyclerView, so the handler may only be attached to one;
        // the returned flag decides whether the touch is consumed.
        return Adapter_Slider.openTappedLink((RecyclerView) view, list, event);
    }
}
