/*
 * Shows the state of one offline-payment request for a product or a subscription, and lets the
 * user send a new request with an address and a second field. onCreate reads the intent extras and
 * builds an OfflinePaymentPresenter on the injected API. InitStatus then asks for the current
 * status, and ResponceStatus shows exactly one of three things: the empty form, the blocked card
 * or the status card. Submitting goes through the same presenter and reloads the status when the
 * reply reports success. The presenter reports back through the OfflinePaymentView and
 * UnauthorizedView callbacks, which toggle the progress, retry and content views; any logout or
 * unauthorized callback clears the session and restarts at Splash.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Obj_Offline_Status;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Request;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.model.Ser_Offline_Status;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Act_Offline_Payment extends AppCompatActivity implements OfflinePaymentView, UnauthorizedView {

    /**
     * ARGB colours for the status badge: fully opaque green for approved, red for rejected or
     * cancelled.
     */
    private static final int COLOR_GREEN = 0xFF038E1A;
    private static final int COLOR_RED = 0xFFD32F2F;

    /**
     * Public so the members injector can assign it directly; it must be set before the presenter
     * is built in onCreate.
     */
    public RetrofitApiInterface retrofitApi;
    private OfflinePaymentPresenter presenter;
    private Context continst;
    private Number_Formater_Aln number_aln;
    private ClsSharedPreference sharedPreference;

    /**
     * Request parameters taken from the intent; product_uuid is never null after onCreate, and
     * subscription_id is 0 when the extra is absent.
     */
    private String product_uuid;
    private String product_title;
    private String product_price;
    private int subscription_id;

    private TextView tv_title;
    private TextView tvProductTitle;
    private TextView tvProductPrice;

    /**
     * Status card views, filled in by showStatus; every optional line is shown or hidden on each
     * call.
     */
    private View cvStatus;
    private TextView tvStatusBadge;
    private TextView tvAmount;
    private TextView tvRejectReason;
    private TextView tvAdminNote;
    private TextView tvAddress;
    private TextView tvPostalCode;

    private View cvBlocked;

    /**
     * Request form, hidden by ResponceStatus and shown again only when there is no status, or the
     * status is rejected or cancelled.
     */
    private View llForm;
    private TextView tvFormHint;
    private EditText etAddress;
    private EditText etPostalCode;
    private TextView tvSubmit;
    private View pbSubmit;

    private View pb_list;
    private View tvRetry;
    private View svContent;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_payment);

        // Views must be bound before any of the setText calls below.
        bindViews();

        continst = Act_Offline_Payment.this;
        product_uuid = getIntent().getStringExtra("product_uuid");
        // An empty string replaces a missing extra, so the status and submit requests always get a
        // non-null product id.
        if (product_uuid == null) product_uuid = "";
        product_title = getIntent().getStringExtra("title");
        product_price = getIntent().getStringExtra("price");
        subscription_id = getIntent().getIntExtra("subscription_id", 0);
        sharedPreference = new ClsSharedPreference(continst);
        number_aln = new Number_Formater_Aln();

        ((Global) getApplication()).getGitHubComponent().inject_offline_payment(this);

        presenter = new OfflinePaymentPresenter(retrofitApi, this, this);

        // The title and the form hint depend only on subscription_id, e.g. 0 gives the product
        // title and 5 gives the subscription title.
        tv_title.setText(isSubscription() ? "کڕینی حزووریی بەشداری" : "کڕینی حزووری");

        if (isSubscription()) {
            tvFormHint.setText("بۆ داواکاری تکایە مەعلوماتی خوارەوە بنوسە");
        }

        tvProductTitle.setText("" + product_title);
        // Price "25" is formatted and shown; "0", a null value or unparsable text such as "abc"
        // hides the price view instead.
        try {
            if (product_price != null && Double.parseDouble(product_price) > 0) {
                tvProductPrice.setText(number_aln.replaceEngToArb(number_aln.GetMoneyFormat(product_price)) + " دۆلار");
            } else {
                tvProductPrice.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            tvProductPrice.setVisibility(View.GONE);
        }

        // The first status load; the retry button and a successful submit call it again.
        InitStatus();
    }

    private void bindViews() {
        tv_title = findViewById(R.id.tv_title);
        tvProductTitle = findViewById(R.id.tvProductTitle);
        tvProductPrice = findViewById(R.id.tvProductPrice);

        cvStatus = findViewById(R.id.cvStatus);
        tvStatusBadge = findViewById(R.id.tvStatusBadge);
        tvAmount = findViewById(R.id.tvAmount);
        tvRejectReason = findViewById(R.id.tvRejectReason);
        tvAdminNote = findViewById(R.id.tvAdminNote);
        tvAddress = findViewById(R.id.tvAddress);
        tvPostalCode = findViewById(R.id.tvPostalCode);

        cvBlocked = findViewById(R.id.cvBlocked);

        llForm = findViewById(R.id.llForm);
        tvFormHint = findViewById(R.id.tvFormHint);
        etAddress = findViewById(R.id.etAddress);
        etPostalCode = findViewById(R.id.etPostalCode);
        tvSubmit = findViewById(R.id.tvSubmit);
        pbSubmit = findViewById(R.id.pbSubmit);

        pb_list = findViewById(R.id.pb_list);
        tvRetry = findViewById(R.id.tvRetry);
        svContent = findViewById(R.id.svContent);

        // Every click handler is wired here, so the static forwarders below reach the same code.
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        tvSubmit.setOnClickListener(this::onSubmitClick);
        tvRetry.setOnClickListener(this::onRetryClick);
    }

    private boolean isSubscription() {
        // Any positive id marks a subscription purchase; 0 (the default) or a negative id means a
        // single product.
        return subscription_id > 0;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSubmitClick(View v) {
        submit();
    }

    private void onRetryClick(View v) {
        InitStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the destroy on to the presenter after the activity's own teardown.
        presenter.onDestroy();
    }

    //region static
    public static void callFinish(Act_Offline_Payment owner, View v) {
        owner.onBackClick(v);
    }

    public static void callSubmit(Act_Offline_Payment owner, View v) {
        owner.onSubmitClick(v);
    }

    public static void callInitStatus(Act_Offline_Payment owner, View v) {
        owner.onRetryClick(v);
    }
    //endregion

    private void logoutAndRestart() {
        // Clears the stored session first; the NEW_TASK and CLEAR_TASK flags then start Splash in
        // a fresh task, so Back cannot return to this screen.
        sharedPreference.logoutUser();
        Intent intent = new Intent(continst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        continst.startActivity(intent);
        Toast.makeText(continst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    private void showStatus(Obj_Offline_Status data) {
        // Fills the status card. The badge colour comes from the status: approved is green,
        // rejected or cancelled is red, and any other value uses the primary colour. Each optional
        // line is shown only when its value is non-null and non-empty, and is hidden otherwise, so
        // a value from an earlier load never stays on screen after a reload.
        int status = data.getOffline_status();

        cvStatus.setVisibility(View.VISIBLE);
        tvStatusBadge.setText(data.getStatusTitle());
        switch (status) {
            case Obj_Offline_Status.STATUS_APPROVED:
                tvStatusBadge.setBackgroundResource(R.drawable.border_green);
                tvStatusBadge.setTextColor(COLOR_GREEN);
                break;
            case Obj_Offline_Status.STATUS_REJECTED:
            case Obj_Offline_Status.STATUS_CANCELLED:
                tvStatusBadge.setBackgroundResource(R.drawable.border_red6);
                tvStatusBadge.setTextColor(COLOR_RED);
                break;
            default:
                tvStatusBadge.setBackgroundResource(R.drawable.border_primary4);
                tvStatusBadge.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }

        // The amount goes through the same two formatter calls as the product price.
        if (data.getOffline_amount() != null && !data.getOffline_amount().isEmpty()) {
            tvAmount.setVisibility(View.VISIBLE);
            tvAmount.setText("بڕی پارە: " +
                    number_aln.replaceEngToArb(number_aln.GetMoneyFormat(data.getOffline_amount())) + " دۆلار");
        } else {
            tvAmount.setVisibility(View.GONE);
        }

        if (data.getOffline_reject_reason() != null && !data.getOffline_reject_reason().isEmpty()) {
            tvRejectReason.setVisibility(View.VISIBLE);
            tvRejectReason.setText("هۆکاری ڕەتکردنەوە: " + data.getOffline_reject_reason());
        } else {
            tvRejectReason.setVisibility(View.GONE);
        }

        if (data.getOffline_admin_note() != null && !data.getOffline_admin_note().isEmpty()) {
            tvAdminNote.setVisibility(View.VISIBLE);
            tvAdminNote.setText("تێبینی بەڕێوەبەر: " + data.getOffline_admin_note());
        } else {
            tvAdminNote.setVisibility(View.GONE);
        }

        if (data.getOffline_address() != null && !data.getOffline_address().isEmpty()) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("ناونیشان :" + data.getOffline_address());
        } else {
            tvAddress.setVisibility(View.GONE);
        }

        if (data.getOffline_postal_code() != null && !data.getOffline_postal_code().isEmpty()) {
            tvPostalCode.setVisibility(View.VISIBLE);
            tvPostalCode.setText("ئاستی خۆێندن : " + data.getOffline_postal_code());
        } else {
            tvPostalCode.setVisibility(View.GONE);
        }

        // Show the form again for statuses 3 and 4
        if (status == Obj_Offline_Status.STATUS_REJECTED || status == Obj_Offline_Status.STATUS_CANCELLED) {
            // Other statuses leave the form hidden, because ResponceStatus hid it before calling
            // here; only these two let the user send again.
            llForm.setVisibility(View.VISIBLE);
        }
    }

    private void submit() {
        // Both inputs are trimmed, so an address of only spaces counts as empty.
        String address = etAddress.getText().toString().trim();
        String postalCode = etPostalCode.getText().toString().trim();

        // The address is required, but the second field may be left empty.
        if(address.isEmpty()){
            Toast.makeText(continst, "تکایە ناونیشان بنووسە", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks the network first; without it, nothing is sent and only a toast is shown.
        if (Global.NetworkConnection(continst)) {
            presenter.submitRequest(
                    sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    product_uuid,
                    subscription_id,
                    address,
                    postalCode,
                    0
            );
        } else {
            Toast.makeText(continst, R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public and called again after a successful submit and by retry. Without a network it shows
     * the retry button and never calls the presenter, so the content stays as it was.
     */
    public void InitStatus() {
        if (Global.NetworkConnection(continst)) {
            presenter.getStatus(
                    sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    product_uuid,
                    subscription_id,
                    0
            );
        } else {
            Toast.makeText(continst, R.string.check_net, Toast.LENGTH_SHORT).show();
            tvRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ResponceStatus(Ser_Offline_Status response) {
        // A null response is handled the same as a response with no data.
        Obj_Offline_Status data = response == null ? null : response.getData();

        // Hides all three areas first, so exactly one is visible after this method, whatever the
        // previous state.
        cvStatus.setVisibility(View.GONE);
        cvBlocked.setVisibility(View.GONE);
        llForm.setVisibility(View.GONE);

        // No record, or a record without a status, means no request exists yet, so only the form
        // is offered.
        if (data == null || data.getOffline_status() == null) {
            // Nothing found → show the form
            llForm.setVisibility(View.VISIBLE);
        } else if (data.isOffline_is_blocked()) {
            cvBlocked.setVisibility(View.VISIBLE);
        } else {
            showStatus(data);
        }
    }

    @Override
    public void ResponceSubmit(Ser_Offline_Request response) {
        // A null reply is treated as a server error and the form is left as it was.
        if (response == null) {
            Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any server message is shown, whether or not the request succeeded.
        if (response.getMessage() != null && !response.getMessage().isEmpty()) {
            Toast.makeText(continst, response.getMessage(), Toast.LENGTH_LONG).show();
        }
        // On success, the status is reloaded, so the screen switches from the form to the new
        // status card.
        if (response.isStatus()) {
            InitStatus();
        }
    }

    @Override
    public void Responce_logout(Ser_Status_Change response) {
        logoutAndRestart();
    }

    @Override
    public void SetLogOut() {
        logoutAndRestart();
    }

    @Override
    public void showWait() {
        // While loading, the whole content area and the retry button are hidden behind the
        // spinner.
        pb_list.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);
        svContent.setVisibility(View.GONE);
    }

    @Override
    public void removeWait() {
        // Shows the content again but leaves the retry button alone; onFailure hides the content
        // and shows retry.
        pb_list.setVisibility(View.GONE);
        svContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWait_logout() {
    }

    @Override
    public void removeWait_logout() {
    }

    @Override
    public void onFailure(String appErrorMessage) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        tvRetry.setVisibility(View.VISIBLE);
        svContent.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_logout(String appErrorMessage) {
        logoutAndRestart();
    }

    @Override
    public void onServerFailure(Ser_Offline_Status response) {
        Toast.makeText(continst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        tvRetry.setVisibility(View.VISIBLE);
        svContent.setVisibility(View.GONE);
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change response) {
        logoutAndRestart();
    }

    @Override
    public void showWaitSubmit() {
        pbSubmit.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.INVISIBLE);
    }

    @Override
    public void removeWaitSubmit() {
        pbSubmit.setVisibility(View.INVISIBLE);
        tvSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailureSubmit(String appErrorMessage) {
        Toast.makeText(continst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }
}
