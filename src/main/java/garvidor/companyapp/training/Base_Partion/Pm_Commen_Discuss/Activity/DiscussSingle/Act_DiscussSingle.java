/*
 * Order matters in onCreate. Injection fills retrofitApi before the presenter is built with it,
 * and the adapter is wired to the shared comments list before the first load. The wait callbacks
 * switch the list spinner and the retry view, while the like wait callbacks drive the spinner of
 * the row last tapped, held in pb_like. Server and network failures only toast, and for the page
 * they also reveal the retry view, which calls load again.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.DiscussPresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.DiscussView;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * One discussion, opened with the extras "message_uuid" and "img_color" (its row's colour, 0-2):
 * its writer and text, and its comments in Adapter_Comment, from one request of DiscussPresenter.
 * A comment's like is voted as the discussions' like is, and the page loads again to show it.
 */
public class Act_DiscussSingle extends AppCompatActivity implements DiscussView, UnauthorizedView, Adapter_Comment.OnclickListener {
    /**
     * The row colour index from "img_color" picks one of these; it must be 0, 1 or 2, and a
     * missing extra gives 0.
     */
    private static final int[] COLORS = {R.drawable.shape_right_blue, R.drawable.shape_right_green, R.drawable.shape_right_red};
    /**
     * Set by the component's inject_discuss_single in onCreate; it is null before that call.
     */
    public RetrofitApiInterface retrofitApi;
    public RecyclerView rvList;
    public TextView nameText, contentText;
    public View pb_list, tvRetry;
    private AVLoadingIndicatorView pb_like;
    private DiscussPresenter presenter;
    private ClsSharedPreference sharedPreference;
    private Adapter_Comment adapter;
    /**
     * The single list the adapter is given. Response clears and refills it in place, then tells
     * the adapter that all rows changed.
     */
    private final List<Obj_Message> comments = new ArrayList<>();
    private String message_uuid;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_single);
        ((Global) getApplication()).getGitHubComponent().inject_discuss_single(this);
        sharedPreference = new ClsSharedPreference(this);
        // Built after the injection so it receives a non-null retrofitApi; this activity is passed
        // for all three of the presenter's callback arguments.
        presenter = new DiscussPresenter(retrofitApi, this, this, this);
        message_uuid = getIntent().getStringExtra("message_uuid");

        rvList = findViewById(R.id.rvList);
        nameText = findViewById(R.id.tv_name);
        contentText = findViewById(R.id.tv_content);
        pb_list = findViewById(R.id.pb_list);
        tvRetry = findViewById(R.id.tvRetry);
        findViewById(R.id.v_color).setBackgroundResource(COLORS[getIntent().getIntExtra("img_color", 0)]);
        // Retry just repeats load; showWait hides the retry view again as the request starts.
        tvRetry.setOnClickListener(v -> load());

        adapter = new Adapter_Comment(this, Adapter_Comment.Type.list);
        adapter.setData(comments);
        adapter.setListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        load();
    }

    private void load() {
        presenter.Get_Discuss_Single(sharedPreference.get_uuid(), sharedPreference.get_api_token(), message_uuid);
    }

    @Override
    public void Response(Ser_Message response) {
        // The reply's data list must hold at least the discussion itself at index 0; its writer's
        // name and family are joined with one space.
        Obj_Message discussion = response.getData().get(0);
        nameText.setText(discussion.getUser().getName() + " " + discussion.getUser().getFamily());
        contentText.setText(discussion.getDescription());
        // Clearing first keeps a reload from duplicating rows. subList(1, size) skips the
        // discussion, so a list of 4 gives comments 1 to 3 and a list of 1 gives none. addAll
        // copies the elements, leaving comments independent of the reply's list.
        comments.clear();
        comments.addAll(response.getData().subList(1, response.getData().size()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onServerFailure(Ser_Message response) {
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // A failure leaves the header and comments shown before in place and offers retry.
        tvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String failureMsg) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
        tvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait() {
        pb_list.setVisibility(View.VISIBLE);
        // Hiding retry here means any reload clears a retry view left by an earlier failure.
        tvRetry.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        pb_list.setVisibility(View.GONE);
    }

    @Override
    public void OnclickLike(int position, List<Obj_Message> items, TextView favText, AVLoadingIndicatorView loadingView) {
        // The tapped row's spinner is kept so that showWaitLike and removeWaitLike, which the
        // presenter calls later, act on it; a later tap replaces it.
        pb_like = loadingView;
        // The vote targets the tapped comment's id with the fixed arguments "message", 1 and 0.
        presenter.submit_vote(sharedPreference.get_uuid(), sharedPreference.get_api_token(), items.get(position).getId(), "message", 1, 0);
    }

    @Override
    public void submit_vote(Ser_Vote response) {
        // Success reloads the whole page instead of changing the tapped row, so the count shown
        // comes from the server.
        load();
    }

    @Override
    public void onServerFailureLike(Ser_Vote response) {
        // A failed vote only toasts; the page is not reloaded and the retry view stays hidden.
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitLike() {
        // pb_like is set in OnclickLike, so this relies on the presenter calling it only after a
        // like tap.
        pb_like.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitLike() {
        pb_like.setVisibility(View.GONE);
    }

    @Override
    public void onFailureLike(String failureMsg) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    /** As on the discussions: the logout request goes out, and its reply ends the session. */
    @Override
    public void SetLogOut() {
        presenter.Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(), Global.getDeviceId(this), Global.getMacAddr(), 0);
    }

    //region not on this page: the list's delete, dislike and search
    @Override
    public void showWait_delete() {
    }

    @Override
    public void removeWait_delete() {
    }

    @Override
    public void Response_delete(Ser_Status_Change response) {
    }

    @Override
    public void onServerFailure_delete(int code) {
    }

    @Override
    public void onFailure_delete(String failureMsg) {
    }

    @Override
    public void submit_dislike(Ser_Vote response) {
    }

    @Override
    public void onServerFailure_dislike(Ser_Vote response) {
    }

    @Override
    public void showWait_dislike() {
    }

    @Override
    public void removeWait_dislike() {
    }

    @Override
    public void onFailure_dislike(String failureMsg) {
    }

    @Override
    public void Responseserch(Ser_Message response) {
    }

    @Override
    public void onServerFailureserch(Ser_Message response) {
    }

    @Override
    public void showWaitserch() {
    }

    @Override
    public void removeWaitserch() {
    }

    @Override
    public void onFailureserch(String failureMsg) {
    }
    //endregion
}
