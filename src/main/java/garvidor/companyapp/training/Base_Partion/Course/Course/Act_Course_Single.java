package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Slider;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * A course's page, opened with the extra "product_uuid": the course's slides above its
 * description, which Frg_Description loads and shows.
 */
public class Act_Course_Single extends AppCompatActivity {
    public RecyclerView rvSlider;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_single);
        rvSlider = findViewById(R.id.rv_slider);
        rvSlider.setLayoutManager(new Global.RtlGridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        if (savedInstanceState == null) {
            Frg_Description description = new Frg_Description();
            description.set_uuid_typefile(getIntent().getStringExtra("product_uuid"));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_description, description).commit();
        }
    }

    public void show_wait() {
        rvSlider.setVisibility(View.GONE);
    }

    public void remove_wait() {
        rvSlider.setVisibility(View.VISIBLE);
    }

    public void try_again() {
        rvSlider.setVisibility(View.GONE);
    }

    public void get_slider(List<Obj_Slider> sliders) {
        if (sliders == null || sliders.isEmpty()) {
            rvSlider.setVisibility(View.GONE);
            return;
        }
        rvSlider.setAdapter(new Adapter_Slider(this, sliders));
        rvSlider.setOnTouchListener(new CourseTouchDispatcher(this, sliders, 0));
    }

    private boolean onSliderTouch(List<?> sliders, MotionEvent event) {
        return Adapter_Slider.openTappedLink(rvSlider, sliders, event);
    }

    public static boolean onListTouch(Act_Course_Single owner, List list, View view, MotionEvent event) {
        return owner.onSliderTouch(list, event);
    }
}
