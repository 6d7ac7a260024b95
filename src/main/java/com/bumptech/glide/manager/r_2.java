/*
 * An audio playback listener whose kind selects the screen: 2 for the chat fragment, 1 for the
 * content activity, and any other kind is ignored. On each screen, isRobot chooses between
 * updating the list row found by messageId and acting on the icon view. start schedules or posts
 * its work to the screen's main handler, and stop calls the screen's methods directly.
 */
package com.bumptech.glide.manager;

import android.view.View;

import com.quadanix.activity.content.AIContentActivity;

import app.chat.ChatFragment;
import app.chat.MessageTask;
import app.media.AudioStateListener;
import app.runner.DeferredTask;

/**
 * Playback listener for a cached voice file, one per kind. Kind 1: the content screen. A reply in
 * the list (isRobot) has its row marked playing and then stopped; the panel's reply animates its
 * voice icon while it plays. Kind 2: the same for the chat tab (ChatFragment).
 */
public final class r_2 implements AudioStateListener {
    public final Object target;
    public final boolean isRobot;
    public final String messageId;
    public final View icon;
    public final int kind;

    public r_2(Object target, boolean isRobot, String messageId, View icon, int kind) {
        this.target = target;
        this.isRobot = isRobot;
        this.messageId = messageId;
        this.icon = icon;
        this.kind = kind;
    }

    @Override
    public void start() {
        if (kind == 2) {
            ChatFragment fragment = (ChatFragment) target;
            // A fragment detached from its activity gets no update on start. stop has no such
            // check.
            if (fragment.getActivity() == null) {
                return;
            }
            if (isRobot) {
                // The row index is looked up from messageId when the event arrives, so the current
                // list position is used.
                fragment.scheduleVoiceUpdate(fragment.findMessageIndex(messageId));
            } else {
                // DeferredTask kind 17 starts the voice animation on icon once the main handler
                // runs it.
                fragment.mainHandler.post(new DeferredTask(fragment, icon, 17, false));
            }
            return;
        }
        if (kind != 1) {
            return;
        }
        AIContentActivity activity = (AIContentActivity) target;
        // A finishing activity gets no posts on start.
        if (activity.isFinishing()) {
            return;
        }
        if (isRobot) {
            // MessageTask kind 0, carrying the row index, is posted so the row update runs on the
            // main handler's thread.
            activity.mainHandler.post(new MessageTask(activity, activity.indexOfMessage(messageId), 0));
        } else {
            activity.mainHandler.post(new DeferredTask(activity, icon, 13, false));
        }
    }

    @Override
    public void stop() {
        if (kind == 2) {
            ChatFragment fragment = (ChatFragment) target;
            if (isRobot) {
                fragment.scrollToMessage(fragment.findMessageIndex(messageId));
            } else {
                fragment.startVoiceAnimation(icon);
            }
            return;
        }
        if (kind != 1) {
            return;
        }
        AIContentActivity activity = (AIContentActivity) target;
        if (isRobot) {
            // On stop, the activity scrolls to the row found by the same id lookup.
            activity.scrollToPosition(activity.indexOfMessage(messageId));
        } else {
            activity.postStopVoiceAnim(icon);
        }
    }
}
