/*
 * Displays a product list inside a host activity that does the loading. The host implements
 * SharedProductsListener and is told once the view is ready. It then pushes progress, results and
 * failures in through the public methods, and hears back when retry is tapped. The list and
 * adapter are built in onViewCreated, so they exist before the ready callback fires. showWait,
 * removeWait, setResponse and both failure methods check isUsable first, so calls that arrive
 * before the view exists, or after it is destroyed or detached, are dropped silently.
 */
package garvidor.companyapp.training.Base_Partion.Shared.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Shared.adapter.RoutedClickListener;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_TrainsProduct_All;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public class Frg_SharedProducts extends Fragment {

    /**
     * Implemented by the host; onAttach picks it up only if the context implements it, and
     * otherwise neither callback is ever sent.
     */
    public interface SharedProductsListener {
        void onProductsFragmentReady(Frg_SharedProducts fragment);
        void onRetryProductsClicked();
    }

    public RecyclerView recyclerView;

    public View progressBar;

    public View retryView;

    public View totalCountCard;

    public TextView totalCountText;

    public TextView emptyText;

    private Context context;
    private SharedProductsListener listener;
    private Adapter_TrainsProduct_All adapter;
    private List<Obj_Data> listinfo;
    private Number_Formater_Aln numberFormatter;
    /**
     * True from onViewCreated until onDestroyView; it is one of the three conditions in isUsable.
     */
    private boolean isViewCreated = false;

    public static Frg_SharedProducts newInstance() {
        return new Frg_SharedProducts();
    }

    // Entry point used by RoutedClickListener for the retry view
    public static void onRetryClick(Frg_SharedProducts fragment, View view) {
        fragment.retryClicked(view);
    }

    private void _bindViews(View view) {
        recyclerView = view.findViewById(R.id.rvList);
        progressBar = view.findViewById(R.id.pb_list);
        retryView = view.findViewById(R.id.tvRetry);
        totalCountCard = view.findViewById(R.id.cvTotalCount);
        totalCountText = view.findViewById(R.id.tvTotalCount);
        emptyText = view.findViewById(R.id.tvEmpty);
        // Retry taps are handed to RoutedClickListener with action code 1 and this fragment.
        view.findViewById(R.id.tvRetry).setOnClickListener(new RoutedClickListener(1, this));
    }

    private void retryClicked(View view) {
        tvRetry();
    }

    // The name RoutedClickListener calls for the retry view
    public static void retryTapped(Frg_SharedProducts fragment, View view) {
        fragment.retryClicked(view);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the Toasts and for building the adapter and layout manager; it is nulled in
        // onDetach, which makes isUsable false.
        this.context = context;
        if (context instanceof SharedProductsListener) {
            this.listener = (SharedProductsListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_shared_products, container, false);
        _bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isViewCreated = true;
        this.numberFormatter = new Number_Formater_Aln();
        // The adapter and list must exist before the host is told the fragment is ready, because
        // the host may call setResponse straight away, and setResponse returns early while
        // listinfo is null.
        createAdapter();

        if (listener != null) {
            listener.onProductsFragmentReady(this);
        }
    }

    @Override
    public void onDestroyView() {
        this.isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        this.listener = null;
        this.context = null;
        super.onDetach();
    }

    /**
     * Needs recyclerView from onCreateView and context from onAttach; calling it again replaces
     * listinfo and the adapter with fresh empty ones.
     */
    public void createAdapter() {
        listinfo = new ArrayList<>();
        adapter = new Adapter_TrainsProduct_All(context, "train");

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        // The adapter receives this same listinfo instance, which setResponse later clears and
        // refills in place.
        adapter.setData(listinfo);
        recyclerView.setAdapter(adapter);
    }

    public void showWait() {
        if (!isUsable()) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Only the spinner is hidden; the retry and empty views keep whatever state showWait or a
     * result gave them.
     */
    public void removeWait() {
        if (!isUsable()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
    }

    public void setResponse(Ser_AllTrainsProducts_Model data) {
        // A null model is ignored entirely, so the previous rows, count and empty text stay on
        // screen.
        if (!isUsable() || listinfo == null || data == null) {
            return;
        }
        if (!listinfo.isEmpty()) {
            listinfo.clear();
        }

        List<Obj_Data> items = data.getData();
        // A null or empty data list clears the rows, hides the total card and shows the empty
        // text.
        if (items == null || items.isEmpty()) {
            adapter.setData(listinfo);
            adapter.notifyDataSetChanged();
            totalCountCard.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            listinfo.addAll(items);
            adapter.setData(listinfo);
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(View.GONE);

            // With no meta the total is the number of rows received, e.g. 12 items gives "12".
            // With meta its total is shown instead, e.g. 340 even when only 12 rows arrived. The
            // string then goes through numberFormatter.replaceEngToArb before display.
            int total = data.getMeta() == null ? items.size() : data.getMeta().getTotal();
            totalCountText.setText(numberFormatter.replaceEngToArb(String.valueOf(total)));
            totalCountCard.setVisibility(View.VISIBLE);
        }
    }

    public void onServerFailure() {
        if (!isUsable()) {
            return;
        }
        Toast.makeText(context, R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // Both failure paths show the retry view but leave the progress bar as it is; only the
        // toast text resource differs from onFailure.
        retryView.setVisibility(View.VISIBLE);
    }

    public void onFailure() {
        if (!isUsable()) {
            return;
        }
        Toast.makeText(context, R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no listener was picked up in onAttach.
     */
    public void tvRetry() {
        if (listener != null) {
            listener.onRetryProductsClicked();
        }
    }

    private boolean isUsable() {
        // isAdded is checked as well as isViewCreated, so an update is applied only while the
        // fragment is attached and its view is alive.
        return isViewCreated && isAdded() && context != null;
    }

    public boolean isViewCreated() {
        return isViewCreated;
    }
}
