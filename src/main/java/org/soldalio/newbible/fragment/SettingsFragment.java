/*
 * Shows the settings screen: an expandable settings list with a live example panel above it. The
 * adapter's listener forwards every setting change to SettingsExampleHolder, and collapsing the
 * colour section re-applies day or night mode to the example. Scroll and expansion state are
 * written in onSaveInstanceState and restored in initActions from the bundle kept in onCreate. A
 * "scrollToSoundSettings" argument makes the screen expand and scroll to the sound section.
 */
package org.soldalio.newbible.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.SettingsExpandableAdapter;
import org.soldalio.newbible.view.holder.SettingsExampleHolder;

public class SettingsFragment extends BaseFragment {

    @BindView(R.id.exampleRelativeLayout)
    RelativeLayout exampleRelativeLayout;
    @BindView(R.id.settingsView)
    RelativeLayout settingsView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.divider)
    View divider;

    private LinearLayoutManager layoutManager;
    /**
     * Read from the saved bundle in onCreate and applied in initActions once the list exists.
     */
    private Parcelable layoutManagerState;
    private SettingsExpandableAdapter adapter;

    private SettingsExampleHolder settingsExampleHolder;
    /**
     * Kept because the adapter, which restores expansion state from it, is only created later in
     * initActions.
     */
    private Bundle savedInstanceState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            layoutManagerState = savedInstanceState.getParcelable("layoutManagerStateSettings");
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.settings_title);
        // The divider colour follows the day or night mode.
        divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider : R.color.divider_n);

        boolean needScrollToSoundSettings = false;
        if (getArguments() != null) {
            // No arguments or no key means no scroll.
            needScrollToSoundSettings = getArguments().getBoolean("scrollToSoundSettings", false);
        }

        // Inflated without attaching, then added explicitly, so the holder built next can find the
        // panel's views inside the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.panel_settings_example, exampleRelativeLayout, false);
        exampleRelativeLayout.addView(view);

        settingsExampleHolder = new SettingsExampleHolder(exampleRelativeLayout);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Adds indent_large spacing above the first and below the last row.
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));

        adapter = SettingsExpandableAdapter.create(new SettingsHolderListener() {
            @Override
            public void onSettingsChange() {
                settingsExampleHolder.onSettingsChange();
            }

            @Override
            public void onSettingsChange(boolean isDay) {
                settingsExampleHolder.onSettingsChange(isDay);
            }

            @Override
            public void onTtsDeviceSettingsViewClick() {
                onOpenTTSDeviceSettingsScreen();
            }
        });
        adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentExpanded(int parentPosition) {
                // Empty
            }

            @Override
            public void onParentCollapsed(int parentPosition) {
                if (adapter.isColorSection(parentPosition)) {
                    settingsExampleHolder.onSettingsChange(settings.isDayMode());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Applied after the adapter is attached to the list.
        if (layoutManagerState != null) {
            layoutManager.onRestoreInstanceState(layoutManagerState);
        }

        // Reads the expansion state the adapter wrote into the same bundle in onSaveInstanceState.
        if (savedInstanceState != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }

        // Runs after state restoration, so a requested scroll comes last.
        scrollToSoundSettings(needScrollToSoundSettings);
    }

    private void scrollToSoundSettings(boolean needScrollToSoundSettings) {
        if (!needScrollToSoundSettings) {
            return;
        }

        int soundPosition = adapter.getSoundPosition();
        // A negative position means the adapter has no sound section, so nothing happens.
        if (soundPosition < 0) {
            return;
        }

        // The section is expanded before scrolling so its children are in the list.
        adapter.expandParent(soundPosition);
        recyclerView.scrollToPosition(soundPosition);
    }

    private void onOpenTTSDeviceSettingsScreen() {
        try {
            Intent intent = new Intent();
            // Opens the system text-to-speech settings by action string; any exception, such as no
            // activity handling the action, is swallowed and the screen stays open.
            intent.setAction("com.android.settings.TTS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ignored) {
            //ignore
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null bundle is replaced so the state below can still be written.
        outState = outState == null ? new Bundle() : outState;
        // The key must match the one read in onCreate.
        outState.putParcelable("layoutManagerStateSettings", layoutManager.onSaveInstanceState());
        super.onSaveInstanceState(outState);
        // The adapter is null if state is saved before initActions has run.
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        // Null when initActions never ran.
        if (settingsExampleHolder != null) {
            settingsExampleHolder.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected int getFragmentTheme() {
        return R.style.SettingsFragment;
    }
}
