/*
 * One View.OnClickListener class that serves many screens. The constructor stores a kind code and
 * a target object; onClick casts target to the type that kind implies and runs that screen's
 * action. The kind and target must match, or the first click fails with ClassCastException. Most
 * cases work on the target's own fields, such as an adapter's selection or a camera view's state.
 * Kind 7 builds a dialog, and kind 8 posts screenshots or copies text. Any kind outside 0 to 9
 * falls through to the default camera case.
 */
package picker.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.chat.adapter.SearchResultAdapter;
import app.countrylist.CountryAdapter;
import app.countrylist.CountryEntry;
import app.delegate.MultiCallbackHandler;
import app.dialog.AlertDialog;
import app.dialog.AlertDialogBuilder;
import app.dialog.ShareDialog;
import app.media.AccountNavigator;
import app.media.ActionHolder;
import app.media.SaveFormatHolder;
import app.media.ScreenshotTask;
import app.media.ShareFormatHolder;
import app.ui.adapter.MediaGridAdapter;

import com.quadanix.R;
import com.quadanix.activity.BaseActivity;
import com.quadanix.activity.bean.Message;
import com.quadanix.activity.citylist.AISelectCodeList;
import com.quadanix.activity.collect.AICollectDetailActivity;
import com.quadanix.views.AICountDownView;
import com.luck.lib.camerax.CustomCameraView;

import handler.DismissListener;

import holder.ProxyClickHolder;

import java.util.ArrayList;

import listener.DeleteCollectListener;

import com.luck.picture.lib.utils.DoubleUtils;

public final class ClickDispatcher
    implements View.OnClickListener {

    // kind selects which view's click this instance handles
    public final int kind;
    /**
     * Declared as Object because each kind expects a different class, as the casts in onClick
     * show.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (kind) {
            // getClass on config throws NullPointerException when the fragment has no config, so
            // in that case no result is dispatched.
            case 0:
                MediaGridFragment fragment = (MediaGridFragment) target;
                fragment.config.getClass();
                fragment.dispatchResult();
                break;
            case 1:
                MediaGridAdapter adapter = (MediaGridAdapter) target;
                MultiCallbackHandler multiCallbackHandler = adapter.styleConfig;
                // The camera opens only when a handler is set and DoubleUtils does not flag this
                // as a fast double click. The handler's target must be a MediaGridFragment.
                if (multiCallbackHandler != null) {
                    multiCallbackHandler.getClass();
                    if (!DoubleUtils.isFastDoubleClick()) {
                        ((MediaGridFragment) multiCallbackHandler.target).openCamera();
                    }
                }
                break;
            case 2:
                ((ProxyClickHolder) target).targetView.performClick();
                break;
            case 3:
                Dialog dialog1 = (Dialog) target;
                dialog1.dismiss();
                break;
            case 4:
                // Two-way switch on i: a value of 2 leads to c(1), a value of 1 leads to c(2), and
                // any other value does nothing.
                com.google.android.material.datepicker.r_2 dateSelector = (com.google.android.material.datepicker.r_2) target;
                if (dateSelector.i == 2) {
                    dateSelector.c(1);
                } else if (dateSelector.i == 1) {
                    dateSelector.c(2);
                }
                break;
            case 5:
                SearchResultAdapter searchResultAdapter = (SearchResultAdapter) target;
                // Selection bookkeeping runs only for the search row whose tag is a Message. The
                // host listener below is called for any view.
                if (view.getId() == R.id.rlItemSearch) {
                    if (view.getTag() instanceof Message) {
                        Message tag = (Message) view.getTag();
                        Message searchBean = searchResultAdapter.selectedMessage;
                        int position = 0;
                        int n = -1;
                        int position2 = -1;
                        // Scans every item once. An item equal to the clicked tag is selected, and
                        // an item equal to the previously selected message is deselected; equality
                        // compares conversation id, message id and content, ignoring case. Items
                        // with an empty conversation id never match. For items [A, B, C] with A
                        // selected, clicking C gives position2 = 2 and n = 0, so rows 0 and 2 are
                        // refreshed.
                        while (true) {
                            ArrayList list = searchResultAdapter.items;
                            if (position >= list.size()) {
                                break;
                            }
                            Message searchBean2 = (Message) list.get(position);
                            if (searchBean2 != null && tag != null && !TextUtils.isEmpty(searchBean2.getConversationId()) && searchBean2.getConversationId().equalsIgnoreCase(tag.getConversationId()) && searchBean2.getMessageId().equalsIgnoreCase(tag.getMessageId()) && searchBean2.getContent().equalsIgnoreCase(tag.getContent())) {
                                searchBean2.setSelect(true);
                                position2 = position;
                            }

                            // This test runs after the one above. Clicking the already selected
                            // item therefore selects it and then deselects it, so the item ends up
                            // unselected while selectedMessage is still set to tag.
                            if (searchBean2 != null && searchBean != null && !TextUtils.isEmpty(searchBean2.getConversationId()) && searchBean2.getConversationId().equalsIgnoreCase(searchBean.getConversationId()) && searchBean2.getMessageId().equalsIgnoreCase(searchBean.getMessageId()) && searchBean2.getContent().equalsIgnoreCase(searchBean.getContent())) {
                                searchBean2.setSelect(false);
                                n = position;
                            }
                            ++position;
                        }

                        // A value of -1 means no match. When several items match, the last index
                        // is kept.
                        if (n != -1) {
                            searchResultAdapter.notifyItemChanged(n);
                        }

                        if (position2 != -1) {
                            searchResultAdapter.notifyItemChanged(position2);
                        }

                        searchResultAdapter.selectedMessage = tag;
                    }
                }

                View.OnClickListener onClickListener = searchResultAdapter.host;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                break;
            case 6:
                CountryAdapter countryAdapter = (CountryAdapter) target;
                // The view's tag must be an Integer index into items. The activity closes only
                // when a CountryEntry sits at that index.
                if (countryAdapter.indexer != null) {
                    int index = (Integer) view.getTag();
                    ActionHolder actionHolder = countryAdapter.indexer;
                    Object obj = countryAdapter.items.get(index);
                    actionHolder.getClass();
                    if (obj instanceof CountryEntry) {
                        CountryEntry entry = (CountryEntry) obj;
                        Intent intent = new Intent();
                        intent.putExtra("key_select_encrycode", entry);
                        AISelectCodeList act = (AISelectCodeList) actionHolder.value;
                        // The chosen entry goes back in the result Intent with result code 100001,
                        // and then the activity finishes.
                        act.setResult(100001, intent);
                        act.finish();
                    }
                }
                break;
            case 7:
                AlertDialogBuilder dialogBuilder;
                final AICollectDetailActivity activity = (AICollectDetailActivity) target;
                // No dialog appears when collectId is empty.
                if (!TextUtils.isEmpty(activity.collectId)) {
                    // A one-element array, so the listeners built before the dialog exists can
                    // reach it through dialog[0] once create returns.
                    final AlertDialog[] dialog = new AlertDialog[1];
                    dialogBuilder = new AlertDialogBuilder(activity);
                    dialogBuilder.cancelable = true;
                    dialogBuilder.title = "提示";
                    dialogBuilder.message = "取消收藏后，将不再在我的收藏中显示，确定取消收藏吗？";
                    dialogBuilder.negativeText = "取消";
                    dialogBuilder.positiveText = "确定";
                    dialogBuilder.negativeListener = new DismissListener(dialog, 0);
                    // The positive action gives the activity, the dialog holder and collectId to
                    // DeleteCollectListener.
                    dialogBuilder.positiveListener = new DeleteCollectListener(activity, dialog, activity.collectId, 3);
                    dialog[0] = dialogBuilder.create();
                    dialog[0].show();
                }
                break;
            case 8:
                ShareDialog shareDialog = (ShareDialog) target;
                if (view.getId() == R.id.llShareSave) {
                    View view2 = shareDialog.templateArea;
                    Bitmap.CompressFormat compressFormat = SaveFormatHolder.format;
                    Activity activity2 = shareDialog.activity;
                    // Saving happens only when both an activity and a visible template view are
                    // present. The dialog is dismissed in every case.
                    if (!(activity2 == null || view2 == null)) {
                        int visibility = view2.getVisibility();
                        int requestCode = 1006;
                        int minSdk = 29;
                        if (visibility == 0) {
                            // From API 29 on, the screenshot is posted without a storage check.
                            // Older releases need WRITE_EXTERNAL_STORAGE; without it, a permission
                            // request with code 1006 is made instead, and nothing is saved on this
                            // click.
                            if (Build.VERSION.SDK_INT >= minSdk) {
                                // post runs the capture on the view's UI thread after this click
                                // handler returns.
                                view2.post(new ScreenshotTask(view2, activity2, 1));
                            } else if (ContextCompat.checkSelfPermission(activity2, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                                view2.post(new ScreenshotTask(view2, activity2, 1));
                            } else {
                                ActivityCompat.requestPermissions(activity2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                            }
                        }
                    }
                    shareDialog.dismiss();
                } else if (view.getId() == R.id.llShareToShare) {
                    Context context = shareDialog.getContext();
                    View view3 = shareDialog.templateArea;
                    Bitmap.CompressFormat compressFormat2 = ShareFormatHolder.format;
                    // When the template view is not visible, a toast is shown instead of posting
                    // the capture.
                    if (context != null && view3 != null) {
                        if (view3.getVisibility() != View.VISIBLE) {
                            Toast.makeText(context, "目标 View 不可见", 0).show();
                        } else {
                            view3.post(new ScreenshotTask(view3, context, 0));
                        }
                    } else {
                        Toast.makeText(context, "参数不能为空", 0).show();
                    }
                    shareDialog.dismiss();
                } else if (view.getId() == R.id.llShareToCopy) {
                    // The invite code is added to the end of a fixed link and copied to the
                    // clipboard. A confirmation toast appears only when the dialog's activity is a
                    // BaseActivity.
                    String inviteUrl = "https://www.invite.example/webApp/dollApp/index.html#/formPages/invite/index?host=native&opendest=tabchat&invitecode=" + shareDialog.inviteCode;
                    AccountNavigator.copyToClipboard(shareDialog.getContext(), inviteUrl);
                    Activity activity2 = shareDialog.activity;
                    if (activity2 != null && (activity2 instanceof BaseActivity)) {
                        ((BaseActivity) activity2).showToast("复制成功");
                    }
                    shareDialog.dismiss();
                }
                break;
            case 9:
                // Only the tvCountDown view triggers the listener, and only when a listener is
                // set.
                if (view.getId() == R.id.tvCountDown) {
                    AICountDownView countDownView = (AICountDownView) target;
                    if (countDownView.countDownListener != null) {
                        countDownView.countDownListener.onClick();
                    }
                }
                break;
            default:
                // Reached by any kind not matched above. It flips u_3 between 0 and 1, turning any
                // non-zero value into 0, and then calls f.
                CustomCameraView customCameraView = (CustomCameraView) target;
                customCameraView.u_3 = customCameraView.u_3 == 0 ? 1 : 0;
                customCameraView.f();
                break;
        }
    }
}
