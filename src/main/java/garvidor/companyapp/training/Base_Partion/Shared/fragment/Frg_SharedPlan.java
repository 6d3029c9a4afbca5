/*
 * Plan-selection screen that lists subscription plans in an AdapterSharedTrain and shows the
 * subscription status and rich-text notes from the server reply. It then opens the offline, online
 * or wallet payment flow for the chosen plan. The host activity drives it through
 * SharedPlanListener. onAttach picks the listener up, and onViewCreated reads the product uuid and
 * type parameter, builds the adapter and only then calls onPlanFragmentReady; after that the host
 * may call showWait, setResponse, removeWait, onFailure or onServerFailure. Those calls do nothing
 * unless isUsable holds, and every selection change re-runs initPaymentButtons to decide which
 * payment buttons appear.
 */
package garvidor.companyapp.training.Base_Partion.Shared.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment;
import garvidor.companyapp.training.Base_Partion.Shared.adapter.AdapterSharedTrain;
import garvidor.companyapp.training.Base_Partion.Shared.model.ObjSharedTrain;
import garvidor.companyapp.training.Base_Partion.Shared.model.SerSharedTrain;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.ICallBack;
import garvidor.companyapp.training.Component.RichText;
import garvidor.companyapp.training.R;

public class Frg_SharedPlan extends Fragment {

    /**
     * The host activity when it implements SharedPlanListener; otherwise null, and retry and the
     * uuid and type lookups are skipped.
     */
    private SharedPlanListener         listener;
    private AdapterSharedTrain         adapterShared;
    /**
     * The same list object the adapter holds, so setResponse fills it in place and then notifies
     * the adapter.
     */
    private List<ObjSharedTrain>       listinfo;
    /**
     * Set from each server reply; it chooses the label and icon of the subscription section.
     */
    private boolean                    subscription_status  = false;
    private String                     subscription_message = "";
    private String                     type_param;
    private String                     product_uuid;
    /**
     * True between onViewCreated and onDestroyView; it is one part of the isUsable guard.
     */
    private boolean                    isViewCreated        = false;

    private Context    context;
    public RecyclerView recyclerView;
    public View         progressView;
    public View         retryView;

    public TextView revivalShareText;
    public TextView shareSubText;
    public ImageView shareSubIcon;

    public View     bottomTextCard;
    public RichText topShareText;
    public View payWalletLayout;

    public View     payOnlineLayout;
    public View     payOfflineLayout;
    public View     topTextCard;
    public RichText bottomShareText;


    public static Frg_SharedPlan newInstance() {
        return new Frg_SharedPlan();
    }

    /**
     * Must run after the views are bound and the context is set, because it uses recyclerView and
     * context. The selection callback keeps the payment buttons in step with the chosen plan.
     */
    public void CreateAdapter() {
        listinfo      = new ArrayList<>();
        adapterShared = new AdapterSharedTrain(context);
        adapterShared.setOnSelectionChanged(new ICallBack<ObjSharedTrain>() {
            @Override
            public void callBack(ObjSharedTrain parameter) {
                initPaymentButtons();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        adapterShared.setData(listinfo);
        recyclerView.setAdapter(adapterShared);
    }

    /**
     * Opens the given payment screen for the selected plan. With no plan selected it shows a toast
     * and stops. A plan marked for offline payment goes to the offline flow whatever class was
     * passed.
     */
    public void doIntent(Class<?> cls) {
        ObjSharedTrain selected = adapterShared.getSelectedItem();
        if (selected == null) {
            Toast.makeText(context, "سەرەتا ئەو بەشداریبوونەی دەتەوێت هەڵبژێرە", Toast.LENGTH_SHORT).show();
            return;
        }

        if (selected.isOfflinePayment()) {
            goToOfflinePayment();
            return;
        }

        Intent intent = new Intent(context, cls);
        intent.putExtra("name", selected.getTitle());
        intent.putExtra("subscription_id", selected.getId());
        intent.putExtra("price", selected.getPrice());
        intent.putExtra("uuid_value", product_uuid);
        intent.putExtra("type_param", type_param);
        // Fixed extras: every plan sent to online or wallet payment carries type 1, discount_able
        // 0 and typeAction "submit".
        intent.putExtra("type", 1);
        intent.putExtra("discount_able", 0);
        intent.putExtra("typeAction", "submit");

        startActivity(intent);
    }

    public boolean isViewCreated() {
        return isViewCreated;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof SharedPlanListener)
            listener = (SharedPlanListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_shared_plan, container, false);
        _bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Clearing the context makes isUsable false, so server callbacks that arrive after detach
        // are ignored.
        listener = null;
        context  = null;
        super.onDetach();
    }

    public void onFailure() {
        if (!isUsable())
            return;

        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryView.setVisibility(View.VISIBLE);
    }

    public void onServerFailure() {
        if (!isUsable())
            return;

        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;

        if (listener != null) {
            type_param   = listener.getTypeParam();
            product_uuid = listener.getProductUuid();
        }

        // Starting state before any selection; the initPaymentButtons call just after sets the
        // final visibility.
        payOfflineLayout.setVisibility(View.VISIBLE);
        payWalletLayout.setVisibility(View.GONE);

        CreateAdapter();
        initPaymentButtons();
        // The host is told only after the adapter exists, so it can call setResponse from inside
        // this callback.
        if (listener != null)
            listener.onPlanFragmentReady(this);
    }

    public void removeWait() {
        if (!isUsable())
            return;

        progressView.setVisibility(View.GONE);
    }

    /**
     * Ignored when the fragment is not usable, before CreateAdapter has run, or when the reply is
     * null. Replaces the list contents, fills the status section and the note cards, then notifies
     * the adapter and recomputes the payment buttons.
     */
    public void setResponse(SerSharedTrain response) {
        if (!isUsable() || listinfo == null || response == null)
            return;

        if (!listinfo.isEmpty())
            listinfo.clear();

        subscription_message = response.getSubscription_message();
        subscription_status  = response.isSubscription_status();

        // A missing or empty top note hides its card; the bottom note below works the same way.
        if (response.getSubscription_description() != null && !response.getSubscription_description().isEmpty())
            topShareText.setRichText(response.getSubscription_description(), context);
        else
            topTextCard.setVisibility(View.GONE);

        if (response.getSubscription_description_bottom() != null && !response.getSubscription_description_bottom().isEmpty())
            bottomShareText.setRichText(response.getSubscription_description_bottom(), context);
        else
            bottomTextCard.setVisibility(View.GONE);

        initSubscriptionSection();

        if (response.getData() != null)
            listinfo.addAll(response.getData());

        adapterShared.setData(listinfo);
        adapterShared.notifyDataSetChanged();
        initPaymentButtons();
    }

    public void showWait() {
        if (!isUsable())
            return;

        progressView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
    }

    private void _bindViews(View view) {
        recyclerView       = view.findViewById(R.id.rvList);
        progressView       = view.findViewById(R.id.pb_list);
        retryView          = view.findViewById(R.id.tvRetry);
        shareSubText       = view.findViewById(R.id.tvShareSub);
        revivalShareText   = view.findViewById(R.id.tvRevivalShare);
        shareSubIcon       = view.findViewById(R.id.ivShareSub);
        payWalletLayout    = view.findViewById(R.id.llPayWallet);
        topShareText       = view.findViewById(R.id.rtTopShareText);
        bottomShareText    = view.findViewById(R.id.rtBottomShareText);
        payOnlineLayout    = view.findViewById(R.id.llPayOnline);
        payOfflineLayout   = view.findViewById(R.id.llPayOffline);
        topTextCard        = view.findViewById(R.id.cvTopText);
        bottomTextCard     = view.findViewById(R.id.cvBottomText);

        // Each click goes through a private handler, and the static on...Click methods reach the
        // same handlers.
        view.findViewById(R.id.tvRetry).setOnClickListener(this::retryTapped);
        view.findViewById(R.id.tv_pay_online).setOnClickListener(this::payOnlineTapped);
        view.findViewById(R.id.tv_pay_wallet).setOnClickListener(this::payWalletTapped);
        view.findViewById(R.id.tv_pay_offline).setOnClickListener(this::payOfflineTapped);
    }

    private void goToOfflinePayment() {
        ObjSharedTrain selected = adapterShared.getSelectedItem();
        if (selected == null) {
            Toast.makeText(context, "سەرەتا ئەو بەشداریبوونەی دەتەوێت هەڵبژێرە", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, Act_Offline_Payment.class);
        // A missing product uuid is sent as an empty string.
        intent.putExtra("product_uuid", product_uuid == null ? "" : product_uuid);
        intent.putExtra("subscription_id", selected.getId());
        intent.putExtra("title", selected.getTitle());
        intent.putExtra("price", selected.getPrice());
        startActivity(intent);
    }

    /**
     * Sets which payment options show for the current selection. Example: with no selection or an
     * offline plan, only the offline layout shows. With an online plan, the offline layout is
     * hidden and the wallet layout shows; the online layout also shows unless Global.cafebazaar
     * equals "product".
     */
    private void initPaymentButtons() {
        if (!isUsable() || adapterShared == null)
            return;

        ObjSharedTrain selected = adapterShared.getSelectedItem();
        // With nothing selected the offline layout is shown as well
        boolean offlineMode = selected == null || selected.isOfflinePayment();

        if (offlineMode)
            payOfflineLayout.setVisibility(View.VISIBLE);
        else
            payOfflineLayout.setVisibility(View.GONE);

        payWalletLayout.setVisibility(offlineMode ? View.GONE : View.VISIBLE);

        if (offlineMode || "product".equals(Global.cafebazaar))
            payOnlineLayout.setVisibility(View.GONE);
        else
            payOnlineLayout.setVisibility(View.VISIBLE);
    }

    private void initSubscriptionSection() {
        // When the status is true, the first label and the note icon are used; when it is false,
        // the second label and the close icon.
        if (subscription_status) {
            revivalShareText.setText("نوێکردنەوەی بەشداری");
            shareSubIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_note_share));
        } else {
            revivalShareText.setText("\u06a9\u0695\u06cc\u0646\u06cc \u0626\u0627\u0628\u0648\u0648\u0646\u0647");
            shareSubIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close_share));
        }
        // Concatenating "" turns a null message into the text "null" instead of passing null to
        // setText.
        shareSubText.setText(subscription_message + "");
    }

    /**
     * All three must hold: the view exists, the fragment is added to an activity, and onDetach has
     * not cleared the context.
     */
    private boolean isUsable() {
        return isViewCreated && isAdded() && context != null;
    }

    private void payOfflineTapped(View view) {
        tv_pay_offline();
    }

    private void payOnlineTapped(View view) {
        tv_pay_online();
    }

    private void payWalletTapped(View view) {
        tv_pay_wallet();
    }

    private void retryTapped(View view) {
        tvRetry();
    }

    // The names PlanClickListener calls
    public static void onRetryClick(Frg_SharedPlan plan, View view) {
        // Each static wrapper forwards to the matching private handler, so an outside click
        // dispatcher that holds the fragment triggers the same action as the bound listener.
        plan.retryTapped(view);
    }

    public static void onPayOnlineClick(Frg_SharedPlan plan, View view) {
        plan.payOnlineTapped(view);
    }

    public static void onPayWalletClick(Frg_SharedPlan plan, View view) {
        plan.payWalletTapped(view);
    }

    public static void onPayOfflineClick(Frg_SharedPlan plan, View view) {
        plan.payOfflineTapped(view);
    }

    /**
     * Retry is left entirely to the host through onRetryClicked; without a listener the tap does
     * nothing.
     */
    public void tvRetry() {
        if (listener != null)
            listener.onRetryClicked();
    }

    public void tv_pay_offline() {
        goToOfflinePayment();
    }

    /**
     * The online and wallet buttons both go through doIntent and differ only in the screen class
     * they open.
     */
    public void tv_pay_online() {
        doIntent(Dialog_Codeoff.class);
    }

    public void tv_pay_wallet() {
        doIntent(Dialog_Codeoffe_wallet.class);
    }


    /**
     * Contract the host activity implements: it supplies the product uuid and type parameter,
     * receives the fragment once it is ready, and handles retry.
     */
    public interface SharedPlanListener {
        String getProductUuid();

        String getTypeParam();

        void onPlanFragmentReady(Frg_SharedPlan fragment);

        void onRetryClicked();
    }

}
