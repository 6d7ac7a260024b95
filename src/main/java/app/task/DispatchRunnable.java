/*
 * Runs one of 29 numbered small jobs, or a default one, on whatever object the caller stores in
 * target, picked by the int kind given at construction. Each case casts target to the type it
 * expects, so the kind and the object must match or the cast fails. The Activity constructor
 * instead fixes kind 14 and builds a g_2 from the activity; refresh, resume, release and
 * checkParams then work on that same g_2 through the shared target field, and release clears it.
 * Some cases post this same runnable again (3 and 9) or pass it as a permission callback (1), so
 * one instance can run many times.
 */
package app.task;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.biometric.R;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quadanix.activity.bean.ImageUploadModel;
import com.quadanix.activity.bean.Message;
import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;
import com.quadanix.activity.pwd.AIAccountSetHomeActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.OSUtils;
import com.luck.lib.camerax.widget.CaptureButton;
import com.luck.picture.lib.entity.LocalMedia;
import magical.BackToMinView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import viewcompat.ViewCompatTagHolder;

import app.permission.SharedHelper;
import app.delegate.MultiCallbackHandler;
import app.delegate.ComponentAdapter;
import app.delegate.ArcStateListener;
import app.compat.MultiTaskHandler;
import app.ui.adapter.MultiTypeAdapter;
import app.chat.ChatFragment;
import app.chat.ImageSelectCallback;
import app.chat.ChatViewCallback;
import app.chat.MessageUpdater;
import app.chat.UploadCallback;
import app.chat.ChatEventCallback;
import app.drill.chat.ChatStreamListener;
import app.media.AppSettingsStore;
import app.media.AccountNavigator;
import picker.ui.PreviewFragment;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import preview.MediaPlayerHolder;
import pending.PendingTask;
import timing.TimeFormatter;
import params.ViewParamsCache;
import sheet.SheetStateTracker;
import sheet.InsetsBottomSheetBehavior;
import androidx.customview.widget.ViewDragHelper;
import refresh.RefreshTrigger;
import refresh.TriggerRefreshLayout;
import drawer.DrawerDragCallback;
import drawer.DrawerParams;
import drawer.PeekDrawerLayout;
import input.InputDialog;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Runnable that performs one of several small tasks, chosen by {@code kind},
 * on the object held in {@code target}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 to 28 have their own cases and any other value takes the
     * default branch.
     */
    public final int kind;
	/**
	 * Not final, because release() sets it to null; every branch casts it to a different type.
	 */
	public Object target;

    /**
     * The caller must pair kind with an object of the type that branch casts to, for example a
     * PreviewFragment for kind 2.
     */
    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a runnable meant for kind 14 and for the bar methods below. With a null activity,
     * target stays null, so kind 14 and all four bar methods do nothing.
     */
    public DispatchRunnable(Activity activity) {
        this.kind = 14;
        // A new instance always has a null target here, so only the activity check decides whether
        // a g_2 is created.
        if (activity != null && target == null) {
            target = new com.gyf.immersionbar.g_2(activity);
        }
    }

    /**
     * Does nothing unless target is a non-null g_2 with q set. It is also called at the end of
     * refresh().
     */
    public void checkParams() {
        com.gyf.immersionbar.g_2 bar = (com.gyf.immersionbar.g_2) target;
        if (bar != null && bar.q) {
            bar.l.getClass();
        }
    }

    /**
     * Calls i() first and then exactly one of c() or d(). d() is chosen only on EMUI 3.x, and only
     * when q is set, i is clear and l.navigationBarWithKitkatEnable is true; every other
     * combination, including any non-EMUI 3.x system, calls c().
     */
    public void refresh() {
        com.gyf.immersionbar.g_2 bar = (com.gyf.immersionbar.g_2) target;
        if (bar != null) {
            bar.i();
            if (!OSUtils.isEMUI3_x()) {
                bar.c();
            } else if (bar.q && !bar.i && bar.l.navigationBarWithKitkatEnable) {
                bar.d();
            } else {
                bar.c();
            }
            // Runs after c() or d(), so it sees the state that call left behind.
            checkParams();
        }
    }

    /**
     * Detaches the held g_2 and ends by setting target to null. Any later refresh, resume, release
     * or kind 14 run on this instance then finds null and does nothing.
     */
    public void release() {
        com.gyf.immersionbar.g_2 bar = (com.gyf.immersionbar.g_2) target;
        if (bar != null) {
            // The listener cleanup and the removal from the shared list happen only when b is
            // non-null; the keyboard restore below does not depend on b.
            if (bar.b != null) {
                com.gyf.immersionbar.f layoutListener = bar.p;
                // The listener is removed from the view tree only if its l flag says it is
                // registered, and l is reset so a second removal is skipped. p is cleared either
                // way.
                if (layoutListener != null) {
                    if (layoutListener.l) {
                        layoutListener.d.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        layoutListener.l = false;
                    }
                    bar.p = null;
                }
                int ignoredSetting = com.gyf.immersionbar.e.d;
                // Drops this bar from a list held in a static field, so the list stops referring
                // to it after release.
                ArrayList listeners = com.gyf.immersionbar.d_2.a.a;
                if (listeners != null) {
                    listeners.remove(bar);
                }
                int ignoredCount = com.gyf.immersionbar.i_2.a;
                com.gyf.immersionbar.i_2 manager = com.gyf.immersionbar.h_2.a;
                bar.l.getClass();
                manager.getClass();
            }
            // When k is set and a parent bar exists, the parent's keyboardEnable is restored from
            // its r field.
            if (bar.k) {
                com.gyf.immersionbar.g_2 parentBar = bar.h;
                if (parentBar != null) {
                    parentBar.l.keyboardEnable = parentBar.r;
                }
            }
            // Cleared before target is dropped, so a caller still holding the bar sees q false.
            bar.q = false;
            target = null;
        }
    }

    /**
     * Calls i() every time there is a bar. d() also runs only on EMUI 3.x with
     * navigationBarWithEMUI3Enable, and only when i is clear, q is set and l is non-null.
     */
    public void resume() {
        com.gyf.immersionbar.g_2 bar = (com.gyf.immersionbar.g_2) target;
        if (bar != null) {
            bar.i();
            if (!bar.i && bar.q && bar.l != null) {
                if (OSUtils.isEMUI3_x() && bar.l.navigationBarWithEMUI3Enable) {
                    bar.d();
                }
            }
        }
    }

	/**
	 * The single entry point for every kind. It is run directly, posted to a handler or view, or
	 * passed as a callback, depending on the case.
	 */
	@Override
	public final void run() {
		// Every case returns on its own; case 0 returns only when its thread is interrupted. Any
		// kind not listed, including negatives, falls to the default branch.
		switch (kind) {

			case 0:

				// The holder must own a ReferenceQueue that receives only ResourceRef objects,
				// because each dequeued item is cast to ResourceRef.
				PopupHolder holder = (PopupHolder) target;

				// remove() blocks until a reference is enqueued, so this occupies its thread until
				// interrupted. An interrupt is caught, the flag is re-set and the loop ends.
				while (true) {
					try {

						// A ResourceRef created with this queue lands here after its referent is
						// weakly reachable, and cleanup then gets the ref that still carries its
						// key and marked flag.
						ResourceRef ref = (ResourceRef) ((ReferenceQueue) holder.referenceQueue).remove();
						holder.cleanup(ref);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						return;
					}
				}


			case 1:

                CaptureButton button = (CaptureButton) target;
                // b is set to 3 before the permission check, so it holds 3 on both the granted and
                // the requesting path.
                button.b = 3;
                // With RECORD_AUDIO already granted, d runs at once with m, m plus h, n and n
                // minus i; otherwise b() runs and permission is requested.
                if (SharedHelper.hasPermissions(button.getContext(), new String[]{
                        Manifest.permission.RECORD_AUDIO
                })) {
                    button.d(button.m, button.m + button.h, button.n, button.n - button.i);
                } else {
                    button.b();
                    // The MultiCallbackHandler gets kind 1 and this runnable, so the permission
                    // result is routed back through this same instance.
                    SharedHelper.getInstance().requestPermissions(button.y, new String[]{
                            Manifest.permission.RECORD_AUDIO
                    }, new MultiCallbackHandler(1, this));
                }

                return;


            case 2:

                // Reads the adapter and position from the fragment at run time, so the holder
                // found is the one current when this runs, not when it was posted.
                PreviewFragment pager = (PreviewFragment) target;
                MultiTypeAdapter adapter = pager.adapter;
                int currentPos = pager.currentPosition;

                // When no holder is returned for the position, the scale type is left unchanged.
                BasePreviewHolder itemHolder = adapter.getHolder(currentPos);
                if (itemHolder != null) {
                    LocalMedia media = adapter.getMedia(currentPos);

                    // FIT_CENTER only when both width and height are zero; any other pair uses CENTER_CROP.
                    if (media.getWidth() == 0 && media.getHeight() == 0) {
                        itemHolder.coverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        itemHolder.coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }

                return;


            case 3:

                // Self-rescheduling progress tick: each run updates the time text and seek bar and
                // then posts itself again on the holder's handler.
                MediaPlayerHolder vh = (MediaPlayerHolder) this.target;
                long position = vh.player.getCurrentPosition();
                String timeStr = TimeFormatter.format(position);
                // The seek bar moves only when the formatted time text changes, so repeat runs
                // within the same displayed time skip both updates.
                if (!TextUtils.equals(timeStr, vh.timeText.getText())) {
                    vh.timeText.setText(timeStr);
                    // Within the last second the bar jumps to the full duration. For example, with
                    // a duration of 10000 and a position of 9200, the remaining 800 is not over
                    // 1000, so progress becomes 10000 rather than 9200.
                    if (vh.player.getDuration() - position > 1_000) {

                        vh.seekBar.setProgress((int) position);

                    } else {

                        vh.seekBar.setProgress(vh.player.getDuration());
                    }
                }

                // Delays the next run to the next whole-second boundary. For example, at a
                // position of 2350, 2350 mod 1000 is 350, so rest is 650 and the next run lands
                // near 3000.
                long rest = 1_000 - position % 1_000;

                // Posted whatever the text check decided, so the tick keeps running for as long as
                // this runnable is not removed from the handler.
                vh.handler.postDelayed(this, rest);

                return;


            case 4:

                // scheduled is cleared only after execute returns, so it still reads true while
                // execute runs.
                PendingTask.execute((PendingTask) target);
                ((PendingTask) target).scheduled = false;

                return;


            case 5:

                BackToMinView magicalView = (BackToMinView) target;
                // beginDelayedTransition records the current layout of q's parent before the
                // changes below. The size, transform and image-matrix changes made afterwards are
                // then animated over 250 ms instead of applied at once.
                TransitionManager.beginDelayedTransition(
                        (ViewGroup) magicalView.q.getParent(),
                        new TransitionSet()
                                .setDuration(250)
                                .addTransition(new ChangeBounds())
                                .addTransition(new ChangeTransform())
                                .addTransition(new ChangeImageTransform()));

                final var preview = (PreviewFragment) ((ArcStateListener) magicalView.x_3).target;
                // Applies a one-step offset when shiftIndex is set. For example, with
                // currentPosition 3 the cached params are looked up at 4, while the holder comes
                // from the pager's current item.
                var currentPosition = preview.shiftIndex ? preview.currentPosition + 1 : preview.currentPosition;
                final var itemViewParams = ViewParamsCache.get(currentPosition);

                if (itemViewParams != null) {

                    // Only when cached params exist for that index does the cover image take their
                    // d and e as its width and height, along with CENTER_CROP.
                    itemHolder = preview.adapter
                            .getHolder(preview.viewPager.getCurrentItem());

                    if (itemHolder != null) {

                        itemHolder.coverImageView.getLayoutParams().width = itemViewParams.d;
                        itemHolder.coverImageView.getLayoutParams().height = itemViewParams.e;
                        itemHolder.coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }

                // Clears the translation of q and resets the size and margins of s from f, e, d
                // and c before b(true) is called.
                magicalView.q.setTranslationX(0);
                magicalView.q.setTranslationY(0);
                magicalView.s.setWidth(magicalView.f);
                magicalView.s.setHeight(magicalView.e);
                // The top and left margins are set one at a time.
                magicalView.s.setMarginTop(magicalView.d);
                magicalView.s.setMarginLeft(magicalView.c);
                magicalView.b(true);

                return;


			case 6:
				SheetStateTracker sSheetDialog = (SheetStateTracker) this.target;
				// Cleared first, so anything this run triggers can schedule the tracker again.
				sSheetDialog.scheduled = false;
				final InsetsBottomSheetBehavior bottomSheetBehavior = (InsetsBottomSheetBehavior) sSheetDialog.behavior;
				final ViewDragHelper dragHelper = bottomSheetBehavior.M;
				// continueSettling(true) reports whether the drag helper is still moving the view.
				// While it is, settle is called again with the same target state; once it has
				// stopped, a behavior still in STATE_SETTLING is set to targetState.
				if (dragHelper != null && dragHelper.continueSettling(true)) {
					sSheetDialog.settle(sSheetDialog.targetState);
				} else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
					bottomSheetBehavior.setState(sSheetDialog.targetState);
				}

				return;


			case 7:

				// Target must be a ComponentActivity. Only the two exceptions whose messages match
				// the exact strings below are swallowed; any other message, including a null one,
				// is rethrown.
				try {

                    ((ComponentActivity) target).finishAfterTransition();

                } catch (IllegalStateException e) {

                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {

                        throw e;
                    }

                } catch (NullPointerException e) {

                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {

                        throw e;
                    }
                }

				return;


			case 8:
				androidx.biometric.B_2 biometricFragment = (androidx.biometric.B_2) this.target;
				// getContext returns null once the fragment is detached; in that case neither call
				// on e is made.
				Context ctx =  biometricFragment.getContext();
				if (ctx != null) {
					// f(1) runs before e receives the touch-sensor string from the
					// androidx.biometric resources.
					biometricFragment.e.f(1);
					biometricFragment.e.e(
							ctx.getString(R.string.fingerprint_dialog_touch_sensor));
				}

				return;


			case 9:
				androidx.core.widget.g_2 nestedScrollView = (androidx.core.widget.g_2) this.target;

				// The whole step runs only while p is set. Clearing p, on timeout or when e() is
				// false, stops the chain, because the runnable is posted again only at the end of
				// the true branch.
				if (nestedScrollView.p) {
					// On the first run after n is set, the scroller's start time is stamped and f
					// is set to the same time. Without that, the check below would throw, since f
					// would still be 0.
					if (nestedScrollView.n) {
						nestedScrollView.n = false;
						androidx.core.widget.a_2 scroller = nestedScrollView.b;
						scroller.e = AnimationUtils.currentAnimationTimeMillis();
						scroller.g = -1L;
						scroller.f = scroller.e;
						scroller.h = 0.5f;
					}

					androidx.core.widget.a_2 scroller = nestedScrollView.b;
					// g stays at -1 after a start, so this stop only applies once g has been set
					// to a positive time and that time plus i has passed.
					if (scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) {
						nestedScrollView.p = false;
						return;
					}

					if (nestedScrollView.e()) {
						if (nestedScrollView.o) {
							nestedScrollView.o = false;

                            // Sends one ACTION_CANCEL at time now to d when o is set, and clears o
                            // so it is sent only once per scroll.
                            long now = SystemClock.uptimeMillis();
                            final MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);

                            nestedScrollView.d.onTouchEvent(cancel);
							cancel.recycle();
						}

						// f is set at start, so a zero here means no start happened; the step
						// throws rather than work from a zero base time.
						if (scroller.f == 0L) {
							throw new RuntimeException("Cannot compute scroll delta before calling start()");
						}
						long systemClock = AnimationUtils.currentAnimationTimeMillis();
						float currentTime = scroller.a(systemClock);
						// The value t from a(...) is shaped as -4t² + 4t, which is 0 at t 0 and at
						// t 1 and peaks at 1 when t is 0.5. For example, t = 0.25 gives -0.25 + 1
						// = 0.75.
						float currentVelocity = -4f * currentTime * currentTime + 4f * currentTime;
						// Elapsed time since the previous step; f is then moved to now, so each
						// step counts only its own slice of time.
						final long deltaT = systemClock - scroller.f;
						scroller.f = systemClock;
						// For example, a velocity of 0.75 over a 16 ms step with d at 2 gives
						// (int) 24.0, so 24; any fraction is cut off by the int cast.
						int distance = (int) (currentVelocity * deltaT * scroller.d);
						nestedScrollView.r.scrollListBy(distance);

						WeakHashMap tags = ViewCompatTagHolder.viewMap;

						// Posting on the next animation frame makes this a per-frame loop for as
						// long as p and e() stay true.
						nestedScrollView.d.postOnAnimation(this);
					} else {
						// When e() returns false, p is cleared, so the next call does nothing
						// until p is set again elsewhere.
						nestedScrollView.p = false;
					}
				}
				return;


			case 10:
				Object newValue;
				// The pending value is read and replaced by k under lock a, so two runs cannot
				// both take the same value. j is called after the lock is released, and a value
				// stored after the swap waits for a later run.
				synchronized (((androidx.lifecycle.y_2) this.target).a) {
					newValue = ((androidx.lifecycle.y_2) this.target).f_2;
					((androidx.lifecycle.y_2) this.target).f_2 = androidx.lifecycle.y_2.k;
				}

				((androidx.lifecycle.y_2) this.target).j(newValue);

				return;


			case 11:
				androidx.viewpager2.adapter.e fragmentAdapter = (androidx.viewpager2.adapter.e) this.target;
				// h is cleared before f() is called, so f() sees it as false.
				fragmentAdapter.h = false;
				fragmentAdapter.f();

				return;


			case 12:
				final TriggerRefreshLayout srLayout = (TriggerRefreshLayout) this.target;

				final RefreshTrigger scc = srLayout.C0;
				// With a trigger installed it is fired; otherwise load-more is finished with the
				// arguments 2000, true and false.
				if (scc != null) {
					scc.trigger();
				} else {
					srLayout.finishLoadMore(2000, true, false);
				}

				return;


			case 13:

                com.bumptech.glide.n_2 r = (com.bumptech.glide.n_2) this.target;

                // Registers r with r.d, passing r itself as the listener.
                r.d.addListener(r);

                return;


			case 14:

                if (target != null && ((com.gyf.immersionbar.g_2) target).b != null) {
                    new com.gyf.immersionbar.a_2(((com.gyf.immersionbar.g_2) target).b);
                    // reaching this point is treated as an error
                    throw null;
                }

                return;


            // Target must be a ViewDragHelper; abort stops any drag or settle in progress.
            case 15:

                ((ViewDragHelper) target).abort();

                return;


            case 16:

                ImageSelectCallback imageCallback = (ImageSelectCallback) target;
                // With no conversation id, nothing is fetched; the toast is shown and the refresh
                // is finished on the refresh layout.
                if (TextUtils.isEmpty(imageCallback.activity.conversationId)) {

                    imageCallback.activity.showToast("会话创建失败");
                    imageCallback.activity.refreshLayout.finishRefresh();

                } else {

                    // An empty but non-null list asks for messages with an empty index and "0" for
                    // both flags.
                    if (imageCallback.activity.messages != null && imageCallback.activity.messages.isEmpty()) {

                        String contentId = imageCallback.activity.conversationId;
                        imageCallback.activity.requestMessages(contentId, "", "0", "0");
                    } else {

                        // With a null list nothing is requested and the refresh layout is not
                        // finished. A null first message likewise requests nothing.
                        if (imageCallback.activity.messages != null) {
                            Message firstMsg = (Message) imageCallback.activity.messages.get(0);
                            if (firstMsg != null) {
                                String index = firstMsg.getIndex();
                                String resetTag = "0";
                                // For example, a first message with index "57" sends "57" with
                                // reset tag "0", and a first message with an empty index sends an
                                // empty index with "2".
                                if (TextUtils.isEmpty(index)) {
                                    resetTag = "2";
                                }
                                imageCallback.activity.requestMessages(imageCallback.activity.conversationId, index, "0", resetTag);
                            }
                        }
                    }
                }

                return;

            case 17:

                ChatViewCallback viewCallback = (ChatViewCallback) target;

                Message msg = null;

                // Walks from the newest message back to the oldest and stops at the first non-null
                // message with a non-empty index. The list must be non-null, since size() is
                // called on it.
                for (int i = viewCallback.activity.messages.size() - 1; i >= 0; --i) {
                    Message it = (Message) viewCallback.activity.messages.get(i);
                    if (it != null && !TextUtils.isEmpty(it.getIndex())) {
                        msg = it;
                        break;
                    }
                }

                if (msg != null) {

                    // Asks for messages after that index with the flags "1" and "3".
                    viewCallback.activity.requestMessages(viewCallback.activity.conversationId, msg.getIndex(), "1", "3");

                } else {

                    // The toast appears only when messages exist but none carries an index; the
                    // load-more is finished even for an empty list.
                    if (!viewCallback.activity.messages.isEmpty()) {
                        viewCallback.activity.showToast("列表数据异常，请退出重新进入");
                    }
                    if (null != viewCallback.activity.refreshLayout) {
                        viewCallback.activity.refreshLayout.finishLoadMore();
                    }
                }



                return;


            case 18:

                MessageUpdater messageUpdater = (MessageUpdater) this.target;
                AIContentActivity activity = (AIContentActivity) messageUpdater.target;
			// Points the scroller at the last message index, which is -1 when the list is empty.
			activity.autoScroller.anchorPosition = activity.messages.size() - 1;

			// Voice is on exactly when the voice switch is not selected.
			activity.typingController.voiceEnabled = !activity.voiceSwitchText.isSelected();
			// The voice flag is set before startTyping, so typing for this message id starts with
			// the current switch state.
			activity.typingController.startTyping(messageUpdater.messageId);

                return;


            case 19:

                UploadCallback eqDebugUploadCallback = (UploadCallback) target;
                eqDebugUploadCallback.model.getLocalPath();

                // Status "3" is set on the model before the adapter is given it, so the adapter
                // redraws the updated state.
                eqDebugUploadCallback.model.setStatus("3");
                eqDebugUploadCallback.activity.imageAdapter.updateImage(eqDebugUploadCallback.model);

                return;


            // Same status-and-redraw step as case 19, but without reading the local path.
            case 20:

                ((UploadCallback) target).model.setStatus("3");
                ((UploadCallback) target).activity.imageAdapter.updateImage(((UploadCallback) target).model);

                return;


            case 21:

                ChatEventCallback chatCallback = (ChatEventCallback) target;
                // Same flow as case 16, but ChatFragment.fetchChatMessages takes three arguments here.
                if (TextUtils.isEmpty(chatCallback.activity.conversationId)) {

                    chatCallback.activity.showToast("会话创建失败");
                    chatCallback.activity.refreshLayout.finishRefresh();

                } else {

                    if (null != chatCallback.activity.messageList && chatCallback.activity.messageList.isEmpty()) {

                        String contentId = chatCallback.activity.conversationId;
                        chatCallback.activity.fetchChatMessages(contentId, "", "0");

                    } else {

                        if (null != chatCallback.activity.messageList) {
                            Message firstMsg = (Message) chatCallback.activity.messageList.get(0);
                            if (null != firstMsg) {
                                String index = firstMsg.getIndex();
                                String resetTag = "0";
                                if (TextUtils.isEmpty(index)) {
                                    resetTag = "2";
                                }
                                chatCallback.activity.fetchChatMessages(chatCallback.activity.conversationId, index, resetTag);
                            }
                        }
                    }
                }

                return;


            case 22:

                MessageUpdater chatUpdater = (MessageUpdater) target;
                ChatFragment fragment = (ChatFragment) chatUpdater.target;

			// Same steps as case 18 on a ChatFragment: anchor at the last index, or -1 for an
			// empty list, then start typing the message id.
			fragment.scrollHelper.anchorPosition = fragment.messageList.size() - 1;


                fragment.streamController.voiceEnabled = !fragment.voiceSwitchText.isSelected();
                fragment.streamController.startTyping(chatUpdater.messageId);

                return;


            // Target must be an UploadPair whose primary is an ImageUploadModel and whose
            // secondary is a ChatFragment; the model gets status "3" and then is redrawn.
            case 23:
                ((ImageUploadModel) ((UploadPair) target).primary).setStatus("3");
                ((ChatFragment) ((UploadPair) target).secondary).imageAdapter.updateImage((ImageUploadModel) ((UploadPair) target).primary);

                return;


            // Same as case 23, but the pair is a MultiTaskHandler.
            case 24:

                ((ImageUploadModel) ((MultiTaskHandler) target).primary).setStatus("3");
                ((ChatFragment) ((MultiTaskHandler) target).secondary).imageAdapter.updateImage((ImageUploadModel) ((MultiTaskHandler) target).primary);

                return;


            // Target must be an AISceneDrillActivity whose scroll helper is moved to the bottom.
            case 25:

                ((AISceneDrillActivity) target).scrollHelper.scrollToBottom();

                return;


            case 26:

                // Stored user info and invite code are cleared before navigation, so the next
                // screen starts with neither.
                AppSettingsStore.getInstance().saveUserInfo(null);
                AppSettingsStore.getInstance().saveInviteCode("");
                AccountNavigator.navigate(((ChatStreamListener) target).activity, "");

                return;


            case 27:
                AIAccountSetHomeActivity accountHomeActivity = (AIAccountSetHomeActivity) target;
                // Count-down tick: each run shows the remaining seconds, decrements them and posts
                // countdownTask one second later. For example, starting at 3, the button shows 3,
                // 2 and 1; then the zero branch ends it.
                if (accountHomeActivity.countdownSeconds > 0) {
                    // With no dialog, a positive count is neither decremented nor posted again, so
                    // the countdown stops where it is.
                    if (null != accountHomeActivity.confirmDialog) {
                        accountHomeActivity.confirmDialog.confirmButton.setText(accountHomeActivity.countdownSeconds + "s后可注销");
                        accountHomeActivity.countdownSeconds--;
                        accountHomeActivity.handler.postDelayed(accountHomeActivity.countdownTask, 1000); // Schedule next tick
                    }
                } else {
                    // countingDown is cleared at zero even when no dialog exists; only the label
                    // reset needs the dialog.
                    accountHomeActivity.countingDown = false;
                    if (null != accountHomeActivity.confirmDialog) {
                        accountHomeActivity.confirmDialog.confirmButton.setText("注销");
                    }
                }

                return;

            case 28:

                DrawerDragCallback drawerCallback = (DrawerDragCallback) target;
                // Despite its name, this holds the drag helper's edge size in pixels.
                int childCount = drawerCallback.dragHelper.getEdgeSize();
                final int edgeGravity = drawerCallback.gravity;
                final boolean isLeftEdge = edgeGravity == Gravity.LEFT;
                // For the left edge the offset is the edge size; for the right it is the layout
                // width minus that size.
                int offset = isLeftEdge ? childCount : drawerCallback.drawer.getWidth() - childCount;
                View edgeView = isLeftEdge ? ((PeekDrawerLayout) drawerCallback.drawer).e(Gravity.LEFT) : ((PeekDrawerLayout) drawerCallback.drawer).e(Gravity.RIGHT);
                if (edgeView != null) {
                    // Target left position of the peeking drawer. For example, with an edge size
                    // of 20, a drawer 280 wide and a layout 1080 wide, the left drawer goes to
                    // -280 + 20 = -260, and the right drawer to 1080 - 20 = 1060.
                    int offsetPrimary = (isLeftEdge ? -edgeView.getWidth() : 0) + offset;
                    // The drawer moves only if it is still further out than that target, that is
                    // left of it on the left edge or right of it on the right, so a drawer already
                    // showing is left alone.
                    if ((isLeftEdge && edgeView.getLeft() < offsetPrimary)
                            || (!isLeftEdge && edgeView.getLeft() > offsetPrimary)) {
                        // only an unlocked drawer is moved
                        if (drawerCallback.drawer.getDrawerLockMode(edgeView) == 0) {
                            final DrawerParams lp = (DrawerParams) edgeView.getLayoutParams();
                            // Starts a smooth slide to the peek position at the same top. peeking
                            // is marked and the layout is invalidated so it redraws during the
                            // slide.
                            drawerCallback.dragHelper.smoothSlideViewTo(edgeView, offsetPrimary, edgeView.getTop());
                            lp.peeking = true;
                            drawerCallback.drawer.invalidate();

                            final int primaryGravity = edgeGravity == Gravity.LEFT
                                    ? Gravity.RIGHT : Gravity.LEFT;
                            final View primaryDrawer = ((PeekDrawerLayout) drawerCallback.drawer).e(primaryGravity);
                            if (primaryDrawer != null) {
                                // The drawer on the opposite side is closed.
                                drawerCallback.drawer.closeDrawer(primaryDrawer);
                            }
                            // The cancel is sent to every child only while s is false; s is then
                            // set, so later runs skip this unless s is reset.
                            if (!((PeekDrawerLayout) drawerCallback.drawer).s) {
                                final long now = SystemClock.uptimeMillis();
                                final MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                                final int childCount1 = drawerCallback.drawer.getChildCount();
                                for (int i = 0; i < childCount1; i++) {
                                    drawerCallback.drawer.getChildAt(i).dispatchTouchEvent(cancel);
                                }
                                cancel.recycle();
                                ((PeekDrawerLayout) drawerCallback.drawer).s = true;
                            }
                        }
                    }
                }

                return;


            default:

                // Target must be a ComponentAdapter whose own target is an InputDialog.
                ComponentAdapter ca = (ComponentAdapter) this.target;
                final CharSequence text = ((InputDialog) ca.target).editText.getText();
                // Puts the cursor at the end of the current text, for example at 5 for "hello";
                // nothing happens when getText returns null.
                if (text != null) {
                    ((InputDialog) ca.target).editText.setSelection(text.length());
                }

		}
	}
}
