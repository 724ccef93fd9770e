/*
 * Template for tab pages: subclasses give a layout id and build their views in initView, which
 * runs right after inflation, and onShown and onHidden are called from onResume and onPause once
 * the shown and resumed flags are updated.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page that inflates its layout, builds its views once in initView, and is told when it is
 * shown and hidden. TabPagerAdapter resumes only the current page, so resume and pause are the
 * page becoming visible and invisible (also when the whole screen comes and goes).
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Both flags move together, set in onResume and cleared in onPause, so subclasses may read
     * either one as the page being visible.
     */
    public boolean shown = false;
    public boolean resumed = false;

    public abstract int getLayoutId();

    public abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);

    public abstract void onShown();

    public abstract void onHidden();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are set before onShown, so the subclass already counts as shown inside its own
        // callback.
        resumed = true;
        shown = true;
        onShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        shown = false;
        onHidden();
    }
}
