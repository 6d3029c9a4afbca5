/*
 * Lets a tab in the favourites' tab strip switch the linked ViewPager to the page at the tab's own
 * position.
 */
package garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * The favourites' tab strip. Only its tab's page selection is called (RoutedClickListener route 3).
 */
public class Adapter_ViewPagerUserFav {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewPager viewPager;

        public ViewHolder(@NonNull View itemView, ViewPager viewPager) {
            super(itemView);
            this.viewPager = viewPager;
        }

        /**
         * The tapped tab's page becomes the pager's current one.
         */
        public static void selectPage(ViewHolder holder, View v) {
            // Tab n shows page n, so tabs must be in the same order as the pager's pages, and the
            // holder must be built with the pager those tabs control.
            holder.viewPager.setCurrentItem(holder.getAdapterPosition());
        }
    }
}
