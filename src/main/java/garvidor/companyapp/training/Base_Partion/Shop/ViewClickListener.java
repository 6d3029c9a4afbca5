/*
 * Lets one listener class serve several buttons. Each instance holds the activity and a route
 * number, and a tap calls the matching static handler on that activity.
 */
package garvidor.companyapp.training.Base_Partion.Shop;

import android.view.View;

/**
 * Forwards a tap on one of the shop list's views to its entry point, picked by route.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final Act_List_All_Shop shop;
    private final int route;

    public ViewClickListener(Act_List_All_Shop shop, int route) {
        this.shop = shop;
        this.route = route;
    }

    @Override
    public void onClick(View view) {
        // Routes 0 to 3 map to fixed handlers. Any other value, such as 4 or -1, falls through to
        // onRetryMainClick.
        switch (route) {
            case 0:
                // The handlers are static and take the activity explicitly, so the listener needs
                // no inner-class reference to reach them.
                Act_List_All_Shop.onBackClick(shop, view);
                break;
            case 1:
                Act_List_All_Shop.onTryConnectionClick(shop, view);
                break;
            case 2:
                Act_List_All_Shop.onRetryClick(shop, view);
                break;
            case 3:
                Act_List_All_Shop.onTryConnectionMainClick(shop, view);
                break;
            default:
                Act_List_All_Shop.onRetryMainClick(shop, view);
        }
    }
}
