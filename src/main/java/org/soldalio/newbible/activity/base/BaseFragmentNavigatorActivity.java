/*
 * Hosts a stack of BaseFragment screens in one container, sharing a single toolbar and progress
 * view among them. Opening a fragment adds it on top of the current one and names its back stack
 * entry with the fragment's tag, and the screen beneath is then hidden. Closing shows and
 * refreshes the screen beneath before the top one is popped. Back presses go first to an optional
 * listener, then to the top fragment's onClose when more than one entry is stacked; otherwise the
 * activity finishes. EventBus registration follows onStart and onStop, and subclasses supply the
 * first screen and may replace the layout.
 */
package org.soldalio.newbible.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.Settings;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Subclasses must implement openDefaultFragment, and the layout from getContentViewId must contain
 * the container, toolbar and progressView ids that mapViews looks up.
 */
public abstract class BaseFragmentNavigatorActivity extends AppCompatActivity implements BaseFragment.NavigationHandler {

	/**
	 * The tag comes from the concrete subclass name, so log lines show which activity wrote them.
	 */
	protected String mTAG = getClass().getSimpleName();

	protected ViewGroup mContentContainer;
	protected Toolbar mToolbar;

	private View progressView;
	/**
	 * Fragments set this through setBackPressedListener. When it is null, back presses go straight
	 * to the back stack handling.
	 */
	protected BackPressedListener backPressedListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If inflation fails, the activity closes and returns before mapViews, which would
		// otherwise dereference views that do not exist.
		try {
			setContentView(getContentViewId());
		} catch (Exception e) {
			Log.e(e.getMessage(), e.getMessage(), e);
			finish();
			return;
		}

		mapViews();
		initActions();

		// A fresh start opens the first screen. After recreation the fragment manager has already
		// re-added the fragments, so opening the first screen again would stack a duplicate.
		if (savedInstanceState == null) {
			openDefaultFragment();
		} else {
			/**
			 * fragments are already added after restoring, but their listeners and toolbar need to be updated
			 */
			restoreFragments();
		}
	}

	protected abstract void openDefaultFragment();

	@Override
	protected void onStart() {
		super.onStart();
		// The activity is registered only while started, so events posted while it is stopped are
		// not delivered here.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Object o) {
	}

	protected void mapViews() {
		mContentContainer = findViewById(R.id.container);
		mToolbar = findViewById(matthew.henry.complete.bible.commentary.R.id.toolbar);
		progressView = findViewById(matthew.henry.complete.bible.commentary.R.id.progressView);
		// The background colour is chosen once, at creation, from the day or night setting. A mode
		// change shows only after the activity is recreated.
		mContentContainer.setBackgroundColor(ContextCompat.getColor(this, Settings.getInstance().isDayMode() ? matthew.henry.complete.bible.commentary.R.color.window_background : matthew.henry.complete.bible.commentary.R.color.window_background_n));
	}

	protected void initActions() {
		mToolbar.setNavigationIcon(matthew.henry.complete.bible.commentary.R.drawable.ic_arrow_back_white_24dp);
		// The soft keyboard is hidden before going back so that it does not stay open over the
		// previous screen.
		mToolbar.setNavigationOnClickListener(v -> {
			hideKeyboard();
			onBackPressed();
		});
	}

	protected void restoreFragments() {
		/**
		 * restore navigation handler and toolbar of all fragments, hide all but the top one
		 */
		FragmentManager fm = getSupportFragmentManager();
		for (Fragment f : fm.getFragments()) {
			if (f instanceof BaseFragment) {
				((BaseFragment) f).setNavigationHandler(this);
				((BaseFragment) f).initToolbar(mToolbar);
				((BaseFragment) f).updateToolbarState();
			}
		}

		FragmentTransaction ft = fm.beginTransaction();
		// Every entry except the last is hidden, so only the top fragment stays visible. For
		// example, with three entries, indices 0 and 1 are hidden.
		for (int i = 0; i < fm.getBackStackEntryCount() - 1; i++) {
			Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
			ft.hide(f);
		}
		// commitAllowingStateLoss lets this run even after the state has been saved, at the cost
		// of possibly losing the change if the activity is recreated.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addBackStack, @Nullable Bundle bundle) {
		doOpenFragment(fragmentClass, addBackStack, bundle);
	}

	/**
	 * This overload always hides the previous fragment after adding the new one.
	 */
	protected void doOpenFragment(Class<? extends BaseFragment> fragmentClass, boolean addBackStack, @Nullable Bundle bundle) {
		doOpenFragment(fragmentClass, addBackStack, bundle, true);
	}

	@Override
	public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addBackStack, @Nullable Bundle bundle, boolean needRemeberPreviousFragment) {
		doOpenFragment(fragmentClass, addBackStack, bundle, true);
	}

	protected void doOpenFragment(Class<? extends BaseFragment> fragmentClass, boolean addBackStack, @Nullable Bundle bundle, boolean needRemeberPreviousFragment) {
		try {
			/**
			 * for fire interface event
			 */
			EventBus.getDefault().post(new OnOpenFragmentEvent());

			final BaseFragment fragment = fragmentClass.newInstance();
			fragment.setHasOptionsMenu(true);
			fragment.setArguments(bundle);
			fragment.setNavigationHandler(this);
			// Toolbar setup happens before the transaction commits, so the toolbar already matches
			// the new screen when it appears.
			fragment.initToolbar(mToolbar);
			fragment.updateToolbarState();

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// The tag doubles as the back stack entry name, which is how the other methods find a
			// fragment from a back stack entry.
			final String tag = getTag(fragment);
			ft.add(R.id.container, fragment, tag);
			if (addBackStack) {
				ft.addToBackStack(tag);
			}
			ft.commitAllowingStateLoss();

			// The previous screen is hidden rather than removed, so it keeps its views and state
			// and updateFromBackPressed can show it again.
			if (needRemeberPreviousFragment) {
				// A zero delay still posts to the handler. The hide therefore runs after the
				// committed add has executed, when the second-from-top entry is the previous
				// screen.
				hideLastFragment(0L);
			}
		} catch (Exception e) {
			Log.e(mTAG, Log.getStackTraceString(e));
		}
	}

	@Override
	public void openRootFragment(Class<? extends BaseFragment> fragmentClass, @Nullable Bundle bundle) {
		// Each back stack entry is popped inclusively, and then the given fragment opens as a new
		// back-stacked root. If popping fails, the error is logged and the fragment still opens.
		try {
			FragmentManager fm = getSupportFragmentManager();
			for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
				getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e.getMessage(), e);
		}
		openFragment(fragmentClass, true, bundle);
	}

	@Override
	public void closeFragment(BaseFragment baseFragment) {
		try {
			// The fragment below is shown and refreshed before the pop, so the toolbar reflects it
			// once the top one is gone.
			updateFromBackPressed();
			hideKeyboard();
		} catch (Exception e) {
			Log.e(e.getMessage(), e.getMessage(), e);
		}

		// Calling super.onBackPressed instead of this class's override skips the listener and
		// onClose routing and simply pops the top entry.
		super.onBackPressed();
	}

	@Override
	public void closeNavigationDrawer() {
	}

	@Override
	public void bindCustomToolbar(Toolbar toolbar) {

	}

	@Override
	public void setToolbarMode(ToolbarMode toolbarMode) {
		// The cast assumes the container's parent is a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentContainer.getLayoutParams();
		switch (toolbarMode) {
			// OVERLAP lets the content start under the toolbar. OVER places the content below the
			// toolbar by using the theme's action bar height as the top margin.
			case OVERLAP: {
				params.topMargin = 0;
				break;
			}
			case OVER: {
				final TypedArray styledAttributes = obtainStyledAttributes(new int[] {R.attr.actionBarSize});
				// The margin falls back to 0 when the theme attribute holds no dimension, and the
				// TypedArray is recycled after this single read.
				params.topMargin = styledAttributes.getDimensionPixelSize(0, 0);
				styledAttributes.recycle();
				break;
			}
		}
		mContentContainer.setLayoutParams(params);
	}

	@Override
	public void setBackPressedListener(@Nullable BackPressedListener backPressedListener) {
		this.backPressedListener = backPressedListener;
	}

	@Override
	public void onBackPressed() {
		// A listener that returns true consumes the back press completely.
		if (backPressedListener != null) {
			if (backPressedListener.skipBackPressed()) {
				return;
			}
		}

		FragmentManager fm = getSupportFragmentManager();
		// With two or more entries, the top fragment handles its own closing. With one entry or
		// none, back finishes the activity rather than leaving an empty container.
		if (fm.getBackStackEntryCount() > 1) {
			Fragment f = fm.findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
			if (f instanceof BaseFragment) {
				((BaseFragment) f).onClose();
			}
		} else {
			finish();
		}
	}

	/**
	 * The hide runs on a main-thread handler after the given delay and is skipped if the activity
	 * is finishing by then. With entries A, B and C, index count minus 2 is B, the screen under
	 * the newly added C.
	 */
	protected void hideLastFragment(long timer) {
		new Handler().postDelayed(() -> {
			if (isFinishing()) {
				return;
			}

			try {
				FragmentManager fm = getSupportFragmentManager();
				if (fm.getBackStackEntryCount() > 1) {
					Fragment f = fm.findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName());
					FragmentTransaction ft = fm.beginTransaction();
					ft.hide(f);
					ft.commitAllowingStateLoss();
				}
			} catch (Exception e) {
				Log.e(e.getMessage(), e.getMessage(), e);
			}
		}, timer);
	}

	protected String getTag(Fragment f) {
		// The hash code suffix gives two instances of the same class different tags, as long as
		// their hash codes differ.
		return f.getClass().getSimpleName() + "_" + f.hashCode();
	}

	protected void updateFromBackPressed() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 1) {
			// The second-from-top entry is the screen that becomes visible once the top one is
			// popped.
			Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName());
			if (f instanceof BaseFragment) {
				((BaseFragment) f).onResumeFromBackStack();
				((BaseFragment) f).initToolbar(mToolbar);
				((BaseFragment) f).updateToolbarState();
			}

			// The show runs whether or not the fragment is a BaseFragment, so any fragment below
			// becomes visible.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.show(f);
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every non-null fragment receives the result, so each one must ignore request codes it
		// did not use.
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (f != null) {
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	protected void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token from which to hide the keyboard.
		if (getCurrentFocus() == null) {
			return;
		}
		IBinder binder = getCurrentFocus().getWindowToken();
		if (binder != null) {
			imm.hideSoftInputFromWindow(binder, 0);
		}
	}

	@Override
	public void showProgress() {
		// isFinishing is checked both before posting and inside the runnable, because the activity
		// may start finishing before the UI thread runs it. Using runOnUiThread lets callers on
		// background threads use this method.
		if (isFinishing()) {
			return;
		}

		runOnUiThread(() -> {
			if (isFinishing()) {
				return;
			}
			progressView.setVisibility(View.VISIBLE);
		});
	}

	@Override
	public void hideProgress() {
		if (isFinishing()) {
			return;
		}

		runOnUiThread(() -> {
			if (isFinishing()) {
				return;
			}
			progressView.setVisibility(View.GONE);
		});
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
		// by this activity.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/**
	 * Subclasses may override this to use another layout, which must still contain the views that
	 * mapViews looks up.
	 */
	protected int getContentViewId() {
		return matthew.henry.complete.bible.commentary.R.layout.activity_main;
	}
}
