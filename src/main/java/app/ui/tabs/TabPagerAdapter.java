/*
 * Adapter that maps each ViewPager position to the TabInfo at the same list index, handing out its
 * fragment and title, with the list's size as the page count.
 */
package app.ui.tabs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager built from TabInfo entries; the tab layout takes each tab's text from
 * getPageTitle.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied: changing the list changes the pages reported, and a position
     * outside its size makes get throw IndexOutOfBoundsException.
     */
    public final List<TabInfo> tabs;

    public TabPagerAdapter(@NonNull FragmentManager fm, List<TabInfo> tabs) {
        // Only the current page is resumed, which BaseFragment takes as shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
