/*
 * Shows one message's title, date and text, using MessagePresenter with this activity as both its
 * MessageView and its 401 handler. onCreate builds the presenter and starts Get_Message at once;
 * Response fills the three text views, and failures only show a toast. The wait and delete
 * callbacks have empty bodies because this screen shows no spinner and never deletes.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.MessageSingle;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.MessagePresenter;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.MessageView;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * One message of the message box, opened with the extra "messageTitle_uuid": its title, date and
 * whole text, from one request of MessagePresenter.
 */
public class Act_Message_Single extends AppCompatActivity implements MessageView, UnauthorizedView {
    public RetrofitApiInterface retrofitApi;
    public TextView titleText, dateText, contentText;
    private MessagePresenter presenter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_single);
        ((Global) getApplication()).getGitHubComponent().inject_message_single(this);
        titleText = findViewById(R.id.tv_title);
        dateText = findViewById(R.id.tv_date);
        contentText = findViewById(R.id.tv_content);
        ClsSharedPreference sharedPreference = new ClsSharedPreference(this);
        // Created after the injection call so it receives the retrofitApi value set at that point.
        presenter = new MessagePresenter(retrofitApi, this, this);
        // The extra is passed exactly as read, so when it is absent getStringExtra yields null and
        // that null is passed on.
        presenter.Get_Message(sharedPreference.get_uuid(), sharedPreference.get_api_token(), getIntent().getStringExtra("messageTitle_uuid"));
    }

    @Override
    protected void onDestroy() {
        // Disposing the presenter's subscriptions keeps a late reply from writing into the views
        // of this destroyed activity.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void Response(Ser_Message response) {
        // Only the first row of the data list is shown; any further rows are ignored.
        Obj_Message message = response.getData().get(0);
        titleText.setText(message.getTitle());
        dateText.setText(message.getDate());
        contentText.setText(message.getDescription());
    }

    @Override
    public void onServerFailure(Ser_Message response) {
        // Failures only toast: the text views stay as they were, and nothing retries the request.
        Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String failureMsg) {
        Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    /** As in the box: the session ends. */
    @Override
    public void SetLogOut() {
        UnauthorizedView.signOut(this);
    }

    //region not on this page: the wait and the box's delete
    @Override
    public void showWait() {
    }

    @Override
    public void removeWait() {
    }

    @Override
    public void Response_delete(Ser_Status_Change response) {
    }

    @Override
    public void onServerFailure_delete() {
    }

    @Override
    public void onFailure_delete(String failureMsg) {
    }
    //endregion
}
