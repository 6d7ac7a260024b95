/*
 * Handles three kinds of home screen clicks, chosen by the action code given at construction.
 * Action 0 handles a tap on an app tile: it either opens the app's URL or, when the app needs VIP
 * and the stored user is not VIP, builds a confirm dialog whose buttons get their own listeners
 * with actions 1 and 2.
 */
package app.home;

import android.view.View;

import com.quadanix.activity.bean.AppInfo;
import com.quadanix.network.resp.AIGetUserInfoRespParam;

import app.dialog.AlertDialog;
import app.dialog.AlertDialogBuilder;
import app.media.AccountNavigator;
import app.media.AppSettingsStore;

public final class AppClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment host;

    public AppClickListener(HomeFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                HomeFragment fragment = host;
                Object tag = view.getTag();
                // The tile's tag holds its AppInfo, set when HomeFragment fills the icon slots; a
                // view with any other tag is ignored.
                if (tag instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) tag;
                    if (appInfo != null) {
                        String type = appInfo.getType();
                        // Only a needVip value of "1", in any case, gates the app; any other value
                        // opens the URL at once, whatever the type.
                        if ("1".equalsIgnoreCase(appInfo.getNeedVip())) {
                            AppSettingsStore.getInstance();
                            AIGetUserInfoRespParam userInfo = AppSettingsStore.getUserInfo();
                            if (!userInfo.isVip()) {
                                AlertDialogBuilder builder = new AlertDialogBuilder(fragment.getActivity());
                                builder.cancelable = true;
                                builder.title = "";
                                builder.message = "该功能属于VIP专属权益，开通即可使用";
                                builder.cancelText = "取消";
                                builder.confirmText = "立即开通";
                                // Cancel gets action 2 and confirm gets action 1, both bound to
                                // the same fragment, which keeps the dialog so they can dismiss
                                // it.
                                builder.cancelListener = new AppClickListener(fragment, 2);
                                builder.confirmListener = new AppClickListener(fragment, 1);
                                AlertDialog buildDialog = builder.build();
                                fragment.dialog = buildDialog;
                                buildDialog.show();
                            } else if ("H5".equalsIgnoreCase(type) || "html".equalsIgnoreCase(type)) {
                                AccountNavigator.openUrl(fragment, appInfo.getUrl(), null);
                            }
                        } else {
                            AccountNavigator.openUrl(fragment, appInfo.getUrl(), null);
                        }
                    }
                }
                return;
            case 1:
                HomeFragment fragment2 = host;
                // Confirm closes the stored dialog before opening the fixed membership page.
                fragment2.dialog.dismiss();
                AccountNavigator.openUrl(fragment2, "https://www.vendor.example/webApp/dollApp/index.html#/productPages/membership/index", null);
                return;
            // Any action other than 0 or 1, here the cancel button's 2, only dismisses the dialog.
            default:
                HomeFragment fragment3 = host;
                fragment3.dialog.dismiss();
                return;
        }
    }
}
