/*
 * Adapts one object to many callback and helper roles: the kind number fixed at construction picks
 * the branch that onSuccess, onFailure and toString take, and primary and secondary hold the
 * objects that branch works on. Constructors either take kind and both objects directly or build
 * them, such as a camera-id map, a lock guarding a LinkedHashMap, or a circular linked list with a
 * head node and a HashMap index. The camera-session kinds complete futures, release surfaces,
 * advance a capture session and close a device once its sessions end. Other methods read camera
 * capture states, pad a bottom sheet view from window insets, repost upload events to a handler,
 * and manage a container view that is built lazily. Each method casts primary and secondary to the
 * types its use needs, so it assumes the instance was built for that use.
 */
package app.compat;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.t_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.K_2;

import com.quadanix.activity.drill.AISceneDrillActivity;
import sheet.InsetsBottomSheetBehavior;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import app.task.BehaviorHolder;
import app.task.DispatchRunnable;
import imagecache.disk.PaddingSnapshot;

import core.ResultCallback;
import androidx.core.view.WindowInsetsCompat;

import app.media.AudioStateListener;
import media.CameraManagerProvider;
import app.media.UploadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;

import app.chat.ChatFragment;
import app.chat.ProgressRunnable;

import camera.CameraDeviceHolder;
import camera.CameraInfoImpl;
import camera.CaptureKey;
import camera.StateUtils;

import org.apache.cordova.CordovaActivity;

import session.CameraException;
import session.CameraRepositoryException;
import session.CaptureCancelledException;
import session.CaptureInfo;
import session.CaptureResultHolder;
import session.IntResult;
import session.ProcessRunnable;
import session.SessionCallback;
import session.SessionState;
import session.SurfaceResult;
import session.SurfaceSession;

import androidx.core.view.OnApplyWindowInsetsListener;
import taskresult.ResultRunnable;
import state.AeState;
import state.AfState;
import state.AwbState;
import text.ChangeWatcherFactory;
import text.EditTextWatcher;
import androidx.core.util.Consumer;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.Future;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import cache.CacheKey;
import cache.LruNode;
import source.SourceHolder;
import request.ItemSpec;
import request.RequestSpec;
import registry.RegistryHolder;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.core.graphics.Insets;
import device.CameraCloser;
import device.CameraManagerApi29;
import device.CameraProvider;
import stats.ChatStatistics;
import log.Logger;
import app.drill.chat.ChatItemTask;

/**
 * Dispatches callbacks by kind; primary and secondary hold the state used by each kind.
 */
public class MultiTaskHandler implements ResultCallback, UploadListener, Publisher, AudioStateListener, OnApplyWindowInsetsListener {

    public Object primary;  // 主状态/引用
    public Object secondary;  // 次状态/引用
    /**
     * Fixed at construction; it selects the branch in onSuccess, onFailure and toString, and so
     * decides which types primary and secondary must hold.
     */
    public final int kind;

    /**
     * Only kind 17 (a CaptureInfo) and the default branch (a List) read result; the other kinds
     * act on primary and secondary alone.
     */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 9:
                CameraDeviceHolder cameraDeviceHolder = (CameraDeviceHolder) this.secondary;
                // Removes primary's key from the holder's releasedSessions before deciding whether
                // the device can be closed.
                cameraDeviceHolder.releasedSessions.remove((CaptureKey) this.primary);
                int stateOrdinal = StateUtils.ordinalOf(cameraDeviceHolder.state);
                // Closes only when the state ordinal is 4 or 6, or is 5 with a nonzero
                // deviceError, and isSessionCloseComplete agrees; for example, ordinal 5 with
                // deviceError 0 leaves the device open.
                if ((stateOrdinal == 4 || (stateOrdinal != 5 ? stateOrdinal == 6 : cameraDeviceHolder.deviceError != 0))
                        && cameraDeviceHolder.isSessionCloseComplete()) {
                    CameraDevice cameraDevice = cameraDeviceHolder.cameraDevice;
                    if (cameraDevice != null) {
                        CameraCloser.close(cameraDevice);
                        // Clearing the field makes a later pass through this branch skip the
                        // close, because of the null check above.
                        cameraDeviceHolder.cameraDevice = null;
                    }
                }
                return;
            case 12:
                // Releases the Surface first, then the SurfaceTexture.
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.secondary;
                ((Surface) this.primary).release();
                surfaceTexture.release();
                return;
            // Finishes the session; onFailure also finishes it and then fails the completer.
            case 16:
                ((SurfaceSession) this.secondary).finish();
                return;
            case 17:
                CaptureInfo captureInfo = (CaptureInfo) result;
                // Takes the session lock, the same lock onFailure takes, for the whole update.
                synchronized (((SessionState) this.secondary).lock) {
                    // Acts as a null check: a null CaptureInfo throws here, before a holder is
                    // built or any count changes.
                    captureInfo.getClass();
                    CaptureResultHolder captureResultHolder = new CaptureResultHolder(captureInfo);
                    SessionState sessionState = (SessionState) this.secondary;
                    // Registers the session as the holder's close listener, and outstandingCount
                    // rises once for each holder handed to the callback.
                    captureResultHolder.addCloseListener(sessionState);
                    ((SessionState) this.secondary).outstandingCount++;
                    SessionCallback sessionCallback = (SessionCallback) this.primary;
                    sessionCallback.onCaptured(captureResultHolder);
                    // Clears the finished request and future before processNext runs; onFailure
                    // does the same reset, so the session moves on whether the capture succeeded
                    // or failed.
                    sessionState.currentRequest = null;
                    sessionState.currentFuture = null;
                    sessionState.processNext();
                }
                return;
            case 19:
                // Completes the completer with null and passes the boolean that set returns to
                // d_2.g.
                com.bumptech.glide.d_2.g(null, ((Completer) this.primary).set(null));
                return;
            case 20:
                ((Consumer) this.primary).accept(new SurfaceResult(0, (Surface) this.secondary));
                return;
            default:
                // Default kinds complete with a copy of the list, so later changes to the caller's
                // list are not seen, and then cancel the scheduled future.
                List list2 = (List) result;
                ((Completer) this.primary).set(new ArrayList(list2));
                ((ScheduledFuture) this.secondary).cancel(true);
                return;
        }
    }

    /**
     * primary and secondary stay null; flag is not read.
     */
    public MultiTaskHandler(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * The arguments cross over: obj becomes secondary and obj2 becomes primary.
     */
    public MultiTaskHandler(Object obj, Object obj2, int kind, boolean flag) {
        this.kind = kind;
        this.primary = obj2;
        this.secondary = obj;
    }

    /**
     * Kind 23 gets a lock object and a LinkedHashMap for getValues and populate, kind 25 gets a
     * MutableLiveData and a HashMap, and any other kind gets an LruNode head with the key index
     * that put and toString case 3 use.
     */
    public MultiTaskHandler(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 23:
                this.primary = new Object();
                this.secondary = new LinkedHashMap();
                new HashSet();
                return;
            case 25:
                this.primary = new MutableLiveData();
                this.secondary = new HashMap();
                return;
            default:
                // The head has a null key and marks where the circular list starts and ends.
                this.primary = new LruNode(null);
                this.secondary = new HashMap();
                return;
        }
    }

    private final void ignoreError(Throwable th) {
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        // Each subscriber gets its own FlowSubscription over primary's Flow, run in secondary's
        // context.
        subscriber.onSubscribe(new kotlinx.coroutines.reactive.FlowSubscription((kotlinx.coroutines.flow.Flow) this.primary, subscriber,
                (CoroutineContext) this.secondary));
    }

    /**
     * Kind 5: the holder goes in primary and an empty list in secondary.
     */
    public MultiTaskHandler(SourceHolder sourceHolder) {
        this.kind = 5;
        this.secondary = new ArrayList();
        this.primary = sourceHolder;
    }

    /**
     * Kind 11 seeds the LiveData with IntResult(5, null); postValue delivers it on the main thread
     * later, not during this constructor.
     */
    public MultiTaskHandler(RegistryHolder registryHolder) {
        this.kind = 11;
        this.primary = registryHolder;
        MutableLiveData data = new MutableLiveData();
        this.secondary = data;
        data.postValue(new IntResult(5, null));
    }

    /**
     * Kind 13 attaches an EditTextWatcher to the field and then installs the shared editable
     * factory.
     */
    public MultiTaskHandler(EditText editText) {
        this.kind = 13;
        this.primary = editText;
        EditTextWatcher editTextWatcher = new EditTextWatcher(editText);
        this.secondary = editTextWatcher;
        editText.addTextChangedListener(editTextWatcher);
        // Lazily create the shared editable factory (double-checked).
        if (ChangeWatcherFactory.instance == null) {
            synchronized (ChangeWatcherFactory.lock) {
                if (ChangeWatcherFactory.instance == null) {
                    ChangeWatcherFactory changeWatcherFactory = new ChangeWatcherFactory();
                    try {
                        // Looks the class up without initializing it; any failure is swallowed,
                        // leaving watcherClass as it was, and the factory is still published.
                        ChangeWatcherFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, ChangeWatcherFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    ChangeWatcherFactory.instance = changeWatcherFactory;
                }
            }
        }
        // Every EditText built this way gets the same factory instance.
        editText.setEditableFactory(ChangeWatcherFactory.instance);
    }

    /**
     * Kind 14 starts the list with one ItemSpec for params, made with the array {1}.
     */
    public MultiTaskHandler(RequestSpec params) {
        this.kind = 14;
        this.primary = params;
        ArrayList arrayList = new ArrayList();
        this.secondary = arrayList;
        arrayList.add(new ItemSpec(params, new int[]{1}));
    }

    /**
     * Kind 10 maps each camera id in the set to a CameraInfoImpl; all of them share one
     * ChatStatistics and one CameraProvider.
     */
    public MultiTaskHandler(Context context, Object cameraManager, LinkedHashSet linkedHashSet) throws CameraException {
        this.kind = 10;
        ChatStatistics chatStatistics = new ChatStatistics(16);
        this.primary = new HashMap();
        this.secondary = chatStatistics;
        CameraProvider cameraProvider;
        // Reuses the argument when it is already a CameraProvider; otherwise builds one over
        // CameraManagerApi29 on SDK 29 or newer, and over CameraManagerProvider below that.
        if (cameraManager instanceof CameraProvider) {
            cameraProvider = (CameraProvider) cameraManager;
        } else {
            Logger.ensureReady();
            cameraProvider = new CameraProvider(Build.VERSION.SDK_INT >= 29 ? new CameraManagerApi29(context, null)
                    : new CameraManagerProvider(context, (com.bumptech.glide.d_2) null));
        }
        // A null context throws NullPointerException here, before any entry is added.
        context.getClass();
        Iterator it = linkedHashSet.iterator();
        while (it.hasNext()) {
            // primary is a HashMap, so it does not keep the order of the set.
            String str = (String) it.next();
            ((HashMap) this.primary).put(str, new CameraInfoImpl(context, str, cameraProvider, (ChatStatistics) this.secondary));
        }
    }

    /**
     * Uses the same kind dispatch as onSuccess; kind 9 ignores failures, and kind 12 throws on any
     * failure.
     */
    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 9:
                return;
            case 12:
                throw new IllegalStateException("Future should never fail. Did it get completed by GC?", th);
            case 16:
                ((SurfaceSession) this.secondary).finish();
                ((Completer) this.primary).setException(th);
                return;
            case 17:
                synchronized (((SessionState) this.secondary).lock) {
                    // A CancellationException skips onError but still runs the reset below, so the
                    // session advances after a cancel too.
                    if (!(th instanceof CancellationException)) {
                        ((SessionCallback) this.primary).onError(SurfaceSession.errorCodeOf(th), th.getMessage(), th);
                    }
                    SessionState sessionState = (SessionState) this.secondary;
                    sessionState.currentRequest = null;
                    sessionState.currentFuture = null;
                    sessionState.processNext();
                }
                return;
            case 19:
                // A cancelled capture cancels the secondary future without interrupting it; any
                // other error completes the completer with null, as success does.
                if (th instanceof CaptureCancelledException) {
                    com.bumptech.glide.d_2.g(null, ((Future) this.secondary).cancel(false));
                } else {
                    com.bumptech.glide.d_2.g(null, ((Completer) this.primary).set(null));
                }
                return;
            case 20:
                // Only cancellation is expected here; the message and this flag go to d_2.g, and
                // the surface is then reported with code 1 in either case.
                boolean cancelled = th instanceof CaptureCancelledException;
                com.bumptech.glide.d_2.g("Camera surface session should only fail with request cancellation. Instead failed due to:\n" + th, cancelled);
                ((Consumer) this.primary).accept(new SurfaceResult(1, (Surface) this.secondary));
                return;
            // Default kinds complete with an empty unmodifiable list rather than an exception,
            // then cancel the scheduled future.
            default:
                ((Completer) this.primary).set(Collections.unmodifiableList(Collections.EMPTY_LIST));
                ((ScheduledFuture) this.secondary).cancel(true);
                return;
        }
    }

    /**
     * Each upload callback only posts work to the fragment's mainHandler; a failure posts a
     * DispatchRunnable of kind 24 holding this handler.
     */
    @Override
    public void onFail(CosXmlClientException cosXmlClientException, CosXmlServiceException cosXmlServiceException) {
        ((ChatFragment) this.secondary).mainHandler.post(new DispatchRunnable(24, this));
    }

    /**
     * Progress and max pass through unchanged in a ProgressRunnable of kind 3.
     */
    @Override
    public void onProgress(long progress, long max) {
        ((ChatFragment) this.secondary).mainHandler.post(new ProgressRunnable(this, progress, max, 3));
    }

    /**
     * The upload result travels in a ResultRunnable of kind 19.
     */
    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult cosXmlResult) {
        ((ChatFragment) this.secondary).mainHandler.post(new ResultRunnable(this, cosXmlResult, 19, false));
    }

    /**
     * primary is the string that findMessageIndex looks up, and secondary is the activity; start
     * posts a ChatItemTask for that index instead of running it inline.
     */
    @Override
    public void start() {
        AISceneDrillActivity aISceneDrillActivity = (AISceneDrillActivity) this.secondary;
        String str = (String) this.primary;
        AISceneDrillActivity.findMessageIndex(aISceneDrillActivity, str);
        int findMessageIndex = AISceneDrillActivity.findMessageIndex(aISceneDrillActivity, str);
        aISceneDrillActivity.mainHandler.post(new ChatItemTask(aISceneDrillActivity, findMessageIndex, 0));
    }

    /**
     * Scrolls at once, without posting, to the same index that start looks up.
     */
    @Override
    public void stop() {
        String str = (String) this.primary;
        AISceneDrillActivity aISceneDrillActivity = (AISceneDrillActivity) this.secondary;
        aISceneDrillActivity.scrollToPosition(AISceneDrillActivity.findMessageIndex(aISceneDrillActivity, str));
    }

    /**
     * Kinds 2 and 3 print their contents; any other kind falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                return "Bounds{lower=" + (Insets) this.primary + " upper=" + (Insets) this.secondary + "}";
            case 3:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LruNode lruNode = (LruNode) this.primary;
                // Walks from the node after the head until it comes back round to the head,
                // writing each key with its value count; a null values list counts as 0.
                LruNode node = lruNode.next;
                boolean hasEntries = false;
                while (!node.equals(lruNode)) {
                    sb.append('{');
                    sb.append(node.key);
                    sb.append(':');
                    ArrayList arrayList = node.values;
                    sb.append(arrayList != null ? arrayList.size() : 0);
                    sb.append("}, ");
                    node = node.next;
                    hasEntries = true;
                }
                // Trims the last ", " only when at least one entry was written; one key with two
                // values gives GroupedLinkedMap( {k:2} ), and an empty list gives
                // GroupedLinkedMap(  ).
                if (hasEntries) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                break;
        }
        return super.toString();
    }

    /**
     * Builds padding from the values saved in the snapshot plus the current insets, so repeated
     * inset passes do not pile up on padding that was already applied.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsData) {
        PaddingSnapshot paddingSnapshot = (PaddingSnapshot) this.secondary;
        int startPadding = paddingSnapshot.start;
        BehaviorHolder behaviorHolder = (BehaviorHolder) this.primary;
        // In WindowInsetsCompat.Type, mask 7 covers the status, navigation and caption bars, and
        // 32 selects the mandatory system gestures.
        Insets systemBarInsets = windowInsetsData.getInsets(7);
        Insets gestureInsets = windowInsetsData.getInsets(32);
        int topInset = systemBarInsets.top;
        InsetsBottomSheetBehavior bottomSheetBehavior = (InsetsBottomSheetBehavior) behaviorHolder.behavior;
        // The top bar inset is always stored in w, whatever the flags below.
        bottomSheetBehavior.w = topInset;
        boolean isRtl = com.google.android.material.internal.ViewUtils.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean paddingBottomEnabled = bottomSheetBehavior.o;
        // When o is set, bottom padding becomes the saved bottom plus the system-window bottom
        // inset, which is also kept in v; for example, 8 + 48 = 56.
        if (paddingBottomEnabled) {
            bottomSheetBehavior.v = windowInsetsData.getSystemWindowInsetBottom();
            paddingBottom = paddingSnapshot.bottom + bottomSheetBehavior.v;
        }
        boolean paddingLeftEnabled = bottomSheetBehavior.p;
        int endPadding = paddingSnapshot.end;
        if (paddingLeftEnabled) {
            // Start and end swap under RTL: in LTR, a saved start of 16 and a left inset of 24
            // give left padding 40, while RTL uses the saved end instead.
            paddingLeft = (isRtl ? endPadding : startPadding) + systemBarInsets.left;
        }
        if (bottomSheetBehavior.q) {
            paddingRight = (isRtl ? startPadding : endPadding) + systemBarInsets.right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean layoutChanged = false;
        // Margins follow the bar insets only where s, t or u allow, and layoutChanged is set only
        // when a margin really changes.
        if (bottomSheetBehavior.s && marginLayoutParams.leftMargin != systemBarInsets.left) {
            marginLayoutParams.leftMargin = systemBarInsets.left;
            layoutChanged = true;
        }
        if (bottomSheetBehavior.t && marginLayoutParams.rightMargin != systemBarInsets.right) {
            marginLayoutParams.rightMargin = systemBarInsets.right;
            layoutChanged = true;
        }
        if (bottomSheetBehavior.u && marginLayoutParams.topMargin != systemBarInsets.top) {
            marginLayoutParams.topMargin = systemBarInsets.top;
            layoutChanged = true;
        }
        // setLayoutParams runs only when a margin changed, which avoids a layout request on every
        // inset pass.
        if (layoutChanged) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is kept; only left, right and bottom come from the insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (behaviorHolder.handleGestureInsets) {
            bottomSheetBehavior.m = gestureInsets.bottom;
        }
        // R is called only when bottom or gesture insets were taken in.
        if (paddingBottomEnabled || behaviorHolder.handleGestureInsets) {
            bottomSheetBehavior.R();
        }
        // The insets are returned as received, so they are passed on unconsumed.
        return windowInsetsData;
    }

    /**
     * Kind 0 keeps the activity and a Lazy container that K_2 builds on first use; attachToRoot,
     * getContainer and detachFromParent all go through it.
     */
    public MultiTaskHandler(CordovaActivity cordovaActivity) {
        this.kind = 0;
        this.primary = cordovaActivity;
        K_2 lifecycle = new K_2(1, this);
        this.secondary = LazyKt.lazy(lifecycle);
    }

    public void attachToRoot() {
        ViewGroup viewGroup;
        ViewGroup contentView = (ViewGroup) ((CordovaActivity) this.primary).findViewById(android.R.id.content);
        View rootView = contentView.getRootView();
        // Adds the container only when the root view is a ViewGroup; calling this twice without
        // detachFromParent in between makes addView throw, because the container already has a
        // parent.
        if (rootView instanceof ViewGroup) {
            viewGroup = (ViewGroup) rootView;
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            viewGroup.addView((ViewGroup) ((Lazy) this.secondary).getValue());
        }
    }

    public void dismissPopup() {
        PopupWindow popupWindow = (PopupWindow) this.primary;
        // Does nothing when primary is null or the popup is not showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void detachFromParent() {
        ViewGroup viewGroup;
        // getContainer creates the container if it never existed; a new container has no parent,
        // so nothing is removed.
        ViewParent parent = getContainer().getParent();
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        } else {
            viewGroup = null;
        }
        if (viewGroup != null) {
            viewGroup.removeView(getContainer());
        }
    }

    /**
     * Maps camera2 CONTROL_AE_STATE to AeState: a missing key gives UNKNOWN, PRECAPTURE (5) is
     * reported as SEARCHING, and any other unlisted value logs a warning and gives UNKNOWN.
     */
    public AeState getAeState() {
        AeState aeState;
        Integer num = (Integer) ((TotalCaptureResult) this.secondary).get(CaptureResult.CONTROL_AE_STATE);
        AeState aeState2 = AeState.UNKNOWN;
        if (num == null) {
            return aeState2;
        }
        int value = num;
        if (value == 0) {
            aeState = AeState.INACTIVE;
        } else if (value == 1) {
            aeState = AeState.SEARCHING;
        } else {
            if (value == 2) {
                return AeState.CONVERGED;
            }
            if (value == 3) {
                return AeState.LOCKED;
            }
            if (value == 4) {
                return AeState.FLASH_REQUIRED;
            }
            if (value != 5) {
                Logger.warn("C2CameraCaptureResult");
                return aeState2;
            }
            aeState = AeState.SEARCHING;
        }
        return aeState;
    }

    /**
     * Maps CONTROL_AF_MODE to a small code: a missing or unrecognised value gives 1, OFF and EDOF
     * give 2, AUTO and MACRO give 3, and the two CONTINUOUS modes give 4.
     */
    public int getAfMode() {
        Integer num = (Integer) ((TotalCaptureResult) this.secondary).get(CaptureResult.CONTROL_AF_MODE);
        if (num == null) {
            return 1;
        }
        int value = num;
        if (value == 0) {
            return 2;
        }
        if (value == 1 || value == 2) {
            return 3;
        }
        if (value == 3 || value == 4) {
            return 4;
        }
        if (value != 5) {
            Logger.warn("C2CameraCaptureResult");
            return 1;
        }
        return 2;
    }

    /**
     * Both scan states, passive (1) and active (3), become SCANNING; the other camera2 values map
     * one to one, and unknown values log a warning and give UNKNOWN.
     */
    public AfState getAfState() {
        AfState afState;
        Integer num = (Integer) ((TotalCaptureResult) this.secondary).get(CaptureResult.CONTROL_AF_STATE);
        AfState afState2 = AfState.UNKNOWN;
        if (num == null) {
            return afState2;
        }
        switch (num.intValue()) {
            case 0:
                afState = AfState.INACTIVE;
                return afState;
            case 1:
            case 3:
                afState = AfState.SCANNING;
                return afState;
            case 2:
                afState = AfState.PASSIVE_FOCUSED;
                return afState;
            case 4:
                afState = AfState.LOCKED_FOCUSED;
                return afState;
            case 5:
                afState = AfState.LOCKED_NOT_FOCUSED;
                return afState;
            case 6:
                afState = AfState.PASSIVE_NOT_FOCUSED;
                return afState;
            default:
                Logger.warn("C2CameraCaptureResult");
                return afState2;
        }
    }

    /**
     * camera2 SEARCHING (1) is reported as METERING; missing or unknown values give UNKNOWN.
     */
    public AwbState getAwbState() {
        AwbState awbState;
        Integer num = (Integer) ((TotalCaptureResult) this.secondary).get(CaptureResult.CONTROL_AWB_STATE);
        AwbState awbState2 = AwbState.UNKNOWN;
        if (num == null) {
            return awbState2;
        }
        int value = num;
        if (value == 0) {
            awbState = AwbState.INACTIVE;
        } else if (value == 1) {
            awbState = AwbState.METERING;
        } else {
            if (value != 2) {
                if (value == 3) {
                    return AwbState.LOCKED;
                }
                Logger.warn("C2CameraCaptureResult");
                return awbState2;
            }
            awbState = AwbState.CONVERGED;
        }
        return awbState;
    }

    /**
     * The first call runs the Lazy's initializer; later calls return the same ViewGroup.
     */
    public ViewGroup getContainer() {
        return (ViewGroup) ((Lazy) this.secondary).getValue();
    }

    /**
     * Copies the values while holding the lock on primary, so callers get a snapshot they can
     * iterate while populate runs.
     */
    public LinkedHashSet getValues() {
        LinkedHashSet linkedHashSet;
        synchronized (this.primary) {
            linkedHashSet = new LinkedHashSet(((LinkedHashMap) this.secondary).values());
        }
        return linkedHashSet;
    }

    /**
     * Plain form: obj goes to primary and obj2 to secondary, unlike the four-argument constructor.
     */
    public MultiTaskHandler(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Holds the lock for the whole fill; ids from e_2 are deduplicated in list order, each is
     * mapped through f, and an id that is already present is replaced.
     */
    public void populate(t_2 cameraFactory) throws CameraRepositoryException {
        synchronized (this.primary) {
            try {
                cameraFactory.getClass();
                for (String str : new LinkedHashSet<String>((ArrayList) cameraFactory.e_2)) {
                    Logger.isLoggable(3, "CameraRepository");
                    ((LinkedHashMap) this.secondary).put(str, cameraFactory.f(str));
                }
            } catch (CameraException e) {
                // The first CameraException stops the loop and is rethrown wrapped; ids added
                // before it stay in the map.
                throw new CameraRepositoryException(e);
            }
        }
    }

    /**
     * Hands the error to primary's executor as a ProcessRunnable; if the executor rejects it, only
     * a warning is logged and the error is not delivered.
     */
    public void reportError(int code, String str, Exception exc) {
        try {
            ((Executor) this.primary).execute(new ProcessRunnable(this, code, str, exc, 2));
        } catch (RejectedExecutionException e) {
            Logger.warn("VideoCapture");
        }
    }

    /**
     * Groups values by key: a new key gets a node linked just before the head, at the tail of the
     * list, so toString lists keys in the order they were first added.
     */
    public void put(CacheKey cacheKey, Object obj) {
        HashMap map = (HashMap) this.secondary;
        LruNode lruNode = (LruNode) map.get(cacheKey);
        if (lruNode == null) {
            lruNode = new LruNode(cacheKey);
            lruNode.prev = lruNode;
            LruNode head = (LruNode) this.primary;
            lruNode.prev = head.prev;
            lruNode.next = head;
            head.prev = lruNode;
            lruNode.prev.next = lruNode;
            map.put(cacheKey, lruNode);
        } else {
            // The map already has a node for an equal key, so the key passed in is released and
            // only its value is added.
            cacheKey.release();
        }
        // A new node starts with no list; for example, put(k, a) then put(k2, b) with k2 equal to
        // k leaves one node holding [a, b] and releases k2.
        if (lruNode.values == null) {
            lruNode.values = new ArrayList();
        }
        lruNode.values.add(obj);
    }
}
