/*
 * Tab strip for a ViewPager, built on RecyclerTabLayout. It reads the page count and titles from
 * the pager's own adapter, which must be an AdapterSharedTab. Each tab gets an equal share of the
 * screen size, and the tab at the current indicator position is highlighted. Tapping a tab goes
 * through RoutedClickListener route 0 back to the holder's selectPage, which moves the pager.
 */
package garvidor.companyapp.training.Base_Partion.Shared.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class AdapterViewPagerShared extends RecyclerTabLayout.Adapter<AdapterViewPagerShared.ViewHolder> {

    private final Context context;
    private final AdapterSharedTab mAdapter;

    public AdapterViewPagerShared(ViewPager viewPager, Context context) {
        super(viewPager);
        this.context = context;
        // The pager's adapter must already be set, and must be an AdapterSharedTab, before this
        // adapter is built; otherwise the cast throws.
        mAdapter = (AdapterSharedTab) viewPager.getAdapter();
    }


    @Override
    public int getItemCount() {
        return mAdapter.getCount();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Each tab's width is Global.getSizeScreen divided by the page count; for example, 1080
        // with 3 pages gives 360 per tab.
        viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                Global.getSizeScreen(context) / mAdapter.getCount(), ViewGroup.LayoutParams.MATCH_PARENT));
        viewHolder.bindData(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablayout_userfav, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ConstraintLayout itemLayout;
        public View commentView;

        public ViewHolder(View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View v) {
            titleView = v.findViewById(R.id.tv_title);
            itemLayout = v.findViewById(R.id.cl_item);
            commentView = v.findViewById(R.id.view_comment);
        }

        /**
         * Package-private because it is reached through RoutedClickListener route 0. The clicked
         * view is not used; the pager moves to this holder's adapter position.
         */
        void selectPage(View v) {
            getViewPager().setCurrentItem(getAdapterPosition());
        }

        public void bindData(int position) {
            titleView.setText(mAdapter.getPageTitle(position));

            // Both branches set the text color, the background and the marker, so a recycled tab
            // never keeps the highlighted look.
            if (getAdapterPosition() == getCurrentIndicatorPosition()) {
                titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
                commentView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.gray_aaaaaa));
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                commentView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new RoutedClickListener(0, this));
        }
    }
}
