/*
 * Screen for Google sign-in, showing the signed-in profile, starting a backup sync, signing out
 * and deleting the account. initActions registers with SyncService and chooses between the
 * signed-out view and the user view from the locally saved User and the Firebase current user.
 * Sign-in results arrive through the OnAuthListener callbacks, which save the user, switch to the
 * user view and start a sync at once. Sync results arrive through the OnSyncListener callbacks.
 * One lazily created WaitDialog covers every long step, and whether it is showing and its text are
 * carried across saved instance state.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.jakewharton.rxbinding2.view.RxView;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.InfoDialog;
import org.soldalio.newbible.dialog.WaitDialog;
import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.service.auth.AuthType;
import org.soldalio.newbible.service.auth.FirebaseAuthService;
import org.soldalio.newbible.service.auth.GoogleAuthService;
import org.soldalio.newbible.service.auth.OnAuthListener;
import org.soldalio.newbible.service.auth.UserBuilder;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.sync.OnSyncListener;
import org.soldalio.newbible.service.sync.SyncService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SimpleImageLoader;
import org.soldalio.newbible.util.UserSettings;
import org.soldalio.newbible.view.CircleImageView;

/**
 * Implementing both listener interfaces lets the auth service and SyncService report straight back
 * to this fragment.
 */
public class SynchronizationFragment extends BaseFragment implements OnAuthListener, OnSyncListener {

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.divider2)
    View divider2;

    @BindView(R.id.divider3)
    View divider3;

    @BindView(R.id.divider4)
    View divider4;

    @BindView(R.id.authorizationView)
    View authorizationView;

    @BindView(R.id.userView)
    View userView;

    @BindView(R.id.googleView)
    View googleView;

    @BindView(R.id.socTextView)
    TextView socTextView;

    @BindView(R.id.socImageView)
    ImageView socImageView;

    @BindView(R.id.userNameTextView)
    TextView userNameTextView;

    @BindView(R.id.userEmailTextView)
    TextView userEmailTextView;

    @BindView(R.id.lastBackupTextView)
    TextView lastBackupTextView;

    @BindView(R.id.avatarImageView)
    CircleImageView avatarImageView;

    @BindView(R.id.avatarNameTextView)
    TextView avatarNameTextView;

    @BindView(R.id.syncView)
    View syncView;

    @BindView(R.id.syncCompleteTextView)
    TextView syncCompleteTextView;

    @BindView(R.id.changeAccountView)
    View changeAccountView;

    @BindView(R.id.clearDataView)
    View clearDataView;

    /**
     * The four title views are grouped so SettingsTextStyleUtil can color them all in one call.
     */
    @BindViews({R.id.authorizeWidthTextView, R.id.backupTitleTextView, R.id.changeAccountTitleTextView, R.id.clearDataTitleTextView})
    TextView[] textViews;

    /**
     * Null when no dialog exists. checkDialog creates it on demand and hideDialog or destroyDialog
     * drops it, so each use goes through checkDialog first.
     */
    private WaitDialog waitDialog;
    /**
     * Set to GOOGLE only when the user starts sign-in. A non-null value marks a sign-in in
     * progress, which decides whether onEvent forwards activity results and which type
     * onAuthComplete stamps on the user.
     */
    private AuthType authType;

    private UserSettings userSettings = UserSettings.getInstance();

    /**
     * Created lazily in updateEmptyUserView and reused on later calls.
     */
    private GoogleAuthService googleAuthService;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_synchronization;
    }

    @Override
    protected void initActions() {
        // The listener is added before prepareScreenState, because that path can reach
        // onAuthComplete and onSyncClick and start a sync whose result comes back through this
        // listener.
        SyncService.getInstance().addListener(this);
        mToolbar.setTitle(R.string.synchronization_title);

        checkDialog();

        prepareScreenState();

        // The day or night divider color is picked once and applied to all four dividers.
        int id = settings.isDayMode() ? R.color.synchronization_divider : R.color.divider_n;
        divider.setBackgroundResource(id);
        divider2.setBackgroundResource(id);
        divider3.setBackgroundResource(id);
        divider4.setBackgroundResource(id);

        SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
        SettingsTextStyleUtil.prepareSettingsTextColor(userNameTextView);
    }

    private void prepareScreenState() {

        // Cleared so that an onAuthComplete reached below keeps the built user's own auth type
        // instead of a stale one.
        authType = null;

        FirebaseAppDatabase database = new FirebaseAppDatabase();

        // && binds tighter than ||. The signed-out view is shown when there is neither a saved
        // user nor a Firebase user, or when the saved user's uid is empty. Example: saved user
        // null and Firebase user present skips this and reaches the next branch.
        if (userSettings.getUser() == null && (database.getCurrentUser() == null)
                || (userSettings.getUser() != null && userSettings.getUser().getUid().isEmpty())) {
            updateEmptyUserView();
            return;
        }

        // Signed in with Firebase but no locally saved user yet
        if (userSettings.getUser() == null) {
            FirebaseUser firebaseUser = database.getCurrentUser();
            onAuthComplete(UserBuilder.build(firebaseUser));
            return;
        }

        // A saved user with a non-empty uid is shown whatever the Firebase state is.
        updateUserView();
    }

    private void updateEmptyUserView() {

        authorizationView.setVisibility(View.VISIBLE);
        userView.setVisibility(View.GONE);

        if (googleAuthService == null) {
            googleAuthService = new GoogleAuthService(getActivity(), this);
        }

        // Clicks pass through networkFilter, so a tap while offline only shows a toast and does
        // not start sign-in.
        RxView.clicks(googleView)
                .filter(o -> networkFilter())
                .subscribe(o -> onGoogleClick());

    }

    private void onGoogleClick() {
        // Must be set before sign-in starts, or onEvent would drop the activity result that
        // carries the sign-in outcome.
        authType = AuthType.GOOGLE;
        showAuthorizeWaitDialog();
        googleAuthService.onGoogleClick();
    }

    private void showAuthorizeWaitDialog() {
        showDialog(R.string.synchronization_authorize_wait);
    }


    /**
     * The wait dialog stays up until onSyncComplete or onSyncError hides it.
     */
    private void onSyncClick() {
        showDialog(R.string.synchronization_sync_wait);
        SyncService.getInstance().startSync();
    }

    private void changeAccount() {
        showDialog(R.string.wait);
        // Local settings are cleared and the signed-out view is shown only after a fixed 3500 ms
        // delay. Posting through userView runs that work on the UI thread.
        FirebaseAuth.getInstance().signOut();

        userView.postDelayed(() -> {
            userSettings.clear();
            updateEmptyUserView();
            hideDialog();
        }, 3500);
    }

    private void clearDataClick() {
        // Only the positive button runs doClearData. The negative button has no listener and just
        // dismisses.
        AlertDialog dialog = new AlertDialog.Builder(getContext(), ColorUtil.getDialogThemeResId())
                .setMessage(R.string.are_you_sure)
                .setPositiveButton(R.string.yes, (d, which) -> doClearData())
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .create();

        dialog.show();

        BaseDialog.prepareBgColor(dialog);

    }

    /**
     * Clears user data through SyncService first, then tries to delete the Firebase account. It
     * stops with the dialog hidden when there is no Firebase user, no saved token, or no
     * credential for the saved auth type.
     */
    private void doClearData() {
        showDialog(R.string.wait);

        SyncService.clearUserData();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            hideDialog();
            return;
        }

        String token = userSettings.getUserToken();
        if (token == null || token.isEmpty()) {
            hideDialog();
            return;
        }

        AuthCredential credential = null;

        // Only GOOGLE builds a credential from the saved token. Any other auth type leaves it null
        // and ends at the check below.
        switch (userSettings.getUser().getAuthType()) {
            case GOOGLE:
                credential = GoogleAuthProvider.getCredential(token, null);
                break;
        }

        if (credential == null) {
            hideDialog();
            return;
        }

        // Re-authenticate before deleting the account
        user.reauthenticate(credential)
                .addOnCompleteListener(reauthTask -> {

                    // Deletion runs once re-authentication completes. A failed delete hides the
                    // dialog and shows the error toast, leaving local settings untouched.
                    user.delete().addOnCompleteListener(deleteTask -> {

                        if (!deleteTask.isSuccessful()) {
                            hideDialog();
                            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // After a successful delete, the same 3500 ms delayed reset as
                        // changeAccount runs, followed by the deleted-account toast.
                        userView.postDelayed(() -> {

                            userSettings.clear();
                            updateEmptyUserView();
                            hideDialog();
                            Toast.makeText(getContext(), R.string.account_deleted, Toast.LENGTH_LONG).show();

                        }, 3500);

                    });
                });

    }

    /**
     * Needs a saved user in userSettings. Fills in the profile and shows the last sync time and
     * provider label. The avatar is fetched over the network only when connected, and it falls
     * back to an initial letter when offline or when loading fails.
     */
    private void updateUserView() {

        authorizationView.setVisibility(View.GONE);
        userView.setVisibility(View.VISIBLE);

        userNameTextView.setText(userSettings.getUser().getName());
        userEmailTextView.setText(userSettings.getUser().getEmail());

        syncCompleteTextView.setVisibility(View.GONE);

        if (NetworkService.isConnect()) {

            avatarNameTextView.setVisibility(View.GONE);

            // The image is fetched on the network schedulers. Any load error is routed to
            // showEmptyUserIcon instead of failing.
            SimpleImageLoader.loadObservable(userSettings.getUser().getIconUrl())
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(avatarImageView::setImageBitmap, e -> showEmptyUserIcon());
        } else {
            showEmptyUserIcon();
        }

        updateSyncTime();

        updateSocView();

        // Closes any wait dialog left over from sign-in. onCompleteSaveUser opens a new one right
        // after through onSyncClick.
        hideDialog();

        RxView.clicks(syncView)
                .filter(o -> networkFilter())
                .subscribe(o -> onSyncClick());

        RxView.clicks(changeAccountView).subscribe(o -> changeAccount());
        RxView.clicks(clearDataView).subscribe(o -> clearDataClick());
    }

    private void showEmptyUserIcon() {

        avatarNameTextView.setVisibility(View.VISIBLE);
        // Needs a non-empty name; for example "john" shows "J".
        avatarNameTextView.setText(userSettings.getUser().getName().substring(0, 1).toUpperCase());
        avatarImageView.setBackgroundResource(R.drawable.item_action_color);

        ColorUtil.prepareColorView(avatarImageView, R.color.colorPrimary);


    }


    /**
     * A saved user with any non-null auth type gets the Google label and icon. A missing user or
     * missing auth type hides both.
     */
    private void updateSocView() {

        if (userSettings.getUser() == null
                || userSettings.getUser().getAuthType() == null) {
            socTextView.setVisibility(View.GONE);
            socImageView.setVisibility(View.GONE);
            return;
        }

        socTextView.setVisibility(View.VISIBLE);
        socImageView.setVisibility(View.VISIBLE);

        socTextView.setText(R.string.synchronization_google);
        socImageView.setImageResource(R.drawable.google_plus);
    }

    /**
     * Used as an Rx filter: returning false drops the click, and the toast tells the user why.
     */
    private boolean networkFilter() {
        if (!NetworkService.isConnect()) {
            Toast.makeText(getContext(), R.string.synchronization_no_network, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void updateSyncTime() {

        // Returns early when the fragment is not attached, because getString and getActivity need
        // a host.
        if (!isAdded()) return;

        // Placeholder kept when the stored last-sync time is 0 or negative, meaning no sync was
        // recorded.
        String lastSync = " - ";
        if (userSettings.getLastSync() > 0) {
            long lastSyncMls = userSettings.getLastSync();
            lastSync = DateUtil.getInstance().getSyncTime(lastSyncMls, getActivity());
        }

        lastBackupTextView.setText(getString(R.string.synchronization_backup_last, lastSync));
    }

    /**
     * Forwards activity results to googleAuthService only while a sign-in started here is in
     * progress. onResume also calls it with an event held by FirebaseAuthService.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMainActivityResultEvent event) {

        if (authType == null) return;

        googleAuthService.onMainActivityResultEvent(event);
    }

    @Override
    public void onAuthComplete(User user) {
        // A null user means sign-in produced no account, so the in-progress marker is cleared.
        if (user == null) {
            authType = null;
            return;
        }

        // Stamps the type chosen on this screen onto the user. Example: authType GOOGLE gives the
        // user GOOGLE, while authType null and a user already typed keeps the user's type.
        if (authType != null || user.getAuthType() == null) {
            user.setAuthType(authType);
        }

        onCompleteSaveUser(user);

        // The held event is cleared so onResume does not replay an already handled result.
        FirebaseAuthService.setEvent(null);
    }

    @Override
    public void onAuthError(String error) {
        authType = null;
        FirebaseAuthService.setEvent(null);
        hideDialog();
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthError(int error) {
        authType = null;
        FirebaseAuthService.setEvent(null);
        hideDialog();
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Persists the user, switches to the user view and then starts a sync straight away.
     */
    public void onCompleteSaveUser(User user) {

        userSettings.setUser(user);
        userSettings.save();

        updateUserView();

        onSyncClick();
    }

    @Override
    public void onResume() {
        super.onResume();

        // An event held by FirebaseAuthService is replayed here, once the fragment is resumed.
        if (FirebaseAuthService.isEvent()) {
            onEvent(FirebaseAuthService.getEvent());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) outState = new Bundle();

        // waitDialog may be null after hideDialog, so one is created here just to read its state.
        checkDialog();

        // These keys are read back in onActivityCreated.
        outState.putBoolean("showingWait", waitDialog.isShowing());
        outState.putString("waitText", waitDialog.getText());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog is shown again, with its saved text, only if it was showing when state was
        // saved.
        if (savedInstanceState == null) return;

        boolean showingWait = savedInstanceState.getBoolean("showingWait", false);

        if (!showingWait) return;

        String waitText = savedInstanceState.getString("waitText", "");

        showDialog(waitText);
    }

    @Override
    public void onSyncComplete() {
        hideDialog();

        // The current time is saved as the last sync before the label is refreshed, so
        // updateSyncTime shows this sync.
        userSettings.setLastSync(System.currentTimeMillis());
        userSettings.save();
        updateSyncTime();
        syncCompleteTextView.setVisibility(View.VISIBLE);
        Toast.makeText(getContext(), R.string.synchronization_complete, Toast.LENGTH_LONG).show();

        // Other screens learn of the finished sync through this EventBus post.
        EventBus.getDefault().post(new SyncCompleteEvent(true));
    }

    @Override
    public void onSyncError() {
        hideDialog();
        InfoDialog.show(getContext(), R.string.synchronization_error);
    }

    @Override
    public void onDestroy() {

        // Dismisses the dialog and undoes the addListener made in initActions before the fragment
        // goes away.
        destroyDialog();

        if (googleAuthService != null) {
            googleAuthService.onDestroy();
        }

        SyncService.getInstance().removeListener(this);
        super.onDestroy();
    }

    public void showDialog(String text) {
        checkDialog();
        waitDialog.show(text);
    }

    public void showDialog(@StringRes int resId) {
        checkDialog();
        waitDialog.show(resId);
    }

    /**
     * Hides the dialog and then discards it, so the next showDialog builds a fresh one.
     */
    public void hideDialog() {
        checkDialog();
        waitDialog.hide();
        destroyDialog();
    }

    private void checkDialog() {
        if (waitDialog != null) return;
        waitDialog = new WaitDialog(getContext());
    }

    public void destroyDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
