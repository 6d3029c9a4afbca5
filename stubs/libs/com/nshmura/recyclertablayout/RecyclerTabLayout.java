// Stand-in for the RecyclerTabLayout library, which isn't served here: a horizontal RecyclerView of tabs bound to a ViewPager, whose selected tab follows the pager's page.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs come from a plain horizontal RecyclerView; unlike the library, this stub never draws an
 * indicator under the selected tab.
 */
public class RecyclerTabLayout extends RecyclerView {
    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    /** Shows the adapter's tabs; when the pager's page changes, its tab becomes the selected one. */
    public void setUpWithAdapter(Adapter<?> adapter) {
        setAdapter(adapter);
        // Only the settled page is followed; scroll offsets between pages are ignored, unlike the
        // library.
        adapter.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.indicatorPosition = position;
                adapter.notifyDataSetChanged();
                scrollToPosition(position);
            }
        });
    }

    public abstract static class Adapter<T extends ViewHolder> extends RecyclerView.Adapter<T> {
        private final ViewPager viewPager;
        private int indicatorPosition;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
            indicatorPosition = viewPager.getCurrentItem();
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        public int getCurrentIndicatorPosition() {
            return indicatorPosition;
        }
    }
}
