/*
 * A Runnable that carries many unrelated deferred tasks, choosing one by caseId and casting first,
 * second and third to that task's types. Cases 0 and 6 stop a client and close its channel, and
 * cases 1 and 7 shut down a server's workers. In those cases a CompletionRunnable completes the
 * third code once the close or shutdown finishes, judged together with the second code. Other
 * cases load the emoji font, forward tracking calls, switch the speech voice, register a capture
 * callback, start a camera focus-and-metering request, hand a pending task to an executor, or swap
 * a LiveData observer.
 */
package app.dispatch;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Rational;

import androidx.emoji2.text.i_2;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.MutableLiveData;

import app.media.AnalyticsHelper;
import app.media.AppSettingsStore;
import app.media.TtsSpeechController;

import preview.CallbackRegistry;

import camera.CameraControl;
import camera.CancelListener;
import camera.CropRegion;
import camera.FocusListener;
import camera.FocusMeteringControl;
import camera.FocusSequenceTask;

import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.tencent.qcloud.track.service.BeaconTrackService;
import com.tencent.qcloud.track.service.ClsTrackService;

import io.opentelemetry.sdk.common.CompletableResultCode;

import core.CaptureCallback;

import emoji.EmojiFontLoader;

import focus.CameraOperationException;
import focus.CompleterTask;
import focus.FocusMeteringAction;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import app.compat.MultiTaskHandler;
import setup.ObserverRegistration;

import relay.RelayClient;
import relay.RelayServer;

import tasks.PendingTask;

import util.ScheduledTaskExecutor;
import util.TaskExecutor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class DispatchRunnable implements java.lang.Runnable {
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object first, Object second, Object third, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // 按 caseId 分派到对应的处理逻辑
    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                {
                    DispatchClient client = (DispatchClient) first;
                    CompletableResultCode requested = (CompletableResultCode) second;
                    CompletableResultCode result = (CompletableResultCode) third;
                    // The client is marked as not running before the close starts. The result then
                    // depends on both the caller's requested code and the channel close.
                    client.running = false;
                    CompletableResultCode closed = client.transport.channel.closeAsync();
                    // whenComplete runs the CompletionRunnable after closed finishes. requested is
                    // read only at that moment. For example, a succeeded requested code with a
                    // failed close makes result fail, and so does a requested code still pending.
                    closed.whenComplete(new CompletionRunnable(requested, closed, result, 0));
                    return;
                }
            case 1:
                {
                    // This follows the same pattern as case 0, but waits on the worker shutdown
                    // instead of a channel close, and no running flag is changed.
                    CompletableResultCode shutdown = ((DispatchServer) first).workers.shutdown();
                    CompletableResultCode result = (CompletableResultCode) third;
                    CompletableResultCode requested = (CompletableResultCode) second;
                    shutdown.whenComplete(new CompletionRunnable(requested, shutdown, result, 1));
                    return;
                }
            case 2:
                {
                    EmojiFontLoader loader = (EmojiFontLoader) first;
                    com.bumptech.glide.d_2 callback = (com.bumptech.glide.d_2) second;
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                    try {
                        // create returns null when no font provider is available. That case is
                        // turned into an exception so the catch below reports it through the same
                        // callback path as any load failure.
                        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(loader.context);
                        if (config == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        // The same executor is set as the config's loading executor and given to
                        // the loader object, so both use one pool.
                        config.setLoadingExecutor(executor);
                        new i_2(callback, executor).load(config);
                    } catch (Throwable t) {
                        callback.H(t);
                        executor.shutdown();
                    }
                    return;
                }
            case 3:
                // Cases 3 and 4 pass the string and map unchanged to each tracking service's
                // static a method.
                BeaconTrackService.a((BeaconTrackService) first, (String) second, (Map) third);
                return;
            case 4:
                ClsTrackService.a((ClsTrackService) first, (String) second, (Map) third);
                return;
            case 5:
                {
                    TtsSpeechController controller = (TtsSpeechController) first;
                    String customVoiceType = (String) third;
                    // Voice selection works in priority order. A non-empty custom voice (third)
                    // wins, with resource "seed-icl-2.0". Otherwise a non-empty preset voice
                    // (second) is used with "seed-tts-2.0". If both are empty, a built-in voice id
                    // is used with "seed-icl-2.0". Example: third empty and second "abc" gives
                    // voiceType and voiceName "abc" with resource "seed-tts-2.0".
                    boolean empty = TextUtils.isEmpty(customVoiceType);
                    String defaultResourceId = "seed-icl-2.0";
                    if (empty) {
                        String presetVoiceType = (String) second;
                        String voiceType;
                        if (!TextUtils.isEmpty(presetVoiceType)) {
                            voiceType = presetVoiceType;
                        } else {
                            voiceType = "S_PRrW0zNc2";
                        }
                        controller.voiceType = voiceType;
                        controller.voiceName = voiceType;
                        controller.resourceId = !TextUtils.isEmpty(presetVoiceType) ? "seed-tts-2.0" : defaultResourceId;
                    } else {
                        controller.voiceType = customVoiceType;
                        controller.voiceName = customVoiceType;
                        controller.resourceId = "seed-icl-2.0";
                    }
                    // 切换音色前先销毁已启动的引擎，再重新初始化
                    SpeechEngine engine = controller.engine;
                    // Only an engine marked ready is destroyed. Errors from destroyEngine are
                    // ignored, and the ready flag is cleared either way, so initEngine always
                    // starts from a not-ready state.
                    if (engine != null && controller.engineReady) {
                        try {
                            engine.destroyEngine();
                        } catch (Exception e) {}
                        controller.engineReady = false;
                    }
                    controller.initEngine();
                    try {
                        // The analytics event is built after re-initialisation, and any failure
                        // while building or sending it is swallowed, so the voice change has
                        // already taken effect. The $utm_source field is added only when user info
                        // exists.
                        AIGetUserInfoRespParam userInfo = AppSettingsStore.getInstance().getUserInfo();
                        JSONObject object = new JSONObject();
                        if (userInfo != null) {
                            object.put("$utm_source", userInfo.getMobile());
                        }
                        object.put("$utm_campaign", "TTSTextToRecoder:" + controller.currentText);
                        object.put("$utm_content", "updateVoiceType:" + controller.voiceType);
                        AnalyticsHelper.track2("ttsText_to_recoder", object);
                    } catch (Exception e) {}
                    return;
                }
            case 6:
                {
                    RelayClient client = (RelayClient) first;
                    CompletableResultCode requested = (CompletableResultCode) second;
                    CompletableResultCode result = (CompletableResultCode) third;
                    // This is the same stop-and-close sequence as case 0, applied to a
                    // RelayClient.
                    client.running = false;
                    CompletableResultCode closed = client.transport.channel.closeAsync();
                    closed.whenComplete(new CompletionRunnable(requested, closed, result, 2));
                    return;
                }
            case 7:
                {
                    // This mirrors case 1 for a RelayServer, and completes the result only after
                    // the worker shutdown finishes.
                    CompletableResultCode shutdown = ((RelayServer) first).workers.shutdown();
                    CompletableResultCode result = (CompletableResultCode) third;
                    CompletableResultCode requested = (CompletableResultCode) second;
                    shutdown.whenComplete(new CompletionRunnable(requested, shutdown, result, 3));
                    return;
                }
            case 8:
                {
                    CallbackRegistry registry = ((CameraControl) first).sessionCallbacks;
                    HashSet callbacks = (HashSet) registry.set;
                    CaptureCallback callback = (CaptureCallback) third;
                    // The callback goes into the set and is mapped to its executor in the
                    // ArrayMap. Registering the same callback twice keeps one set entry, and the
                    // map keeps the latest executor.
                    callbacks.add(callback);
                    ((ArrayMap) registry.map).put(callback, (Executor) second);
                    return;
                }
            case 9:
                {
                    FocusMeteringControl control = (FocusMeteringControl) first;
                    Completer completer = (Completer) second;
                    FocusMeteringAction action = (FocusMeteringAction) third;
                    // An inactive control fails the completer at once and changes no state.
                    if (!control.active) {
                        completer.setException(new CameraOperationException("Camera is not active."));
                    } else {
                        Rect cropRect = ((CropRegion) control.cameraControl.regionState.region).getCropRect();
                        Rational aspectRatio;
                        // Without a preview ratio, the crop region's own width and height are
                        // used. For example, a 4000x3000 crop gives Rational(4000, 3000).
                        if (control.previewAspectRatio != null) {
                            aspectRatio = control.previewAspectRatio;
                        } else {
                            Rect regionRect = ((CropRegion) control.cameraControl.regionState.region).getCropRect();
                            int width = regionRect.width();
                            int height = regionRect.height();
                            aspectRatio = new Rational(width, height);
                        }
                        List afPoints = action.afPoints;
                        Integer maxAfRegions = (Integer) control.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                        // Each list is built from the action's points for one mode, capped by the
                        // camera's maximum region count for that mode. A missing characteristic
                        // counts as 0. The last argument is 1 for AF, 2 for AE and 4 for AWB.
                        List afRects = control.meteringRectangles(afPoints, maxAfRegions == null ? 0 : maxAfRegions.intValue(), aspectRatio, cropRect, 1);
                        List aePoints = action.aePoints;
                        Integer maxAeRegions = (Integer) control.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                        List aeRects = control.meteringRectangles(aePoints, maxAeRegions == null ? 0 : maxAeRegions.intValue(), aspectRatio, cropRect, 2);
                        List awbPoints = action.awbPoints;
                        Integer maxAwbRegions = (Integer) control.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                        List awbRects = control.meteringRectangles(awbPoints, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), aspectRatio, cropRect, 4);
                        // The request is rejected only when all three lists are empty, and this
                        // happens before any state of an earlier request is touched.
                        if (afRects.isEmpty() && aeRects.isEmpty() && awbRects.isEmpty()) {
                            completer.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                        } else {
                            // 取消上一次尚未完成的对焦测光请求
                            FocusListener previousFocusListener = control.focusListener;
                            ((HashSet) control.cameraControl.listenerHolder.listeners).remove(previousFocusListener);
                            // A still-pending focus completer and cancel completer from an earlier
                            // request are each failed with a cancellation message and cleared. The
                            // pending auto-cancel task is cancelled before the new request takes
                            // over.
                            Completer pendingFocus = control.focusCompleter;
                            if (pendingFocus != null) {
                                pendingFocus.setException(new CameraOperationException("Cancelled by another startFocusAndMetering()"));
                                control.focusCompleter = null;
                            }
                            CancelListener previousCancelListener = control.cancelListener;
                            ((HashSet) control.cameraControl.listenerHolder.listeners).remove(previousCancelListener);
                            Completer pendingCancel = control.cancelCompleter;
                            if (pendingCancel != null) {
                                pendingCancel.setException(new CameraOperationException("Cancelled by another startFocusAndMetering()"));
                                control.cancelCompleter = null;
                            }
                            Future pendingAutoCancel = control.autoCancelFuture;
                            if (pendingAutoCancel != null) {
                                pendingAutoCancel.cancel(true);
                                control.autoCancelFuture = null;
                            }
                            // The new completer is stored only after any older one has been
                            // failed, so at most one focus completer is held at a time.
                            control.focusCompleter = completer;
                            MeteringRectangle[] emptyRectangles = FocusMeteringControl.EMPTY_RECTANGLES;
                            MeteringRectangle[] afRectangles = (MeteringRectangle[]) afRects.toArray(emptyRectangles);
                            MeteringRectangle[] aeRectangles = (MeteringRectangle[]) aeRects.toArray(emptyRectangles);
                            MeteringRectangle[] awbRectangles = (MeteringRectangle[]) awbRects.toArray(emptyRectangles);
                            FocusListener currentFocusListener = control.focusListener;
                            CameraControl cameraControl = control.cameraControl;
                            ((HashSet) cameraControl.listenerHolder.listeners).remove(currentFocusListener);
                            Future autoCancelFuture = control.autoCancelFuture;
                            if (autoCancelFuture != null) {
                                autoCancelFuture.cancel(true);
                                control.autoCancelFuture = null;
                            }
                            Future timeoutFuture = control.timeoutFuture;
                            if (timeoutFuture != null) {
                                timeoutFuture.cancel(true);
                                control.timeoutFuture = null;
                            }
                            // The new rectangle arrays replace the previous request's arrays on
                            // the control before either branch below calls updateSession.
                            control.afRectangles = afRectangles;
                            control.aeRectangles = aeRectangles;
                            control.awbRectangles = awbRectangles;
                            long sessionId;
                            // With AF rectangles, the focus flags are reset to in-progress and an
                            // AF trigger follows the session update. Without them, focus counts as
                            // completed but not succeeded and no trigger is sent. Either way, the
                            // returned session id goes to the new FocusListener.
                            if (afRectangles.length > 0) {
                                control.focusing = true;
                                control.focusCompleted = false;
                                control.focusSucceeded = false;
                                sessionId = cameraControl.updateSession();
                                control.triggerAf(true);
                            } else {
                                control.focusing = false;
                                control.focusCompleted = true;
                                control.focusSucceeded = false;
                                sessionId = cameraControl.updateSession();
                            }
                            control.afState = 0;
                            // autoAfMode is true only when supportedAfMode(1) returns 1. The new
                            // listener is stored on the control and registered with the camera
                            // control in one step.
                            boolean autoAfMode = cameraControl.supportedAfMode(1) == 1;
                            cameraControl.addListener(control.focusListener = new FocusListener(control, autoAfMode, sessionId));
                            // focusSequence is incremented, and the new value is given to every
                            // task scheduled for this request. Tasks from an older request hold a
                            // smaller number.
                            long sequence = control.focusSequence + 1L;
                            control.focusSequence = sequence;
                            FocusSequenceTask timeoutTask = new FocusSequenceTask(control, sequence, 2);
                            TimeUnit unit = TimeUnit.MILLISECONDS;
                            ScheduledTaskExecutor scheduler = control.scheduler;
                            // The timeout task always runs 5000 ms after scheduling, and its
                            // future is kept so a later request can cancel it.
                            control.timeoutFuture = scheduler.schedule(timeoutTask, 5000L, unit);
                            long autoCancelDuration = action.autoCancelDuration;
                            // Auto-cancel is scheduled only for a positive duration. For example,
                            // 3000 schedules it at 3000 ms, and 0 schedules nothing, leaving
                            // autoCancelFuture null.
                            if (autoCancelDuration > 0L) {
                                control.autoCancelFuture = scheduler.schedule(new FocusSequenceTask(control, sequence, 3), autoCancelDuration, unit);
                            }
                        }
                    }
                    return;
                }
            case 10:
                {
                    PendingTask task = (PendingTask) second;
                    Completer completer = (Completer) third;
                    // The pending task and completer are wrapped in a CompleterTask and run on the
                    // TaskExecutor held in first, not on the calling thread.
                    CompleterTask completerTask = new CompleterTask(13, task, completer);
                    ((TaskExecutor) first).execute(completerTask);
                    return;
                }
            default:
                {
                    MutableLiveData liveData = (MutableLiveData) ((MultiTaskHandler) first).primary;
                    ObserverRegistration previousSource = (ObserverRegistration) second;
                    // A null previous observer skips removal. Otherwise the old observer is
                    // detached before the new one is added, so this code leaves only the new
                    // observer attached.
                    if (previousSource != null) {
                        liveData.removeObserver(previousSource);
                    }
                    // observeForever keeps the observer active regardless of lifecycle until it is
                    // removed, as the removal above does for the previous one.
                    liveData.observeForever((ObserverRegistration) third);
                    return;
                }
        }
    }
}
