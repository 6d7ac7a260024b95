/*
 * Base fragment that owns a network proxy, routes its callbacks and wires a shared title bar.
 * onCreate builds an AINetworkProxy that reports back to this fragment. onCreateView takes the
 * subclass layout from createContentView and passes it to bindViews. Errors go through onError,
 * which handles two server codes itself and forwards the others to handleError. Analysis results
 * reach handleAnalysisResult only while the view is alive, and onDestroyView cancels outstanding
 * requests. The UI helpers post runnables to the activity's UI thread, so they can be called from
 * any thread.
 */
package com.quadanix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.chat.ChatFragment;
import app.dialog.AlertDialog;
import app.dialog.AlertDialogBuilder;
import app.dialog.LoadingDialog;
import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.AppUtils;

import com.quadanix.R;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.INetworkListener;
import com.network.networkmanager.network.VolleyManager;
import com.network.networkmanager.network.model.AIID;

public class BaseNetworkFragment extends Fragment implements INetworkListener, View.OnClickListener {
    public AINetworkProxy networkProxy;
    public boolean viewDestroyed = false;

    public TextView backText;
    public ImageView backIcon;

    public LoadingDialog loadingDialog;
    public AlertDialog updateDialog;

    public View statusBarView;

    /**
     * Subclasses override this to inflate their layout. onCreateView passes the result straight to
     * bindViews, which calls findViewById on it, so an override must return a non-null view.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Looks up the common title-bar views by id. Each view is optional and is wired only when the
     * subclass layout contains it. Taps on the back text and back icon go to this fragment's
     * onClick, which subclasses override.
     */
    public void bindViews(View contentView) {
        backText = contentView.findViewById(R.id.tvBack);
        backIcon = contentView.findViewById(R.id.ivBack);
        TextView textView =  (TextView) contentView.findViewById(R.id.tvTitle);
        statusBarView = contentView.findViewById(R.id.status_bar_view);
        View linearLayout = contentView.findViewById(R.id.ll_title);
        if (backText != null) {
            backText.setOnClickListener(this);
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(this);
        }
        // The spacer is set to full width and to the status bar height for the current activity,
        // so the content starts below the status bar.
        if (statusBarView != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.getStatusBarHeight(getActivity()));
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * Hook for errors that onError does not consume. It is empty by default.
     */
    public void handleError(final AIID AIID, final String message) {

    }

    /**
     * Hook for parsed results. onAnalysisResult calls it only while the fragment is added and its
     * view exists.
     */
    public void handleAnalysisResult(AIID AIID, AIAnalysisResult result) {

    }

    /**
     * This method is final, so subclasses cannot skip the shared codes. For code 0001 it clears
     * the saved user info and invite code, opens login, and then still reaches handleError. For
     * code 0042 it shows the update dialog and returns without calling handleError.
     */
    @Override
    public final void onError(AIID AIID, String code, String message) {
        if ("0001".equalsIgnoreCase(code)) {
            AppSettingsStore.getInstance().saveUserInfo(null);
            AppSettingsStore.getInstance().saveInviteCode("");
            AccountNavigator.toLogin(getActivity(), "");
        } else if ("0042".equalsIgnoreCase(code)) {
            // The dialog is built once and reused, so repeated 0042 errors never stack dialogs. It
            // cannot be cancelled, and its confirm button is ActionClickListener kind 0, which
            // opens the app market.
            if (updateDialog == null) {
                AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
                builder.message = "当前APP已有新版本，请前往应用商店更新最新版本";
                builder.cancelable = false;
                builder.confirmText = "去升级";
                builder.confirmListener = new ActionClickListener(0, BaseNetworkFragment.this);
                updateDialog = builder.create();
            }
            // If the dialog is already visible, a repeat error does nothing.
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
            return;
        }
        handleError(AIID, message);
    }

    /**
     * Raw string results are ignored; only parsed analysis results reach subclasses.
     */
    @Override
    public final void onResult(AIID AIID, String result) {

    }

    @Override
    public final void onAnalysisResult(AIID AIID, AIAnalysisResult result) {
        // Replies can arrive after the view is torn down or the fragment is detached. These checks
        // drop such replies, so handleAnalysisResult can assume its views exist.
        if (viewDestroyed == false && this.isAdded() && getView() != null) {
            handleAnalysisResult(AIID, result);
        }
    }

    @Override
    public void onClick(View view) {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarStyle(getActivity(), true);

        // The request queue comes from the application context rather than the activity, and this
        // fragment is the listener for every reply.
        networkProxy = new AINetworkProxy(
                VolleyManager.getRequestQueue(getActivity().getApplicationContext(), null, null, null), this);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is reset here because a fragment can get a new view after onDestroyView has set
        // it.
        viewDestroyed = false;
        View contentView = createContentView(inflater, container);
        bindViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before cancelling, so any reply still on its way is dropped by
        // onAnalysisResult.
        viewDestroyed = true;
        if (networkProxy != null) {
            networkProxy.cancelAllRequest();
        }
    }

    /**
     * Posts msg to url with the given encryption and a 30000 ms timeout. The reply is parsed into
     * cls and comes back through the listener methods above, tagged with the AIID. Nothing is sent
     * if the proxy has not been built by onCreate.
     */
    public final void sendRequest(AIID AIID, String url, EncryptValue.Encrypt encryptKey, String msg, Class cls) {
        if (networkProxy != null) {
            networkProxy.sendPostMessage(AIID, url, encryptKey, true, msg, 30000, cls);
        }
    }

    public final void refreshUi() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Like the helpers below, this returns quietly when the fragment is not attached to an
        // activity.
        activity.runOnUiThread(new MainUiTask(3, this));
    }

    public final void refreshAll() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new MainUiTask(2, (ChatFragment) this));
    }

    public final void showLoadingDialog(String str) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Kind 1 makes FragmentLoadingRunnable create or reuse the fragment's loading dialog with
        // str as its text.
        activity.runOnUiThread(new FragmentLoadingRunnable(this, str, 1));
    }

    public final void showToast(String msg) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Kind 0 makes the same runnable show msg as a toast.
        activity.runOnUiThread(new FragmentLoadingRunnable(this, msg, 0));
    }

}
