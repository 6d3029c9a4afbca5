/*
 * Shows the user's discussion messages for a product or webinar in a paged list, and handles
 * deleting and voting on them. onCreateView binds the views, reads the product and webinar uuids
 * from the host activity's intent, and builds DiscussPresenter and the adapter. onResume then
 * calls initi_list when the stored reload flag is set. The presenter answers through the
 * DiscussView callbacks: showWait and removeWait switch layouts, Response merges each page into
 * listinfo, and the failure callbacks show toasts or the retry layout. current_paging,
 * mHaveMoreDataToLoad and delete_position are shared between the request side and these callbacks.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Act_SelectType;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Discuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Vote;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.EndlessRecyclerOnScrollListener;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

public class Frg_MyDiscuss extends Fragment implements DiscussView, UnauthorizedView {

    public RecyclerView recyclerList;
    public RelativeLayout mainLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout noWifiLayout;
    public RelativeLayout retryLayout;
    public TextView tvNoitem;
    public ProgressView pv_loadingbt;
    public ConstraintLayout cl_add_conversation;
    public TextView tv_add_conversation;
    public RelativeLayout rlSearch;
    public RetrofitApiInterface apiInterface;
    private boolean haveAccess = false;
    private boolean dontHaveAccess = false;
    private FragmentActivity contInst;
    private View view;
    private List<Obj_Message> listinfo;
    /**
     * Page to request next. initi_list resets it to 1 and each onLoadMore adds 1. showWait reads
     * it to choose between the full-screen loader and the small bottom progress view.
     */
    private int current_paging = 1;
    /**
     * True when the last page returned exactly perPage items, so another page may exist. Response
     * also reads it to decide whether to rebuild the list or append to it.
     */
    private boolean mHaveMoreDataToLoad = false;
    private Adapter_Discuss adapter_discuss;
    private LinearLayoutManager mLayoutManager;
    private int position;
    /**
     * The delete dialog currently shown. showDeleteDialog replaces it on each run, and both its
     * confirm and cancel buttons dismiss it.
     */
    private Dialog_Custom Dialog_CustomeInst;
    private boolean first_loading = true;
    private DiscussPresenter discussPresenter;
    private ClsSharedPreference sharedPreference;
    private String product_uuid;
    private String webinar_uuid;
    private TextView iv_like;
    private TextView iv_dislike;
    /**
     * pb_like and pb_dislike hold the progress view of the row last voted on. The adapter listener
     * sets them before the request, so the wait callbacks toggle that row's indicator.
     */
    private AVLoadingIndicatorView pb_like;
    private AVLoadingIndicatorView pb_dislike;
    /**
     * Row index awaiting a delete response, or -1 when none. It is set on confirm, used and reset
     * by Response_delete, and reset by both delete failure callbacks.
     */
    private int delete_position = -1;

    /**
     * Looks up every view from the inflated layout and wires the three buttons to
     * DiscussClickListener. It must run before createAdapter, which configures recyclerList.
     */
    private void _bindViews(View view) {
        noWifiLayout = view.findViewById(R.id.rlNoWifi);
        loadingLayout = view.findViewById(R.id.rlLoading);
        tvNoitem = view.findViewById(R.id.tvNoitem);
        tv_add_conversation = view.findViewById(R.id.tv_add_conversation);
        retryLayout = view.findViewById(R.id.rlRetry);
        pv_loadingbt = view.findViewById(R.id.pv_loadingbt);
        rlSearch = view.findViewById(R.id.rlSearch);
        mainLayout = view.findViewById(R.id.rl_Main);
        recyclerList = view.findViewById(R.id.rvList);
        cl_add_conversation = view.findViewById(R.id.cl_add_conversation);

        // The codes 1, 2 and 3 must stay in step with the switch in DiscussClickListener.
        view.findViewById(R.id.tvAll_tryconnection).setOnClickListener(new DiscussClickListener(this, 1));

        view.findViewById(R.id.tvRetry).setOnClickListener(new DiscussClickListener(this, 2));

        view.findViewById(R.id.tv_add_conversation).setOnClickListener(new DiscussClickListener(this, 3));
    }

    /**
     * OnClickListener: tvAll_tryconnection
     */
    void onTryConnectionClick(View view) {
        // Reloads from page 1 through tvAll_tryconnection, after the no-network layout has
        // appeared.
        tvAll_tryconnection(view);
    }

    /**
     * OnClickListener: tvRetry
     */
    void onRetryClick(View view) {
        // Same reload as the connection button. The retry layout appears after onFailure or
        // onServerFailure.
        tvAll_tryconnection(view);
    }

    /**
     * OnClickListener: tv_add_conversation
     */
    void onAddConversationClick(View view) {
        tv_add_conversation();
    }

    private void onDeleteRequested(int position, final Obj_Message obj_info) {
        showDeleteDialog(position, obj_info);
    }

    /**
     * The dialog closes before the network check, so a missing connection ends with only a toast.
     * The row position goes into delete_position before the request because Response_delete
     * receives only the status and must know which row to remove.
     */
    private void onDeleteConfirmClick(final int position, final Obj_Message obj_info, View view) {
        Dialog_CustomeInst.dismiss();

        if (Global.NetworkConnection(contInst)) {
            delete_position = position;
            discussPresenter.DestroyMessageTitle(
                    sharedPreference.get_uuid(),
                    sharedPreference.get_api_token(),
                    obj_info.getUuid(),
                    0);
        } else Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    void onDeleteCancelClick(View view) {
        Dialog_CustomeInst.dismiss();
    }

    /**
     * The confirm lambda captures this position and message, so each dialog deletes the row it was
     * opened for. The cancel button uses code 0 of DiscussClickListener.
     */
    private void showDeleteDialog(int position, final Obj_Message obj_info) {
        Dialog_CustomeInst = new Dialog_Custom(contInst,
                v -> onDeleteConfirmClick(position, obj_info, v),
                new DiscussClickListener(this, 0)
        );

        Dialog_CustomeInst.setTitle(getString(R.string.delete_question_title));
        Dialog_CustomeInst.setMessag(getString(R.string.delete_question_confirm));
        Dialog_CustomeInst.setOkText(getString(R.string.yes_delete));
        Dialog_CustomeInst.setCancelText(getString(R.string.no));
        Dialog_CustomeInst.show();
    }

    @Override
    public void Responce_logout(Ser_Status_Change res) {
        // A successful logout clears the local session and starts Splash with flags that replace
        // the current task.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Response(Ser_Message response) {
        // Clearing the reload flag stops onResume from loading again. Clearing the vote flag stops
        // onResume from emptying the list.
        sharedPreference.setReload(false);
        sharedPreference.set_max_size_upload(response.getMax_upload_size());
        sharedPreference.set_frg_mydiscuss(true);
        sharedPreference.Set_like_dislike_my(false);

        // A first page, or any page after a short one, replaces the list; otherwise the page is
        // appended. Example: page 1 returns 10 items with perPage 10, so mHaveMoreDataToLoad
        // becomes true. Scrolling then requests page 2, whose items are added after the first 10.
        if (current_paging == 1 || !mHaveMoreDataToLoad)
            if (!listinfo.isEmpty()) {
                listinfo.clear();
            }
        listinfo.addAll(response.getData());
        adapter_discuss.setData(listinfo);
        if (listinfo.size() == 0) {
            tvNoitem.setVisibility(View.VISIBLE);
        } else {
            tvNoitem.setVisibility(View.GONE);
        }
        // The first response after initi_list still has mHaveMoreDataToLoad false, so it attaches
        // the adapter. Later pages only notify the adapter already attached.
        if (!mHaveMoreDataToLoad)
            recyclerList.setAdapter(adapter_discuss);
        else
            adapter_discuss.notifyDataSetChanged();

        // A full page means more may follow. A short or empty page ends paging until initi_list
        // runs again. Example: perPage 10 with 4 items returned sets the flag false.
        if (response.getData().size() == response.getMeta().getPerPage()) {
            mHaveMoreDataToLoad = true;
        } else {
            mHaveMoreDataToLoad = false;
        }
    }

    @Override
    public void Response_delete(Ser_Status_Change response) {
        // A null or false status is reported like a server failure with code 0, which gives the
        // generic error text.
        if (response == null || !response.isStatus()) {
            onServerFailure_delete(0);
            return;
        }
        adapter_discuss.removeItem(delete_position);
        delete_position = -1;
        Toast.makeText(contInst, R.string.delete_success, Toast.LENGTH_SHORT).show();
        // This only shows the empty text. It is not hidden here because a delete never adds rows.
        if (listinfo.size() == 0) {
            tvNoitem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void Responseserch(Ser_Message response) {

    }

    @Override
    public void SetLogOut() {
        // The logout request is sent, but the session is cleared and Splash started at once,
        // without waiting for the logout callbacks.
        discussPresenter.Logout(sharedPreference.get_uuid(),
                sharedPreference.get_api_token(),
                Global.getDeviceId(contInst),
                Global.getMacAddr(),
                0);

        sharedPreference.logoutUser();
        Intent intent = new Intent(getActivity(), Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showWait_delete() {
        pv_loadingbt.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_delete() {
        pv_loadingbt.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_delete(String t) {
        delete_position = -1;
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_delete(int code) {
        delete_position = -1;
        int res = R.string.error_server_Failure;
        // Codes 204 and 403 get specific messages. Every other code, including the 0 passed from
        // Response_delete, gets the generic one.
        if (code == 204)
            res = R.string.delete_not_found;
        else if (code == 403)
            res = R.string.delete_not_owner;
        Toast.makeText(contInst, res, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitserch() {

    }

    @Override
    public void removeWaitserch() {

    }

    @Override
    public void onFailureserch(String t) {

    }

    @Override
    public void onServerFailureserch(Ser_Message response) {

    }

    @Override
    public void showWaitLike() {
        pb_like.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWaitLike() {
        pb_like.setVisibility(View.GONE);
    }

    @Override
    public void onFailureLike(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailureLike(Ser_Vote response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWait_dislike() {
        pb_dislike.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait_dislike() {
        pb_dislike.setVisibility(View.GONE);
    }

    @Override
    public void onFailure_dislike(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_dislike(Ser_Vote response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submit_vote(Ser_Vote response) {
        // A successful vote reloads the whole list from page 1, so the new counts come from the
        // server.
        initi_list();
    }

    @Override
    public void submit_dislike(Ser_Vote response) {
        initi_list();
    }

    @Override
    public void showWait_logout() {

    }

    @Override
    public void removeWait_logout() {

    }

    @Override
    public void onFailure_logout(String t) {
        // Same local logout as Responce_logout, so a failed logout request still signs the user
        // out on the device.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerFailure_logout(Ser_Status_Change r) {
        // A server-side logout failure also ends with the same local logout and restart at Splash.
        sharedPreference.logoutUser();
        Intent intent = new Intent(contInst, Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contInst.startActivity(intent);
        Toast.makeText(contInst, "چوویتە دەرەوە", Toast.LENGTH_SHORT).show();
    }

    public void createAdapter() {
        // A fresh empty list is shared with the new adapter. initi_list later swaps listinfo, and
        // Response passes the new list to the adapter with setData.
        listinfo = new ArrayList<>();
        adapter_discuss = new Adapter_Discuss(contInst, listinfo, 1,0);
        // delete
        adapter_discuss.setDeleteListener((pos, message) ->
                onDeleteRequested(pos, message)
        );
        // like and dislike: the vote is sent, and the list loads again to show it
        adapter_discuss.setListener(new Adapter_Discuss.OnclickListener() {
            @Override
            public void OnclickLike(int pos, List<Obj_Message> items, TextView likeView, TextView dislikeView, AVLoadingIndicatorView progress) {
                pb_like = progress;
                // 1 is sent for a like and -1 for a dislike. The message id is taken from the
                // adapter's list at the tapped position.
                discussPresenter.submit_vote(sharedPreference.get_uuid(), sharedPreference.get_api_token(), items.get(pos).getId(), "message", 1, 0);
            }

            @Override
            public void Onclickdislike(int pos, List<Obj_Message> items, TextView likeView, TextView dislikeView, AVLoadingIndicatorView progress) {
                pb_dislike = progress;
                discussPresenter.submit_dislike(sharedPreference.get_uuid(), sharedPreference.get_api_token(), items.get(pos).getId(), "message", -1, 0);
            }
        });

        // Each EndlessRecyclerOnScrollListener made in initi_list receives this same layout
        // manager, so it must exist before the first load.
        mLayoutManager = new LinearLayoutManager(contInst, LinearLayoutManager.VERTICAL, false);
        recyclerList.setLayoutManager(mLayoutManager);
        recyclerList.setNestedScrollingEnabled(true);
    }

    public void initi_list() {
        // listinfo is replaced before the network check. With no connection it stays empty while
        // the adapter keeps showing its previous data.
        listinfo = new ArrayList<>();
        if (Global.NetworkConnection(contInst)) {
            // Resetting the paging state makes the first Response replace the list and reattach
            // the adapter.
            current_paging = 1;
            mHaveMoreDataToLoad = false;
            first_loading = true;
            discussPresenter.Get_Discuss(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid, webinar_uuid, "", "", 3, 0, "", 1, 0);

            // Each call to initi_list replaces the previous call's scroll listener.
            recyclerList.clearOnScrollListeners();
            recyclerList.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int current_page) {
                    // current_paging grows on every load-more callback, but a request is sent only
                    // while the last page was full.
                    current_paging += 1;
                    if (mHaveMoreDataToLoad) {
                        discussPresenter.Get_Discuss(sharedPreference.get_uuid(), sharedPreference.get_api_token(), product_uuid, webinar_uuid, "", "", 3, 0, "", current_paging, 0);//دریافت سوال
                    }
                }
            });
        } else noWifiLayout.setVisibility(View.VISIBLE);
    }

    public void isAllMessage() {
        cl_add_conversation.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_discuss, container, false);
        ((Global) getActivity().getApplication()).getGitHubComponent().inject_Myquestion(this);
        // Views are bound after injection and before createAdapter. The injection has already run
        // by the time apiInterface is handed to DiscussPresenter below.
        _bindViews(view);
        contInst = getActivity();

        // Both uuids come from the host activity's intent and go to every list request and to
        // Act_SelectType. Either is null when its extra is absent.
        product_uuid = getActivity().getIntent().getStringExtra("product_uuid");
        webinar_uuid = getActivity().getIntent().getStringExtra("webinar_uuid");
        dontHaveAccess = getActivity().getIntent().getBooleanExtra("dontHaveAccess", false);
        sharedPreference = new ClsSharedPreference(contInst);
        sharedPreference.setReload(true); // the list loads when it first shows
        discussPresenter = new DiscussPresenter(apiInterface, this, getActivity(), this);
        createAdapter();
        tv_add_conversation.setVisibility(View.VISIBLE);
        // hide search layout
        rlSearch.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onFailure(String t) {
        Toast.makeText(contInst, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is true after onCreateView and false after a successful Response. The list
        // therefore loads on the first resume, and again only when other code sets the flag.
        if (sharedPreference.getReload()) {
            initi_list();
        }
        // When the vote flag is set, the shown rows are emptied until the next load fills them.
        if (sharedPreference.get_like_dislike_my() && !listinfo.isEmpty()) {
            listinfo.clear();
            adapter_discuss.clear();
            adapter_discuss.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        discussPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onServerFailure(Ser_Message response) {
        Toast.makeText(contInst, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        mainLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        pv_loadingbt.setVisibility(View.GONE);
    }

    @Override
    public void showWait() {
        noWifiLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        // Page 1 hides the list behind the full-screen loader. Later pages keep the list visible
        // and show the small progress view instead.
        if (current_paging == 1) {
            mainLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            pv_loadingbt.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.VISIBLE);
            pv_loadingbt.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the uuid read from the intent. The change takes effect with the next list request.
     */
    public void set_uuid_typefile(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    public void tvAll_tryconnection(View view) {
        initi_list();
    }

    public void tv_add_conversation() {
        // Without access, a fixed message is shown and no screen opens. Otherwise Act_SelectType
        // starts with both uuids and type_product set to 2.
        if (dontHaveAccess) {
            Toast.makeText(contInst, "بۆ دەستگەیشتن بەم بەشە پێویستە ئەندامی خولەکە بیت.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(contInst, Act_SelectType.class);
            intent.putExtra("product_uuid", product_uuid);
            intent.putExtra("webinar_uuid", webinar_uuid);
            intent.putExtra("type_product", 2);
            contInst.startActivity(intent);
        }
    }

    /** AdapterClickDispatcher's bridge to the delete confirmation. */
    public static void onDeleteConfirmClick(Frg_MyDiscuss fragment, int position, Obj_Message obj_info, View view) {
        // Lets code outside the class reach the private instance method of the same name.
        fragment.onDeleteConfirmClick(position, obj_info, view);
    }
}
