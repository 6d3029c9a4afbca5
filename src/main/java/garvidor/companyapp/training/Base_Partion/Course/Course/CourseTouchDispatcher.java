/*
 * Routes a touch event to a static handler on one of several activities, picked by an integer code
 * fixed at construction. The activity and a list are stored with the code, and onTouch casts the
 * activity to the class that code expects, then forwards the list, view and event. The handler's
 * boolean result is returned unchanged, so the chosen handler alone decides whether the touch is
 * consumed.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;

import webinar.single.WebinarSingleActivity;

public final class CourseTouchDispatcher implements View.OnTouchListener {

    public final int type;
    public final AppCompatActivity activity;
    /**
     * Raw List passed through untouched to the handler; its element type is never checked here.
     */
    public final List list;

    public CourseTouchDispatcher(AppCompatActivity activity, List list, int type) {
        this.type = type;
        this.activity = activity;
        this.list = list;
    }

    // "type" selects which activity's touch handler receives the event
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Codes 0 to 5 map to fixed activity classes; any other code uses the webinar handler, so
        // the activity must then be a WebinarSingleActivity or the cast throws.
        switch (type) {
            case 0:
                return Act_Course_Single.onListTouch((Act_Course_Single) activity, list, view, motionEvent);
            case 1:
                return Act_Course_Single_New.onListTouch((Act_Course_Single_New) activity, list, view, motionEvent);
            case 2:
                return Act_Main.dispatchSliderTouch((Act_Main) activity, list, view, motionEvent);
            case 3:
                return Act_ShopProductSingle.onListTouch((Act_ShopProductSingle) activity, list,view, motionEvent);
            case 4:
                return Act_Training_Single.onListTouch((Act_Training_Single) activity,list, view, motionEvent);
            case 5:
                return Act_Training_Single_Percent.onListTouch((Act_Training_Single_Percent) activity, list, view, motionEvent);
            default:
                return WebinarSingleActivity.onListTouch((WebinarSingleActivity) activity, list, view, motionEvent);
        }
    }
}
