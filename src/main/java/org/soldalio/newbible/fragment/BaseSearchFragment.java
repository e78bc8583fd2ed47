/*
 * Builds a search screen with a text box that offers suggestions from search history, exact-phrase
 * and partial checkboxes, and radio buttons that set the scope. Every user action ends in
 * makeSearch, which cleans and checks the text and passes valid text to the subclass through
 * onSearchTextSubmit. Suggestions run as a separate stream: typing is debounced and filtered,
 * looked up off the main thread through getHintModels, and shown by swapping the adapter's cursor.
 * Subclasses supply the last search, the submit handling and whether results exist. That last flag
 * is saved across recreation so onActivityCreated can run the search again.
 */
package org.soldalio.newbible.fragment;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public abstract class BaseSearchFragment extends BaseFragment {

    @BindView(R.id.headerContainer)
    View headerContainer;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.customSearchIconView)
    ImageView customSearchIconView;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchEdit;
    @BindView(R.id.customSearchCancelView)
    ImageView customSearchCancelView;
    @BindView(R.id.exactPhraseCheckBox)
    AppCompatCheckBox exactPhraseCheckBox;
    @BindView(R.id.partialContainer)
    View partialContainer;
    @BindView(R.id.partialCheckBox)
    AppCompatCheckBox partialCheckBox;
    @BindView(R.id.exactPhraseTextView)
    TextView exactPhraseTextView;
    @BindView(R.id.partialTextView)
    TextView partialTextView;
    @BindView(R.id.search_radio_group)
    RadioGroup searchRadioGroup;
    @BindView(R.id.search_radio_all)
    RadioButton searchRadioAll;
    @BindView(R.id.search_radio_ot)
    RadioButton searchRadioOt;
    @BindView(R.id.search_radio_nt)
    RadioButton searchRadioNt;
    @BindView(R.id.search_radio_ap)
    RadioButton searchRadioAp;
    @BindView(R.id.search_radio_current)
    RadioButton searchRadioCurrent;
    @BindView(R.id.searchResultPanel)
    View searchResultPanel;
    @BindView(R.id.resultCountPanel)
    View resultCountPanel;
    @BindView(R.id.copySharePanel)
    View copySharePanel;
    @BindView(R.id.searchResultTextView)
    TextView searchResultTextView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initActions and shared by the autocomplete box, the suggestion click handler and
     * changeCursor, so those work only after initActions has run.
     */
    private ContentSearchAdapter searchAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // init local toolbar
        if (localToolbar != null) {
            updateToolbar();
        }
    }

    @Override
    protected void initActions() {
        // init local colors & icons
        ColorUtil.getInstance().setTextColor(exactPhraseTextView);
        ColorUtil.getInstance().setTextColor(partialTextView);
        ColorUtil.getInstance().setIconColorState(customSearchIconView);
        ColorUtil.getInstance().setIconColorState(customSearchCancelView);

        // Picks the day or night colour variant from the current display mode; the checkbox tint
        // below uses the same choice.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);

        ColorStateList buttonColorStateList = ContextCompat.getColorStateList(getContext(), Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
        CompoundButtonCompat.setButtonTintList(exactPhraseCheckBox, buttonColorStateList);
        CompoundButtonCompat.setButtonTintList(partialCheckBox, buttonColorStateList);

        // searchEdit View Panel
        headerContainer.setBackgroundResource(getToolBarBackgroundResource());

        // Clearing the text does emit on the suggestion stream, but the length filter drops the
        // empty string, so no history lookup follows.
        customSearchCancelView.setOnClickListener(view -> searchEdit.setText(""));
        searchResultTextView.setVisibility(View.GONE);

        searchEdit.setFocusable(true);
        // The text is restored before the subscription below is made. The stream's first emission
        // carries this current text and skip(1) drops it, so restoring the last search fetches no
        // suggestions.
        searchEdit.setText(getLastSearch());
        searchEdit.setSelection(searchEdit.length());
        // Only the keyboard's search action runs a search. Returning false for other actions
        // leaves them to the default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                makeSearch();
                return true;
            }
            return false;
        });
        updateToolbar();
        searchAdapter = new ContentSearchAdapter(getContext(), null);
        searchEdit.setAdapter(searchAdapter);
        // Starts the adapter on an empty cursor with _id and TITLE columns, so no suggestions show
        // before the user types.
        searchAdapter.changeCursor(new MatrixCursor(new String[]{"_id", "TITLE"}));
        searchAdapter.notifyDataSetChanged();

        // Skips the initial value and waits 200 ms after the last keystroke, so typing "grace"
        // quickly makes one lookup. Queries shorter than 2 characters are ignored. switchMap drops
        // the result of an older lookup once a newer query arrives, and the cursor is delivered
        // back on the main thread.
        addDisposable(RxTextView.textChanges(searchEdit)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .filter(s -> s.length() >= 2)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changeCursor));

        // Picking a suggestion copies its text into the box, moves the caret to the end and
        // searches at once.
        searchEdit.setOnItemClickListener((parent, view, position, id) -> {
                    searchEdit.setText(searchAdapter.getItemText(position));
                    searchEdit.setSelection(searchEdit.length());
                    makeSearch();
                }
        );

        // The stored value is set before the listener is attached, so restoring it does not
        // trigger a search. Each later toggle saves the setting and reruns the search.
        exactPhraseCheckBox.setChecked(settings.isSearchExactPhrase());
        exactPhraseCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSearchExactPhrase(isChecked);
            settings.save();
            makeSearch();
        });

        partialCheckBox.setChecked(settings.isSearchPartial());
        partialCheckBox.setOnCheckedChangeListener((view, isChecked) -> {
            settings.setSearchPartial(isChecked);
            settings.save();
            makeSearch();
        });

        // Each scope button reruns the search; getSearchType reads whichever button is checked at
        // that moment.
        searchRadioAll.setOnClickListener(v -> makeSearch());
        searchRadioOt.setOnClickListener(v -> makeSearch());
        searchRadioNt.setOnClickListener(v -> makeSearch());
        searchRadioAp.setOnClickListener(v -> makeSearch());
        searchRadioCurrent.setOnClickListener(v -> makeSearch());
        // Once hidden, this button can be checked only through prepareSearchRadioButtons.
        searchRadioAp.setVisibility(View.GONE);
        BackStackService.getInstance().addType(null, -1, -1);
    }

    /**
     * Hides the shadow, switches navigation to overlap mode, binds localToolbar as the custom
     * toolbar and hides the shared mToolbar. It is called again on return from the back stack, so
     * the shared toolbar stays hidden.
     */
    private void updateToolbar() {
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        updateToolbarState(localToolbar);
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        updateToolbar();
    }

    protected void setCurrentChapter(String title) {
        searchRadioCurrent.setText(title);
    }

    /**
     * setChecked does not fire the buttons' click listeners, so presetting the scope here starts
     * no search. ALL and any unlisted value check the All button.
     */
    protected void prepareSearchRadioButtons(SearchType searchType) {
        switch (searchType) {
            case OT:
                searchRadioOt.setChecked(true);
                break;
            case NT:
                searchRadioNt.setChecked(true);
                break;
            case AP:
                searchRadioAp.setChecked(true);
                break;
            case CURRENT:
                searchRadioCurrent.setChecked(true);
                break;
            case ALL:
            default:
                searchRadioAll.setChecked(true);
                break;
        }
    }

    protected abstract boolean isEmptyModels();

    protected abstract String getLastSearch();

    protected abstract void onSearchTextSubmit(String text);

    protected Observable<MatrixCursor> getHintModels(String query) {
        return SearchHistoryService.getInstance().searchObservable(query);
    }

    private void changeCursor(Cursor cursor) {
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Reverse of prepareSearchRadioButtons; falls back to ALL when none of the other buttons is
     * checked.
     */
    protected SearchType getSearchType() {
        if (searchRadioOt.isChecked()) {
            return SearchType.OT;
        }
        if (searchRadioNt.isChecked()) {
            return SearchType.NT;
        }
        if (searchRadioAp.isChecked()) {
            return SearchType.AP;
        }
        if (searchRadioCurrent.isChecked()) {
            return SearchType.CURRENT;
        }
        return SearchType.ALL;
    }

    protected boolean isExactPhrase() {
        return exactPhraseCheckBox.isChecked();
    }

    protected boolean isPartial() {
        return partialCheckBox.isChecked();
    }

    protected String getSearchText() {
        // Trims first and removes parentheses afterwards, so "( grace )" becomes " grace " with
        // its inner spaces kept.
        return searchEdit.getText().toString().trim().replace("(", "").replace(")", "");
    }

    /**
     * Empty text, or text rejected by checkSearchText, returns without notifying the subclass.
     */
    protected void makeSearch() {
        String searchText = getSearchText();
        if (TextUtils.isEmpty(searchText) || !checkSearchText(searchText)) {
            return;
        }
        onSearchTextSubmit(searchText);
    }

    /**
     * Requires at least 2 characters after cleaning; for example "a" is rejected and "ab" passes.
     * Subclasses may override this check.
     */
    protected boolean checkSearchText(String searchText) {
        return searchText.length() >= 2
                && !searchText.equals("<")
                && !searchText.equals(">");
    }

    protected void updateSearchResult(int size) {
        // The count is passed as a string argument to the search_result format, and the label is
        // shown only from this point on, since initActions hides it.
        searchResultTextView.setText(getString(R.string.search_result, Integer.toString(size)));
        searchResultTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Creates a bundle if none is given, then records whether the subclass currently holds
        // results under "searchResult".
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putBoolean("searchResult", !isEmptyModels());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the saved state says results existed, the search runs again right away. Hiding the
        // keyboard is posted 300 ms later on searchEdit.
        if (savedInstanceState != null && savedInstanceState.getBoolean("searchResult", false)) {
            searchEdit.postDelayed(this::hideKeyBoard, 300);
            makeSearch();
        }
    }
}
