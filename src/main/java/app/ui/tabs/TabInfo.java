/*
 * Immutable holder for one tab page, from which TabPagerAdapter reads the fragment and the title.
 */
package app.ui.tabs;

import androidx.fragment.app.Fragment;

/**
 * One page of a TabPagerAdapter: its tab title, its tab icon (0 or less for none) and its fragment.
 */
public class TabInfo {
    public final String title;
    public final int iconRes;
    public final Fragment fragment;

    public TabInfo(String title, int iconRes, Fragment fragment) {
        this.title = title;
        this.iconRes = iconRes;
        this.fragment = fragment;
    }
}
