/*
 * Updates the remaining-chat-count UI on the activity (mode 0) or on a ChatFragment (any other
 * mode), with the same steps applied to matching fields. First the count string is obtained. With
 * refreshFromServer it is read from the stored user info. Otherwise, with updateServer, the given
 * VIP flag and count are written into that info and saved. With neither flag it stays empty. The
 * parsed count then decides whether typing and voice input are enabled, which input panel shows,
 * and whether the continue and open-VIP views appear.
 */
package app.chat;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.network.resp.AIGetUserInfoRespParam;

import app.media.AppSettingsStore;

public final class ChatTimesUpdater implements Runnable {
    public final int mode;
    public final Object target;
    /**
     * When true, the count is read from AppSettingsStore and the other three values are not used.
     */
    public final boolean refreshFromServer;
    public final boolean vipState;
    /**
     * Consulted only when refreshFromServer is false. It writes vipState as "1" or "0" and
     * chatTimesValue as a string, e.g. 5 becomes "5".
     */
    public final boolean updateServer;
    public final int chatTimesValue;

    public ChatTimesUpdater(Object target, boolean refreshFromServer, boolean vipState, boolean updateServer, int chatTimesValue, int mode) {
        this.mode = mode;
        this.target = target;
        this.refreshFromServer = refreshFromServer;
        this.vipState = vipState;
        this.updateServer = updateServer;
        this.chatTimesValue = chatTimesValue;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The target must be an AIContentActivity in mode 0; any other type makes this
                // cast throw.
                AIContentActivity activity = (AIContentActivity) this.target;
                String chatTimesStr = "";
                if (this.refreshFromServer) {
                    AIGetUserInfoRespParam params = AppSettingsStore.getUserInfo();
                    if (params != null) {
                        params.isVip();
                        // A null or non-numeric count makes parseInt below throw. The exception is
                        // caught before any view changes, so the UI keeps its previous state. The
                        // same happens with neither flag set, since "" cannot be parsed.
                        chatTimesStr = params.getChatTimes();
                    }
                } else if (this.updateServer) {
                    String vipStr = this.vipState ? "1" : "0";
                    chatTimesStr = String.valueOf(this.chatTimesValue);
                    AIGetUserInfoRespParam params = AppSettingsStore.getUserInfo();
                    if (params != null) {
                        params.setVip(vipStr);
                        params.setChatTimes(chatTimesStr);
                    }
                    AppSettingsStore.getInstance().saveUserInfo(params);
                }
                try {
                    int times = Integer.parseInt(chatTimesStr);
                    activity.vipCountText.setText("剩余" + times + "次!");
                    // A count of zero or less blocks typing (TYPE_NULL) and makes the voice icon
                    // unclickable.
                    if (times <= 0) {
                        activity.inputEdit.setInputType(EditorInfo.TYPE_NULL);
                        activity.voiceIcon.setClickable(false);
                    } else {
                        activity.inputEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
                        activity.voiceIcon.setClickable(true);
                    }
                    // The open-VIP view is hidden and the panel is chosen by mode first; the times
                    // <= 0 block below then overrides both.
                    activity.openVipView.setVisibility(View.GONE);
                    if (activity.voiceMode) {
                        activity.chatInputView.setVisibility(View.GONE);
                        activity.chatVoiceView.setVisibility(View.VISIBLE);
                    } else {
                        activity.chatInputView.setVisibility(View.VISIBLE);
                        activity.chatVoiceView.setVisibility(View.GONE);
                    }
                    // Worked cases: 25 hides the continue view; 7 shows it, with the open-VIP view
                    // hidden and the panel chosen by mode; 0 shows both the continue and open-VIP
                    // views and hides both input panels.
                    if (times <= 10) {
                        activity.vipContinueView.setVisibility(View.VISIBLE);
                    } else {
                        activity.vipContinueView.setVisibility(View.GONE);
                    }
                    if (times <= 0) {
                        activity.openVipView.setVisibility(View.VISIBLE);
                        activity.chatInputView.setVisibility(View.GONE);
                        activity.chatVoiceView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                // Every mode other than 0 expects a ChatFragment and uses its voiceInputIcon and
                // isVoiceMode fields in place of the activity's.
                ChatFragment fragment = (ChatFragment) this.target;
                String chatTimesStr = "";
                if (this.refreshFromServer) {
                    AIGetUserInfoRespParam params = AppSettingsStore.getUserInfo();
                    if (params != null) {
                        params.isVip();
                        chatTimesStr = params.getChatTimes();
                    }
                } else if (this.updateServer) {
                    String vipStr = this.vipState ? "1" : "0";
                    chatTimesStr = String.valueOf(this.chatTimesValue);
                    AIGetUserInfoRespParam params = AppSettingsStore.getUserInfo();
                    if (params != null) {
                        params.setVip(vipStr);
                        params.setChatTimes(chatTimesStr);
                    }
                    AppSettingsStore.getInstance().saveUserInfo(params);
                }
                try {
                    int times = Integer.parseInt(chatTimesStr);
                    fragment.vipCountText.setText("剩余" + times + "次!");
                    if (times <= 0) {
                        fragment.inputEdit.setInputType(EditorInfo.TYPE_NULL);
                        fragment.voiceInputIcon.setClickable(false);
                    } else {
                        fragment.inputEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
                        fragment.voiceInputIcon.setClickable(true);
                    }
                    fragment.openVipView.setVisibility(View.GONE);
                    if (fragment.isVoiceMode) {
                        fragment.chatInputView.setVisibility(View.GONE);
                        fragment.chatVoiceView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.chatInputView.setVisibility(View.VISIBLE);
                        fragment.chatVoiceView.setVisibility(View.GONE);
                    }
                    if (times <= 10) {
                        fragment.vipContinueView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.vipContinueView.setVisibility(View.GONE);
                    }
                    if (times <= 0) {
                        fragment.openVipView.setVisibility(View.VISIBLE);
                        fragment.chatInputView.setVisibility(View.GONE);
                        fragment.chatVoiceView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
