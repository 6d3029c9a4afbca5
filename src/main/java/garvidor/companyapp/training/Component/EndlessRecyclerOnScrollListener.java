/*
 * Keeps a page counter and a loading flag across the onScrolled calls of one LinearLayoutManager.
 * A subclass fills in onLoadMore, which must append the next page so that the item count rises.
 */
package garvidor.companyapp.training.Component;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when the list's last item comes into view, once per
 * page: again only after the list has grown.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    /**
     * Starts at 1, so the first call asks for page 2.
     */
    private int currentPage = 1;
    private boolean loading = true;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // Example: the first page shows 10 items, so loading clears and previousTotal becomes 10;
        // once item 9 is visible, loading is set and onLoadMore(2) runs. Further scrolling at 10
        // items calls nothing until the count passes 10.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            loading = true;
            onLoadMore(++currentPage);
        }
    }

    public abstract void onLoadMore(int page);
}
