/*
 * One click listener that dispatches on an integer route to a handler on the given target object.
 * Route 0 selects a page through an AdapterViewPagerShared holder, routes 1 to 3 call static
 * handlers on other screens, and any other value ends a webinar on an Act_WebWebinar. The target
 * is cast to the type its route expects, so a mismatched pair throws ClassCastException when the
 * view is clicked.
 */
package garvidor.companyapp.training.Base_Partion.Shared.adapter;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Shared.fragment.Frg_SharedProducts;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Train_tab;
import garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter.Adapter_ViewPagerUserFav;

import webinar.utils.Act_WebWebinar;

public final class RoutedClickListener implements View.OnClickListener {

    public final int route;
    public final Object target;

    public RoutedClickListener(int route, Object target) {
        this.route = route;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (route) {

            case 0: {
                ((AdapterViewPagerShared.ViewHolder) target).selectPage(v);
                break;
            }

            case 1: {
                Frg_SharedProducts.retryTapped((Frg_SharedProducts) target, v);
                break;
            }

            case 2: {
                Adapter_Train_tab.ViewHolder.selectPage((Adapter_Train_tab.ViewHolder) target, v);
                break;
            }

            case 3: {
                Adapter_ViewPagerUserFav.ViewHolder.selectPage((Adapter_ViewPagerUserFav.ViewHolder) target, v);
                break;
            }

            default: {
                Act_WebWebinar.endWebinar((Act_WebWebinar) target, v);
                break;
            }

        }
    }

}
