// Stand-in for material's TabLayout (the AAR's R would clash with the app's own com.google.android.material R):
// a row of tabs in a LinearLayout, kept in step with a ViewPager. Only the members the app uses.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {

    /** Told when a tab is selected, unselected, or selected again. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: the layout it belongs to, its view and its position. */
    public static class Tab {
        public TabLayout parent;
        public LinearLayout view;
        public int position = -1;
        CharSequence text;
        Drawable icon;

        /** Replaces the tab's content with the layout; its text1 and icon views show the tab. */
        public Tab setCustomView(int layoutRes) {
            view.removeAllViews();
            LayoutInflater.from(view.getContext()).inflate(layoutRes, view, true);
            update();
            return this;
        }

        public Tab setIcon(Drawable drawable) {
            icon = drawable;
            update();
            return this;
        }

        void update() {
            TextView textView = view.findViewById(android.R.id.text1);
            if (textView != null) {
                textView.setText(text);
            }
            ImageView iconView = view.findViewById(android.R.id.icon);
            if (iconView != null) {
                iconView.setImageDrawable(icon);
                iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final List<Tab> tabs = new ArrayList<>();
    private final LinearLayout strip;
    /**
     * Fixed colors here; material's TabLayout takes them from its tabTextColor and
     * tabSelectedTextColor attributes.
     */
    private final ColorStateList textColors = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF222222, 0xFF888888});
    private Tab selected;
    private ViewPager pager;
    private PagerAdapter observedAdapter;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position < tabs.size() && tabs.get(position) != selected) {
                selectTab(tabs.get(position), true);
            }
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager, true);
    }

    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        setupWithViewPager(viewPager, autoRefresh, false);
    }

    /** Follows the pager's page and builds a tab per adapter page; with autoRefresh, again on each adapter change. */
    protected void setupWithViewPager(ViewPager viewPager, boolean autoRefresh, boolean implicitSetup) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        pager = viewPager;
        if (viewPager != null) {
            // Material's TabLayout also adds an adapter-change listener to the pager; none is
            // added here, so an adapter set later shows no tabs until setup runs again.
            viewPager.addOnPageChangeListener(pageListener);
            if (autoRefresh && viewPager.getAdapter() != null) {
                observedAdapter = viewPager.getAdapter();
                observedAdapter.registerDataSetObserver(adapterObserver);
            }
        }
        populate();
    }

    private void populate() {
        strip.removeAllViews();
        tabs.clear();
        selected = null;
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = newTab();
            tab.text = adapter.getPageTitle(i);
            tab.position = i;
            tab.update();
            tabs.add(tab);
            strip.addView(tab.view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        if (!tabs.isEmpty()) {
            // An out-of-range current item selects the last tab here; material's TabLayout then
            // leaves no tab selected.
            selectTab(tabs.get(Math.min(pager.getCurrentItem(), tabs.size() - 1)), true);
        }
    }

    /** A new tab showing an icon over its text; a click on it selects it. */
    public Tab newTab() {
        final Tab tab = new Tab();
        tab.parent = this;
        Context context = getContext();
        tab.view = new LinearLayout(context);
        tab.view.setOrientation(LinearLayout.VERTICAL);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setPadding(24, 0, 24, 0);
        ImageView iconView = new ImageView(context);
        iconView.setId(android.R.id.icon);
        iconView.setVisibility(View.GONE);
        tab.view.addView(iconView);
        TextView textView = new TextView(context);
        textView.setId(android.R.id.text1);
        textView.setTextColor(textColors);
        tab.view.addView(textView);
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab, true);
            }
        });
        return tab;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public ColorStateList getTabTextColors() {
        return textColors;
    }

    /** Selects the tab (and the pager's page), then tells the listeners. */
    public void selectTab(Tab tab, boolean updateIndicator) {
        // Material's TabLayout treats null as clearing the selection and reports the old tab
        // unselected; here null does nothing. updateIndicator is ignored, as no indicator is
        // drawn.
        if (tab == null) {
            return;
        }
        List<OnTabSelectedListener> listeners = new ArrayList<>(selectedListeners);
        if (tab == selected) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        for (Tab each : tabs) {
            each.view.setSelected(each == tab);
        }
        if (pager != null && pager.getCurrentItem() != tab.position) {
            // Material's TabLayout moves the pager through a tab-selected listener it registers;
            // here the pager moves directly, before any listener runs.
            pager.setCurrentItem(tab.position);
        }
        if (old != null) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }
}
