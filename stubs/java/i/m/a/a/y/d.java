// Stand-in for material's TabLayout under its ProGuard name i.m.a.a.y.d: a row of tabs in a LinearLayout, kept in step with a ViewPager.
package i.m.a.a.y;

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

public class d extends HorizontalScrollView {

    /** Tab selection listener: b = selected, a = unselected, c = reselected. */
    public interface d_2 {
        void a(g_2 tab);

        void b(g_2 tab);

        void c(g_2 tab);
    }

    /** One tab: f = its layout, e = its view, d_3 = its position. */
    public static class g_2 {
        public d f;
        public LinearLayout e;
        public int d_3 = -1;
        CharSequence text;
        Drawable icon;

        /** Replaces the tab's content with the layout; its text1 and icon views show the tab. */
        public g_2 a(int layoutRes) {
            e.removeAllViews();
            LayoutInflater.from(e.getContext()).inflate(layoutRes, e, true);
            update();
            return this;
        }

        public g_2 b(Drawable drawable) {
            icon = drawable;
            update();
            return this;
        }

        void update() {
            TextView textView = e.findViewById(android.R.id.text1);
            if (textView != null) {
                textView.setText(text);
            }
            ImageView iconView = e.findViewById(android.R.id.icon);
            if (iconView != null) {
                iconView.setImageDrawable(icon);
                iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final List<d_2> G = new ArrayList<>();
    private final List<g_2> tabs = new ArrayList<>();
    private final LinearLayout strip;
    private final ColorStateList textColors = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF222222, 0xFF888888});
    private g_2 selected;
    private ViewPager pager;
    private PagerAdapter observedAdapter;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position < tabs.size() && tabs.get(position) != selected) {
                j(tabs.get(position), true);
            }
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public d(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        m(viewPager, true);
    }

    public void m(ViewPager viewPager, boolean autoRefresh) {
        n(viewPager, autoRefresh, false);
    }

    /** Follows the pager's page and builds a tab per adapter page; with autoRefresh, again on each adapter change. */
    protected void n(ViewPager viewPager, boolean autoRefresh, boolean implicitSetup) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        pager = viewPager;
        if (viewPager != null) {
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
            g_2 tab = h();
            tab.text = adapter.getPageTitle(i);
            tab.d_3 = i;
            tab.update();
            tabs.add(tab);
            strip.addView(tab.e, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        if (!tabs.isEmpty()) {
            j(tabs.get(Math.min(pager.getCurrentItem(), tabs.size() - 1)), true);
        }
    }

    /** A new tab showing an icon over its text; a click on it selects it. */
    public g_2 h() {
        final g_2 tab = new g_2();
        tab.f = this;
        Context context = getContext();
        tab.e = new LinearLayout(context);
        tab.e.setOrientation(LinearLayout.VERTICAL);
        tab.e.setGravity(Gravity.CENTER);
        tab.e.setPadding(24, 0, 24, 0);
        ImageView iconView = new ImageView(context);
        iconView.setId(android.R.id.icon);
        iconView.setVisibility(View.GONE);
        tab.e.addView(iconView);
        TextView textView = new TextView(context);
        textView.setId(android.R.id.text1);
        textView.setTextColor(textColors);
        tab.e.addView(textView);
        tab.e.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                j(tab, true);
            }
        });
        return tab;
    }

    public g_2 g(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public ColorStateList getTabTextColors() {
        return textColors;
    }

    /** Selects the tab (and the pager's page), then tells the listeners. */
    public void j(g_2 tab, boolean updateIndicator) {
        if (tab == null) {
            return;
        }
        List<d_2> listeners = new ArrayList<>(G);
        if (tab == selected) {
            for (d_2 listener : listeners) {
                listener.c(tab);
            }
            return;
        }
        g_2 old = selected;
        selected = tab;
        for (g_2 each : tabs) {
            each.e.setSelected(each == tab);
        }
        if (pager != null && pager.getCurrentItem() != tab.d_3) {
            pager.setCurrentItem(tab.d_3);
        }
        if (old != null) {
            for (d_2 listener : listeners) {
                listener.a(old);
            }
        }
        for (d_2 listener : listeners) {
            listener.b(tab);
        }
    }
}
