package com.zalvotor.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvotor.R;

import app.ui.tabs.TabPagerAdapter;

public class FragmentTabLayout extends TabLayout {
    public ViewPager viewPager = null;
    /**
     * Stays -1 when no style attribute is given; applyTabStyles also skips 0 and below.
     */
    public int tabStyleRes = -1;
    public boolean attachPending = false;

    public FragmentTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.tabLayoutAttrs);
            // Index 0 is the only entry in tabLayoutAttrs.
            tabStyleRes = ta.getResourceId(0, -1);
            ta.recycle();
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager pager, boolean autoRefresh) {
        // The pager is stored before the parent call so applyTabStyles afterwards reads the new
        // pager's adapter.
        viewPager = pager;
        attachPending = true;
        setupWithViewPager(pager, autoRefresh, false);
        if (attachPending) {
            applyTabStyles();
            attachPending = false;
        }
    }

    /**
     * Sets each tab's icon from the adapter entry at the same index and resets its text color.
     * Does nothing without a style resource or a TabPagerAdapter.
     */
    public final void applyTabStyles() {
        if (tabStyleRes <= 0) {
            return;
        }
        if (viewPager == null || !(viewPager.getAdapter() instanceof TabPagerAdapter)) {
            return;
        }
        TabPagerAdapter adapter = (TabPagerAdapter)viewPager.getAdapter();

        for (int i = 0; i < this.getTabCount(); i++) {
            TabLayout.Tab tab = this.getTabAt(i);
            // Relies on adapter.tabs matching tab order and count; an iconRes of 0 or less leaves
            // the tab's icon unchanged.
            int iconResId = adapter.tabs.get(i).iconRes;
            if (iconResId > 0) {
                HorizontalScrollView parent = tab.parent;
                if (parent == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                tab.setIcon(AppCompatResources.getDrawable(parent.getContext(), iconResId));
            }
            TextView text = tab.view.findViewById(android.R.id.text1);
            text.setTextColor(getTabTextColors());
        }
    }

    @NonNull
    @Override
    public TabLayout.Tab newTab() {
        TabLayout.Tab tab = super.newTab();
        // Every tab created here gets the style resource when one was read from attributes.
        if (tabStyleRes != -1) {
            tab.setCustomView(tabStyleRes);
        }
        return tab;
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        this.viewPager = viewPager;
        attachPending = true;
        super.setupWithViewPager(viewPager);
        if (attachPending) {
            applyTabStyles();
            attachPending = false;
        }
    }
}
