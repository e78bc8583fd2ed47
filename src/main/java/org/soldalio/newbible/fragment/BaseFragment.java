/*
 * Base class for the app's fragments. It inflates the layout, optionally in a themed context,
 * binds views with ButterKnife, and then calls the onCreateView(Bundle) hook. Page background and
 * status bar colors come from Settings: they are applied once the view exists and again on each
 * SettingsChangeEvent. The fragment is registered on EventBus only between onStart and onStop. The
 * toolbar setup and closing go through a NavigationHandler supplied by the host, and Rx
 * subscriptions added during a view's life are cleared when that view is destroyed.
 */
package org.soldalio.newbible.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public abstract class BaseFragment extends Fragment {

    protected Toolbar mToolbar;
    protected NavigationHandler mNavigationHandler;
    protected View mToolbarShadow;
    protected Settings settings = Settings.getInstance();

    /**
     * When true, onDestroyView leaves the navigation handler and its back-pressed listener in
     * place.
     */
    private boolean subFragment = false;
    /**
     * Holds the Rx subscriptions of the current view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = null;
        try {
            // A subclass that returns 0 from getFragmentTheme inflates with the activity's own
            // theme instead of a wrapped one.
            if (getFragmentTheme() > 0) {
                contentView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getFragmentTheme())).inflate(getLayoutResourceId(), container, false);
            } else {
                contentView = inflater.inflate(getLayoutResourceId(), container, false);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            // If inflation fails the host activity is finished. contentView stays null, so
            // background and binding are skipped, but the hook below still runs and null is
            // returned.
            getActivity().finish();
        }
        if (contentView != null) {
            prepareBackgroundColor(contentView);
            ButterKnife.bind(this, contentView);
        }
        // The hook runs after binding so that subclasses can use their bound fields in it.
        onCreateView(savedInstanceState);
        return contentView;
    }

    public void onCreateView(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Does nothing until getView returns a view.
     */
    protected void updateBackgroundColor() {
        prepareBackgroundColor(getView());
    }

    protected void prepareBackgroundColor(View contentView) {
        if (contentView == null) {
            return;
        }
        contentView.setBackgroundColor(getBackgroundColor());
    }

    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    protected int getFragmentTheme() {
        return R.style.FragmentMaterialStyle;
    }

    protected abstract int getLayoutResourceId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateBackgroundColor();
        setStatusBarColor();
    }

    /**
     * On versions below Lollipop this is a no-op. From Lollipop on, the window needs
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before setStatusBarColor has any visible effect.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarIntColor(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        final Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    protected void setStatusBarColor() {
        setStatusBarColor(getStatusBarColor());
    }

    /**
     * Returns a color resource id, not a color value. setStatusBarColor(int) resolves it.
     */
    protected int getStatusBarColor() {
        return settings.isDayMode() ? R.color.colorPrimaryDark : R.color.colorPrimaryDarkN;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarColor(int color) {
        // Any id below 1 is treated as "no color", so a subclass can return 0 from
        // getStatusBarColor to leave the status bar unchanged.
        if (color < 1) return;
        setStatusBarIntColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initActions runs only after the host activity exists, so subclasses can use getActivity
        // in it.
        initActions();
    }

    protected abstract void initActions();

    @Override
    public void onResume() {
        super.onResume();
        PowerManagerService.getInstance().start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects classes that have no @Subscribe method. The catch-all onEvent(Object)
        // below means every subclass has one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * A null toolbar only clears mToolbar. Otherwise setNavigationHandler must already have been
     * called, because the handler is used without a null check. The shadow view is looked up in
     * the toolbar's parent, not in the toolbar itself.
     */
    public void initToolbar(final Toolbar toolbar) {
        mToolbar = toolbar;
        if (mToolbar == null) {
            return;
        }
        mToolbar.getMenu().clear();
        mToolbar.setBackgroundResource(getToolBarBackgroundResource());
        prepareToolbar();
        ViewGroup parent = (ViewGroup) mToolbar.getParent();
        mToolbarShadow = parent.findViewById(R.id.toolbarShadow);
        setToolbarShadowVisibility(true);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void updateToolbarState() {
        updateToolbarState(mToolbar);
    }

    /**
     * Tints every menu icon, the navigation icon and the title with the day or night icon color.
     */
    public void updateToolbarState(final Toolbar toolbar) {
        int colorState = settings.isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            ColorUtil.getInstance().setColorState(toolbar.getMenu().getItem(i).getIcon(), colorState);
        }
        Drawable icon = toolbar.getNavigationIcon();
        ColorUtil.getInstance().setColorState(icon, colorState);
        toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.getContext(), colorState));
    }

    /**
     * Hides the toolbar's contentView child. BasePagesFragment makes it visible again after
     * calling this.
     */
    protected void prepareToolbar() {
        if (mToolbar != null && mToolbar.findViewById(R.id.contentView) != null) {
            mToolbar.findViewById(R.id.contentView).setVisibility(View.GONE);
        }
    }

    protected int getToolBarBackgroundResource() {
        return ColorUtil.getToolBarBackgroundResource();
    }

    protected void setToolbarShadowVisibility(boolean val) {
        if (mToolbarShadow != null) {
            mToolbarShadow.setVisibility(val ? View.VISIBLE : View.GONE);
        }
    }

    public void onClose() {
        mNavigationHandler.closeFragment(this);
    }

    /**
     * Called when the fragment returns from the back stack: it restarts the power manager service
     * as onResume does and reapplies the status bar color.
     */
    public void onResumeFromBackStack() {
        PowerManagerService.getInstance().start();
        setStatusBarColor();
    }

    public void setNavigationHandler(NavigationHandler navigationHandler) {
        mNavigationHandler = navigationHandler;
    }

    protected void hideKeyBoard() {
        if (getView() != null) {
            View view = getView();
            // Only called when a view exists, since the window token comes from that view.
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o) {

    }

    /**
     * Cleared, not disposed, in onDestroyView, so subscriptions added after the view is recreated
     * stay active.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private void disposablesDispose() {
        disposables.clear();
    }

    @Override
    public void onDestroyView() {
        // Only a top-level fragment drops the back-pressed listener and, after super, its
        // navigation handler. A sub-fragment keeps both.
        if (mNavigationHandler != null && !isSubFragment()) {
            mNavigationHandler.setBackPressedListener(null);
        }
        disposablesDispose();
        super.onDestroyView();
        if (!isSubFragment()) {
            mNavigationHandler = null;
        }
    }

    public boolean isSubFragment() {
        return subFragment;
    }

    public void setSubFragment(boolean subFragment) {
        this.subFragment = subFragment;
    }

    protected int getDimenPixelSize(int resId) {
        // Returns 0 when the fragment is not attached, because getResources throws in that state.
        if (!isAdded()) return 0;
        return getResources().getDimensionPixelSize(resId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        // The background is reapplied first, then the subclass hook updateSettingsColor runs.
        updateBackgroundColor();
        updateSettingsColor();
    }

    protected void updateSettingsColor() {

    }

    /**
     * Host-side navigation that fragments receive through setNavigationHandler: opening and
     * closing fragments, the drawer, progress display, custom toolbars and back-press handling.
     * ToolbarMode has two values, OVER and OVERLAP, and initToolbar sets OVER.
     */
    public interface NavigationHandler {

        enum ToolbarMode {
            OVER,
            OVERLAP
        }

        void openFragment(Class<? extends BaseFragment> fragmentClass, boolean isBackStack, Bundle args);

        void openFragment(Class<? extends BaseFragment> fragmentClass, boolean isBackStack, Bundle args, boolean animated);

        void openRootFragment(Class<? extends BaseFragment> fragmentClass, Bundle args);

        void closeNavigationDrawer();

        void closeFragment(BaseFragment fragment);

        void setBackPressedListener(BackPressedListener listener);

        void hideProgress();

        void showProgress();

        void bindCustomToolbar(Toolbar customToolbar);

        void lockDrawer(boolean drawerIsLocked);

        void setToolbarMode(ToolbarMode mode);

        void openFromContents();

        interface BackPressedListener {
            boolean skipBackPressed();
        }

    }

}
