/*
 * Lists either the answers to one support question or the user's support messages for a product,
 * depending on whether a question uuid arrived. load picks the request and an adapter factory; the
 * generic show subscribes, installs a fresh adapter on 200, logs out on 401 and toasts otherwise.
 * Four buttons open the sender screen with a message type and both uuids, and an
 * update_support_screen event reruns load. All subscriptions share one CompositeDisposable, which
 * onDestroy clears.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Single;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvidor.companyapp.training.BaseModel.EventModel;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Support.Send.Act_SendSupportMessage;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Support;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Support_Answer;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.BaseActivity;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * One support question with its answers (Adapter_Support_Answer), opened with the extras
 * "question_uuid" and "product_uuid"; without a question (the drawer), the user's support
 * messages (Adapter_Support). Its buttons send a message of each kind (Act_SendSupportMessage)
 * to the question or as a new one; the list loads again on the update_support_screen event.
 */
public class Act_Support_Single extends BaseActivity {
    public RetrofitApiInterface retrofitApi;
    public RecyclerView list;
    public TextView emptyText;
    private String product_uuid, question_uuid;
    private ClsSharedPreference sharedPreference;
    private final CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_single);
        ((Global) getApplication()).getGitHubComponent().inject_support_single(this);
        sharedPreference = new ClsSharedPreference(this);
        // Missing extras become empty strings, so load can call isEmpty, and the sender screen
        // never receives a null uuid from here.
        product_uuid = getIntent().getStringExtra("product_uuid") == null ? "" : getIntent().getStringExtra("product_uuid");
        question_uuid = getIntent().getStringExtra("question_uuid") == null ? "" : getIntent().getStringExtra("question_uuid");
        list = findViewById(R.id.rvList);
        emptyText = findViewById(R.id.tvNoitem);
        list.setLayoutManager(new LinearLayoutManager(this));
        // ids and types are matched by index and must keep the same length and order; for example,
        // the second button, tv_voice, sends type voice.
        int[] ids = {R.id.tv_text, R.id.tv_voice, R.id.tv_video, R.id.tv_pdf};
        String[] types = {"text", "voice", "video", "pdf"};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a loop-local variable because the lambda can only capture an effectively
            // final value, not the loop index.
            String type = types[i];
            findViewById(ids[i]).setOnClickListener(v -> startActivity(new Intent(this, Act_SendSupportMessage.class)
                    .putExtra("type", type).putExtra("product_uuid", product_uuid).putExtra("question_uuid", question_uuid)));
        }
        load();
    }

    private void load() {
        String uuid = sharedPreference.get_uuid(), token = sharedPreference.get_api_token();
        // An empty question uuid selects the product's support messages, and any other value
        // selects that question's answers.
        if (question_uuid.isEmpty()) {
            show(retrofitApi.get_support_messages(uuid, token, product_uuid, 12), r -> {
                Adapter_Support adapter = new Adapter_Support(this, product_uuid);
                adapter.setData(r.getData());
                return adapter;
            });
        } else {
            show(retrofitApi.get_support_answers(uuid, token, question_uuid, 12), r -> {
                Adapter_Support_Answer adapter = new Adapter_Support_Answer(this);
                adapter.setData(r.getData());
                return adapter;
            });
        }
    }

    /** The reply's rows in the list (200), the logout (401), or what went wrong. */
    private <T> void show(Observable<Response<T>> call, Function<T, RecyclerView.Adapter<?>> adapter) {
        // Each load builds a new adapter rather than refilling an old one, so a reload replaces
        // the previous list entirely; the error consumer turns failures into a toast.
        disposable.add(call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(r -> {
            if (r.code() == 200) {
                list.setAdapter(adapter.apply(r.body()));
                // Checked on the adapter just set, so an empty reply shows the empty text and a
                // later non-empty one hides it again.
                emptyText.setVisibility(list.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
            } else if (r.code() == 401) {
                sharedPreference.logoutUser();
                // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so back
                // cannot return to a screen of the logged-out user.
                startActivity(new Intent(this, Splash.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                Toast.makeText(this, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
            }
        }, e -> Toast.makeText(this, R.string.errorserver, Toast.LENGTH_SHORT).show()));
    }

    @Override
    public void onMessageEvent(Object object) {
        // Other events are ignored; each matching event starts another request, whose subscription
        // joins the same composite.
        if (object instanceof EventModel && ((EventModel) object).getType() == EventModel.TYPE_MODEL.update_support_screen)
            load();
    }

    @Override
    protected void onDestroy() {
        // Cancels any load still running so its callback cannot touch the views of this destroyed
        // activity.
        disposable.clear();
        super.onDestroy();
    }
}
