/*
 * Shows a full-width consent dialog that cannot be cancelled. Its body is a fixed
 * personal-information notice in which two bracketed document titles are coloured and made
 * clickable through spans, with agree and disagree buttons below. onCreate sizes the window,
 * builds the SpannableString, enables link movement and gives each button a PrivacyButtonListener
 * that carries this dialog and a mode number.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.activity.ActivityHolder;
import com.quadanix.activity.AIWelcomeActivity;

public final class PrivacyDialog extends Dialog {
    public AIWelcomeActivity welcomeActivity;
    public ActivityHolder callback;
    /**
     * The int is the theme resource, passed straight to Dialog.
     */
    public PrivacyDialog(Context context, int i) {
        super(context,i);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            // 宽度：铺满屏幕
            params.width = WindowManager.LayoutParams.MATCH_PARENT;

            // 高度：WRAP_CONTENT，让 layout 决定高度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // The edited params only take effect once they are written back to the window.
            window.setAttributes(params);
        }
        // Neither the back key nor a tap outside dismisses the dialog, so the user has to answer
        // with one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tvContent = findViewById(R.id.content);
        Button btnAgree = findViewById(R.id.btn_agree);
        Button btnDisagree = findViewById(R.id.btn_disagree);
        String fullText = "本个人信息保护指引通过《用户协议》与 《隐私政策》帮助你了解我们如何收集、处理个人信息。\n" +
                "\n" +
                "1.我们可能会申请系统设备权限收集设备信息、日志信息，用于推送和安全风控，并申请存储权限，用于下载及缓存相关文件。\n\n" +
                "2.麦克风、相册（上传、存储）、相机等权限均不会默认或强制开启收集信息。你有权拒绝开启，拒绝授权不会影响App提供基本服务。\n" +
                "\n" +
                "3.为提供服务与优化体验，本应用集成【神策数据分析SDK】。\n" +
                "在您同意前，不会收集任何个人信息。\n" +
                "您同意后，SDK将获取：\n" +
                "• 设备型号、系统版本等基础设备信息\n" +
                "• 用于统计唯一设备的匿名标识符\n" +
                "• 使用行为数据（用于产品优化）";
        SpannableString spanString = new SpannableString(fullText);
        PolicyLinkSpan privacySpan =
                new PolicyLinkSpan(this, 0);
        PolicyLinkSpan userAgreementSpan =
                new PolicyLinkSpan(this, 1);

        ForegroundColorSpan privacyColor =
                new ForegroundColorSpan(getContext().getColor(R.color.blue_light));

        ForegroundColorSpan userAgreementColor =
                new ForegroundColorSpan(getContext().getColor(R.color.blue_light));


// ⚠️ 这里的 start / end 必须是真实下标
        spanString.setSpan(privacyColor,19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets count characters of fullText, and each end is exclusive. 11 to 17 covers the six
        // characters of the bracketed user-agreement title, and 19 to 25 covers the bracketed
        // privacy-policy title, skipping the connector at 17 and the space at 18. Any edit before
        // or inside these titles shifts them, so all four setSpan calls must be recounted
        // together.
        spanString.setSpan(userAgreementColor,11, 17,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(privacySpan, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(userAgreementSpan, 11,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spanString);
        // Without LinkMovementMethod the TextView passes no taps to clickable spans in its text,
        // and the titles would only be coloured.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Mode 0 goes to the agree button and mode 1 to the disagree button, and both listeners
        // hold this dialog.
        btnAgree.setOnClickListener(new PrivacyButtonListener(this, 0));
        btnDisagree.setOnClickListener(new PrivacyButtonListener(this, 1));

    }
}
