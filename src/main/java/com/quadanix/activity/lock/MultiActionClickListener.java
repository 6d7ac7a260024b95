package com.quadanix.activity.lock;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quadanix.activity.content.AIContentActivity;
import com.google.android.material.datepicker.u_2;
import com.google.android.material.textfield.j_2;
import com.luck.lib.camerax.CustomCameraView;
import com.tencent.qcloud.tuikit.deskcommon.classicui.widget.message.SelectTextHelper;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.util.MarkdownUtil;
import com.views.AIClearableEditText;

import app.dialog.AlertDialog;

import app.chat.ChatFragment;

/**
 * 通过type区分行为的View.OnClickListener。
 * 各type分支对应的行为：
 * 0 -> AILockSetActivity的点击事件
 * 1 -> AILockSetActivity中弹窗的点击事件
 * 2 -> 日期选择器的切换按钮点击事件
 * 3 -> 清空输入框文本
 * 4 -> 文本框图标的点击事件
 * 5 -> 切换密码的显示或隐藏
 * 6 -> SelectTextHelper的点击事件
 * 7 -> MarkdownUtil中弹窗的点击事件
 * 8 -> 清空AIClearableEditText的内容
 * 9  -> AIContentActivity的发送按钮点击事件
 * 10 -> ChatFragment的发送按钮点击事件
 * 其他 -> CustomCameraView的切换，在33到35之间循环
 */

public final class MultiActionClickListener implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        switch (type) {
            case 0:
                AILockSetActivity.handleGestureSubClick((AILockSetActivity) this.target, view);
                break;
            case 1:
                AILockSetActivity.handleEnrollCancelClick((AlertDialog) this.target, view);
                break;
            case 2:
                u_2 datePicker = (u_2) this.target;
                datePicker.y_3.setEnabled(datePicker.b().h());

                // 翻转切换按钮的状态
                datePicker.w.toggle();

                // 在0和1两种状态之间切换
                datePicker.p = (datePicker.p == 1) ? 0 : 1;
                datePicker.f(datePicker.w);
                datePicker.e();
                break;
            case 3:
                com.google.android.material.textfield.c_2 clearDelegate = (com.google.android.material.textfield.c_2) this.target;
                final EditText editText = clearDelegate.i;
                // Nothing happens while i is null. Otherwise the text is cleared, and q() still
                // runs even if getText() returned null.
                if (editText != null) {
                    final Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearDelegate.q();
                }
                break;
            case 4:
                ((j_2) this.target).u();
                break;
            case 5:
                com.google.android.material.textfield.u_2 toggleDelegate = (com.google.android.material.textfield.u_2) this.target;
                EditText passwordField;
                boolean masked;
                if ((passwordField = toggleDelegate.f) == null) {
                    return;
                }
                // The cursor position is read before the transformation method is swapped, because
                // the swap can move the cursor. It is put back only if it was a valid position (>=
                // 0).
                final int selectionEnd = passwordField.getSelectionEnd();
                // This is the current state; the branch below inverts it, showing masked text and
                // masking visible text.
                masked = passwordField.getTransformationMethod() instanceof PasswordTransformationMethod;
                final TextView f2 = toggleDelegate.f;
                if (masked) {
                    if (f2 != null) {
                        f2.setTransformationMethod(null);
                    }
                }
                else if (f2 != null) {
                    f2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selectionEnd >= 0) {
                    toggleDelegate.f.setSelection(selectionEnd);
                }
                toggleDelegate.q();
                break;
            case 6:
                SelectTextHelper.b((SelectTextHelper) this.target, view);
                break;
            case 7:
                MarkdownUtil.c((Dialog) this.target, view);
                break;
            case 8:
                ((AIClearableEditText) this.target).editText.setText("");
                break;
            case 9:
                final AIContentActivity aiContentActivity = (AIContentActivity)this.target;
                // Taps are ignored while a send is in progress, so one message is never sent
                // twice.
                if (aiContentActivity.isSending) {
                    return;
                }
                // The text is trimmed, so input made only of spaces counts as empty.
                final String trim = aiContentActivity.inputEdit.getText().toString().trim();
                if (aiContentActivity.hasContent(trim)) {
                    // Sending waits until every selected image is ready. A failed upload is
                    // reported first, then one still in progress, and any other not-ready state
                    // gets a third message.
                    if (!aiContentActivity.isAllImagesReady()) {
                        if (aiContentActivity.hasUploadFailed()) {
                            aiContentActivity.showToast("\u6709\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u6216\u5220\u9664");
                            return;
                        }
                        if (aiContentActivity.hasUploading()) {
                            aiContentActivity.showToast("\u56fe\u7247\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u7a0d\u5019");
                            return;
                        }
                        aiContentActivity.showToast("\u6709\u56fe\u7247\u672a\u5b8c\u6210\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u5019");
                        return;
                    }
                    else {
                        // The input is reset and the keyboard hidden only after sendMessage has
                        // been called.
                        aiContentActivity.sendMessage(trim, AIContentActivity.toPathList(aiContentActivity.selectedImages), false);
                        aiContentActivity.resetInputView();
                        ((InputMethodManager)aiContentActivity.getSystemService("input_method")).hideSoftInputFromWindow(aiContentActivity.inputEdit.getWindowToken(), 0);
                    }
                }
                break;
            case 10:
                final ChatFragment chatFragment = (ChatFragment)this.target;
                if (chatFragment.isSending) {
                    return;
                }
                final String trim2 = chatFragment.inputEdit.getText().toString().trim();
                if (chatFragment.hasContent(trim2)) {
                    if (!chatFragment.isAllImagesReady()) {
                        if (chatFragment.hasUploadFailed()) {
                            chatFragment.showToast("\u6709\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u6216\u5220\u9664");
                            return;
                        }
                        if (chatFragment.hasUploading()) {
                            chatFragment.showToast("\u56fe\u7247\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u7a0d\u5019");
                            return;
                        }
                        chatFragment.showToast("\u6709\u56fe\u7247\u672a\u5b8c\u6210\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u5019");
                        return;
                    }
                    else {
                        // Unlike case 9, the selected images are passed directly rather than
                        // through toPathList, and clearImages is called instead of resetInputView.
                        chatFragment.sendMessage(trim2, chatFragment.selectedImages, false);
                        chatFragment.clearImages();
                        ((InputMethodManager)chatFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(chatFragment.inputEdit.getWindowToken(), 0);
                    }
                }
                break;

            default:
                CustomCameraView customCameraView = (CustomCameraView) this.target;
                // b cycles through 33, 34 and 35. For example, 35 becomes 36, which wraps back to
                // 33. Then n() runs with the new value.
                if (++customCameraView.b > 35) {
                    customCameraView.b = 33;
                }
                customCameraView.n();
                break;

        }
    }

    public final Object target;
    public final int type;

    /**
     * The object's runtime class must match the cast in the branch for this type. A mismatch shows
     * up as ClassCastException only on click, not here.
     */
    public MultiActionClickListener(int i, Object object)
    {
        type = i;
        target = object;
    }
}
