/*
 * Feeds a ViewPager from two parallel arrays supplied by the caller. Position n gives fragments[n]
 * as the page and titles[n] as its tab label.
 */
package garvidor.companyapp.training.Base_Partion.Shared.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of Act_Shared_Train, each with the title its tab shows.
 */
public class AdapterSharedTab extends FragmentPagerAdapter {
    private final Fragment[] fragments;
    private final String[] titles;

    public AdapterSharedTab(FragmentManager fm, Fragment[] fragments, String[] titles) {
        // With this behaviour, only the page on screen is moved to the resumed state. The other
        // pages stop at started, so per-page work tied to onResume runs only when the user
        // switches to that page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        // The page count comes from fragments alone. getPageTitle reads titles at the same
        // position, so titles must be at least as long as fragments, or a tab title lookup will go
        // past the end of the array.
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
