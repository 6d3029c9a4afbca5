/*
 * Hosts a course's page: Frg_Description in fl_description loads the course, and this activity
 * shows the slides and the file list that come back through its public methods. The first page of
 * files arrives through get_files. Later pages are requested by CourseFilesPresenter as rvFiles
 * reaches its end and arrive through GetFiles, while their failures and a 401 are handed to the
 * description. adapterFiles is created in onCreate and re-reads the downloaded files on every
 * resume.
 */
package garvidor.companyapp.training.Base_Partion.Course.Course;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Slider;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Base_Partion.Course.Adapter.Adapter_List_File1;
import garvidor.companyapp.training.Base_Partion.Course.Fragment.Description.Frg_Description;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Slider;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

/**
 * A course's page, opened with the extra "product_uuid": the course's slides above its
 * description, which Frg_Description loads and shows, and the course's files under it
 * (Adapter_List_File1), the first page from the description's reply, the next ones as the list is
 * scrolled to its end.
 */
public class Act_Course_Single extends AppCompatActivity implements CourseFilesView {
    public RecyclerView rvSlider;
    public RecyclerView rvFiles;
    public Adapter_List_File1 adapterFiles;
    /**
     * Set by the component injection in onCreate, since nothing in this class assigns it. It must
     * be set before the first get_files builds the presenter.
     */
    public RetrofitApiInterface retrofitApi;
    /**
     * Created by the first get_files and kept for later calls; onDestroy disposes its pending
     * requests.
     */
    private CourseFilesPresenter filesPresenter;
    private ClsSharedPreference sharedPreference;
    /**
     * The course's uuid from the extra. It is used for the description, the adapter's database
     * scope and every page request.
     */
    private String product_uuid;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_single);
        ((Global) getApplication()).getGitHubComponent().inject_course_single(this);
        sharedPreference = new ClsSharedPreference(this);
        product_uuid = getIntent().getStringExtra("product_uuid");
        rvSlider = findViewById(R.id.rv_slider);
        rvSlider.setLayoutManager(new Global.RtlGridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        rvFiles = findViewById(R.id.rv_files);
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        // The adapter exists before the description loads, so get_files and onResume can use it.
        adapterFiles = new Adapter_List_File1(this, product_uuid);
        rvFiles.setAdapter(adapterFiles);
        // On recreation the fragment manager restores the description itself; adding it again
        // would put a second one in the container.
        if (savedInstanceState == null) {
            Frg_Description description = new Frg_Description();
            description.set_uuid_typefile(product_uuid);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_description, description).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the database every time the page returns, for example from the downloads list,
        // so newly downloaded files show as downloaded.
        adapterFiles.refreshDownloaded();
    }

    @Override
    protected void onDestroy() {
        // filesPresenter is null if no course reply has arrived yet. Otherwise its pending page
        // requests are dropped so that no callback reaches a destroyed page.
        if (filesPresenter != null) {
            filesPresenter.onDestroy();
        }
        super.onDestroy();
    }

    private Frg_Description description() {
        // Looked up on each call rather than kept, so the instance the fragment manager restored
        // is the one used.
        return (Frg_Description) getSupportFragmentManager().findFragmentById(R.id.fl_description);
    }

    /**
     * The slides are hidden while waiting and after a failure; remove_wait shows them again.
     */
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
        // Having no slides hides the row; this method never makes the row visible itself.
        if (sliders == null || sliders.isEmpty()) {
            rvSlider.setVisibility(View.GONE);
            return;
        }
        rvSlider.setAdapter(new Adapter_Slider(this, sliders));
        rvSlider.setOnTouchListener(new CourseTouchDispatcher(this, sliders, 0));
    }

    /**
     * The files of the course reply that the description shows (page 1); a further page is asked
     * for while there is one by the reply's meta.
     */
    public void get_files(Ser_Products_Single.Obj_Product course) {
        // Replaces the list, so a reload after a retry starts again from page 1.
        adapterFiles.setData(course.getInformation().getTitle(), course.getList());
        // Captured for the scroll listener below. For example, with lastPage 3, a request for page
        // 4 is never sent.
        int lastPage = course.getMeta().getLastPage();
        if (filesPresenter == null) {
            // The description is passed as the UnauthorizedView, so a 401 on a later page logs out
            // through the description.
            filesPresenter = new CourseFilesPresenter(retrofitApi, this, description());
        }
        // A reload calls this method again. Clearing first keeps a single listener with the new
        // lastPage instead of stacking listeners.
        rvFiles.clearOnScrollListeners();
        rvFiles.addOnScrollListener(new EndlessRecyclerOnScrollListener((LinearLayoutManager) rvFiles.getLayoutManager()) {
            @Override
            public void onLoadMore(int page) {
                if (page <= lastPage) {
                    filesPresenter.get_list_file(sharedPreference.get_api_token(), sharedPreference.get_uuid(), product_uuid, page);
                }
            }
        });
    }

    @Override
    public void GetFiles(Ser_Products_Single products_single) {
        // Appends the page after the rows already loaded; pages are added in the order their
        // replies arrive.
        adapterFiles.addData(products_single.getData().getList());
    }

    /** A page that fails offers the description's retry, which loads the course and its files anew. */
    @Override
    public void onServerFailureFiles(Ser_Products_Single products_single) {
        description().onServerFailure(products_single);
    }

    @Override
    public void onFailureFiles(String appErrorMessage) {
        // A transport error on a later page shows the description's failure state with the error's
        // message.
        description().onFailure(appErrorMessage);
    }

    /** The description's login dialog, for a guest's tap on a file. */
    public void showdialogin() {
        description().showdialogin();
    }

    /**
     * Passes the list and the touch event to Adapter_Slider.openTappedLink along with rvSlider.
     */
    private boolean onSliderTouch(List<?> sliders, MotionEvent event) {
        return Adapter_Slider.openTappedLink(rvSlider, sliders, event);
    }

    /**
     * A static entry that needs the owning page. It forwards only the list and the event, and the
     * view is not used.
     */
    public static boolean onListTouch(Act_Course_Single owner, List list, View view, MotionEvent event) {
        return owner.onSliderTouch(list, event);
    }
}
