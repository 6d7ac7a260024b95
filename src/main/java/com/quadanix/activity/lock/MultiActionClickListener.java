/*
 * Serves many unrelated click targets from one listener class. The int type picks a branch, and
 * the Object target is cast to whatever that branch expects, so a type paired with the wrong
 * target throws ClassCastException on click. Some branches only delegate to static handlers in
 * other classes, while others act on a TextInputLayout's edit text. Types 9 and 10 run a send flow
 * that checks, in order, a sending flag, a content check and the image upload state before
 * sending. Type and target are set once in the constructor.
 */
package com.quadanix.activity.lock;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quadanix.activity.content.AIContentActivity;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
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
                AILockSetActivity.dispatchGestureSubClick((AILockSetActivity) this.target, view);
                break;
            case 1:
                AILockSetActivity.dispatchEnrollCancelClick((AlertDialog) this.target, view);
                break;
            case 2:
                // The picker's own toggle handler (private) enables confirm, flips the toggle and
                // switches the input mode between calendar and text; the toggle view reaches it.
                MaterialDatePicker<?> datePicker = (MaterialDatePicker<?>) this.target;
                // requireView throws if the picker fragment has no view, so this branch only works
                // while the picker's layout exists.
                datePicker.requireView().findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick();
                break;
            case 3:
                TextInputLayout clearLayout = (TextInputLayout) this.target;
                final EditText editText = clearLayout.getEditText();
                // Nothing happens without an edit text. Otherwise the text is cleared, and the icon
                // state is still refreshed even if getText() returned null.
                if (editText != null) {
                    final Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearLayout.refreshEndIconDrawableState();
                }
                break;
            case 4:
                // The layout's end icon runs its icon delegate's own click handler.
                ((TextInputLayout) this.target).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
                break;
            case 5:
                TextInputLayout toggleLayout = (TextInputLayout) this.target;
                EditText passwordField;
                boolean masked;
                if ((passwordField = toggleLayout.getEditText()) == null) {
                    return;
                }
                // The caret position is read before the transformation changes and written back
                // after, so typing five characters and toggling keeps the caret at 5; a negative
                // value means no selection and is not restored.
                final int selectionEnd = passwordField.getSelectionEnd();
                // Masked means the current method is a PasswordTransformationMethod; masked text
                // is revealed by removing the method, and visible text is masked again with the
                // shared instance.
                masked = passwordField.getTransformationMethod() instanceof PasswordTransformationMethod;
                final TextView f2 = passwordField;
                if (masked) {
                    if (f2 != null) {
                        f2.setTransformationMethod(null);
                    }
                }
                else if (f2 != null) {
                    f2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selectionEnd >= 0) {
                    passwordField.setSelection(selectionEnd);
                }
                // Refreshes the end icon's drawable state so the toggle icon follows the mode just
                // applied.
                toggleLayout.refreshEndIconDrawableState();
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
                // While the sending flag is set, taps return at once, so a second tap cannot start
                // another send.
                if (aiContentActivity.sending) {
                    return;
                }
                // Leading and trailing whitespace is dropped before the content check, and the
                // trimmed text is what gets sent.
                final String trim = aiContentActivity.inputEdit.getText().toString().trim();
                if (aiContentActivity.canSend(trim)) {
                    // With images not all uploaded, nothing is sent and one toast is shown. A
                    // failed image is reported before one still uploading, and any other
                    // unfinished state gets the third message.
                    if (!aiContentActivity.allImagesUploaded()) {
                        if (aiContentActivity.hasImageFailed()) {
                            aiContentActivity.showToast("\u6709\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u6216\u5220\u9664");
                            return;
                        }
                        if (aiContentActivity.isImageUploading()) {
                            aiContentActivity.showToast("\u56fe\u7247\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u7a0d\u5019");
                            return;
                        }
                        aiContentActivity.showToast("\u6709\u56fe\u7247\u672a\u5b8c\u6210\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u5019");
                        return;
                    }
                    else {
                        // The input and images are cleared and the keyboard hidden only after
                        // sendMessage has been called.
                        aiContentActivity.sendMessage(trim, AIContentActivity.toPathList(aiContentActivity.imageModels), false);
                        aiContentActivity.clearImages();
                        ((InputMethodManager)aiContentActivity.getSystemService("input_method")).hideSoftInputFromWindow(aiContentActivity.inputEdit.getWindowToken(), 0);
                    }
                }
                break;
            case 10:
                final ChatFragment chatFragment = (ChatFragment)this.target;
                // Mirrors case 9 step for step: the isSending flag, the hasContent check, then the
                // same three upload toasts in the same order.
                if (chatFragment.isSending) {
                    return;
                }
                final String trim2 = chatFragment.inputEdit.getText().toString().trim();
                if (chatFragment.hasContent(trim2)) {
                    if (!chatFragment.isAllImagesReady()) {
                        if (chatFragment.hasFailedImage()) {
                            chatFragment.showToast("\u6709\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u6216\u5220\u9664");
                            return;
                        }
                        if (chatFragment.hasUploadingImage()) {
                            chatFragment.showToast("\u56fe\u7247\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u7a0d\u5019");
                            return;
                        }
                        chatFragment.showToast("\u6709\u56fe\u7247\u672a\u5b8c\u6210\u4e0a\u4f20\uff0c\u8bf7\u7a0d\u5019");
                        return;
                    }
                    else {
                        // Unlike case 9, the selected images are passed directly rather than
                        // through toPathList.
                        chatFragment.sendMessage(trim2, chatFragment.selectedImagesList, false);
                        chatFragment.clearSelectedImages();
                        ((InputMethodManager)chatFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(chatFragment.inputEdit.getWindowToken(), 0);
                    }
                }
                break;

            default:
                CustomCameraView customCameraView = (CustomCameraView) this.target;
                // Pre-increment then wrap: from 34 the field becomes 35 and stays; from 35 it
                // becomes 36 and is reset to 33; a value below 33 climbs by one per click.
                if (++customCameraView.b > 35) {
                    customCameraView.b = 33;
                }
                customCameraView.n();
                break;

        }
    }

    /**
     * Untyped so one class can hold any branch's target; correctness depends on the caller pairing
     * it with the matching type.
     */
    public final Object target;
    public final int type;

    /**
     * Argument order is type first, then target, the reverse of LockCheckedChangeListener and
     * LockSetClickListener, whose int comes last.
     */
    public MultiActionClickListener(int i, Object object)
    {
        type = i;
        target = object;
    }
}
