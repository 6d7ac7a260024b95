/*
 * Bundles many unrelated deferred steps into one Runnable class. The constructor records an
 * integer kind with a target and an argument, and run() switches on kind, casts both objects to
 * the types that branch expects and carries out one step. Branches handle exporter result
 * bookkeeping, replacing and cancelling surface requests, starting tasks in task lists, camera
 * listener and use-case state, and calls into UI, chat and date-picker helpers. Each kind must be
 * paired with objects of matching types, because a mismatch shows up only as a ClassCastException
 * when run() executes.
 */
package app.dispatch;

import preview.CallbackRegistry;
import preview.Cancellable;
import preview.ProviderState;
import preview.SurfaceOwner;
import preview.SurfaceState;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import text.FontTarget;
import tasks.TaskItem;
import tasks.TaskList;
import work.TaskEntry;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Vibrator;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.ScrollView;
import androidx.camera.view.PreviewView;
import com.google.android.material.R;
import com.google.android.material.datepicker.F_2;
import com.google.android.material.textfield.TextInputLayout;
import com.tencent.qcloud.tuikit.deskchat.TUIChatService;
import com.tencent.qcloud.tuikit.deskchat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.deskchat.component.camera.view.CameraInterface;
import com.tencent.qcloud.tuikit.deskchat.minimalistui.page.DeskTUIBaseChatMinimalistFragment;
import com.tencent.qcloud.tuikit.deskchat.presenter.ChatPresenter;
import com.tencent.qcloud.tuikit.deskcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.classicui.page.VideoPlayActivity;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.classicui.widget.StreamTextHolder;
import com.tencent.qcloud.tuikit.deskcustomerserviceplugin.util.MarkdownUtil;
import app.compat.MultiTaskHandler;
import app.delegate.ComponentAdapter;
import app.delegate.MultiCallbackHandler;
import app.drill.shape.SurfaceRequest;
import app.media.KeyboardWatcher;
import app.permission.SharedHelper;
import results.ExportTask;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Level;
import processor.ExportTaskHolder;
import camera.CameraController;
import camera.CameraDeviceHolder;
import camera.CameraTask;
import camera.CaptureListener;
import camera.CaptureRegistry;
import camera.ResultSink;
import errors.RequestCancelledException;
import capture.ObserverRegistry;
import capture.UseCaseEntry;
import log.Logger2;
import futures.Scheduler;
import kotlin.jvm.internal.Intrinsics;
import events.ResultEvent;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Branch selector read by run(); values 0 to 28 pick a specific step, and every other value,
     * negative ones included, falls to the default Consumer branch.
     */
    public final int kind;
    /**
     * Receiver of the step, whose real type depends on kind, for example an ExportTaskHolder for
     * kind 20 or a Surface for kind 26.
     */
    public final Object target;
    /**
     * Per-branch input, such as the finished ExportTask, a SurfaceRequest or a View, cast to the
     * type the chosen branch expects.
     */
    public final Object argument;

    public DispatchRunnable2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // The finished task leaves the pending set whether or not it succeeded, so a
                    // failure is only logged at FINE and is not retried here.
                    Set pending = ((ExportResultTracker) this.target).pending;
                    ExportTask result = (ExportTask) this.argument;
                    pending.remove(result);
                    if (!result.isSuccess()) {
                        Level level = Level.FINE;
                        ExportResultTracker.LOGGER.log(level, "Exporter failed");
                    }
                    return;
                }
            case 1:
                ((PreviewView) ((MultiCallbackHandler) this.target).target).l.t((SurfaceRequest) this.argument);
                return;
            case 2:
                {
                    SurfaceState state = ((SurfaceOwner) this.target).state;
                    // A request still held is completed exceptionally with
                    // RequestCancelledException before it is replaced, so its completer does not
                    // stay open once the reference is overwritten.
                    SurfaceRequest oldRequest = state.request;
                    if (oldRequest != null) {
                        Objects.toString(oldRequest);
                        Logger2.log(3, "SurfaceViewImpl");
                        SurfaceRequest request = state.request;
                        request.getClass();
                        RequestCancelledException exception = new RequestCancelledException("Surface request will not complete.");
                        ((Completer) request.completer).setException(exception);
                    }
                    // Stores the new request and adopts its resolution, then clears ready so that
                    // readiness must be established again for this request.
                    Size size = (Size) (state.request = (SurfaceRequest) this.argument).resolution;
                    state.size = size;
                    state.ready = false;
                    // When isReady() reports false, the surface holder is pinned to the requested
                    // width and height, for example 1920 by 1080, so the surface matches the
                    // request.
                    if (!state.isReady()) {
                        Logger2.log(3, "SurfaceViewImpl");
                        state.view.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    }
                    return;
                }
            case 3:
                {
                    ProviderState providerState = (ProviderState) this.target;
                    SurfaceRequest request = providerState.request;
                    // Identity check: the stored request and its pending value are cleared only
                    // when the stored request is the very instance passed in, so an event for a
                    // different request leaves the current one untouched.
                    if (request != null && request == (SurfaceRequest) this.argument) {
                        providerState.request = null;
                        providerState.pending = null;
                    }
                    // Any stored cancellable is cancelled and dropped whether or not the requests
                    // matched.
                    Cancellable cancelable = providerState.cancelable;
                    if (cancelable != null) {
                        cancelable.cancel();
                        providerState.cancelable = null;
                    }
                    return;
                }
            case 4:
                ((FontTarget) this.target).applyTypeface((Typeface) this.argument);
                return;
            case 5:
                {
                    TaskList taskList = (TaskList) this.target;
                    taskList.getClass();
                    TaskItem item = (TaskItem) this.argument;
                    // The task is started before it is added, so an exception from start() keeps
                    // the item out of the list.
                    item.task.start();
                    taskList.tasks.add(item);
                    return;
                }
            case 6:
                {
                    TaskList taskList = (TaskList) this.target;
                    taskList.getClass();
                    TaskEntry entry = (TaskEntry) this.argument;
                    // Same start-then-add order as kind 5, applied to a TaskEntry.
                    entry.task.start();
                    taskList.tasks.add(entry);
                    return;
                }
            case 7:
                {
                    Runnable task = (Runnable) this.argument;
                    androidx.appcompat.app.s_2 executor = (androidx.appcompat.app.s_2) this.target;
                    executor.getClass();
                    // The finally block runs executor.a() even when the task throws, and the
                    // exception still propagates out of run().
                    try {
                        task.run();
                    } finally {
                        executor.a();
                    }
                    return;
                }
            case 8:
                {
                    ComponentAdapter provider = (ComponentAdapter) this.target;
                    // Both checks throw if a captured value is null, before any view is touched.
                    Intrinsics.checkNotNullParameter(provider, "$splashScreenViewProvider");
                    MultiCallbackHandler listener = (MultiCallbackHandler) this.argument;
                    Intrinsics.checkNotNullParameter(listener, "$finalListener");
                    ((MultiTaskHandler) provider.target).getContainer().bringToFront();
                    listener.hideSplash(provider);
                    return;
                }
            case 9:
                {
                    Object[] formatArgs = new Object[1];
                    com.google.android.material.datepicker.i_2 watcher = (com.google.android.material.datepicker.i_2) this.target;
                    TextInputLayout layout = watcher.b;
                    Context context = layout.getContext();
                    // Builds a three-line error: the generic message, the expected pattern and an
                    // example, joined with newlines.
                    String invalidFormat = context.getString(R.string.mtrl_picker_invalid_format);
                    String useFormat = String.format(context.getString(R.string.mtrl_picker_invalid_format_use),
                            ((String) this.argument).replace(' ', '\u00a0'));
                    String exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example);
                    Date date = new Date(F_2.f().getTimeInMillis());
                    formatArgs[0] = watcher.d.format(date).replace(' ', '\u00a0');
                    layout.setError(invalidFormat + "\n" + useFormat + "\n" + String.format(exampleFormat, formatArgs));
                    watcher.a();
                    return;
                }
            case 10:
                // Kinds 10 to 17 pass target and argument unchanged to static helpers on the named
                // classes.
                TUIChatService.a((String) this.target, (TUIMessageBean) this.argument);
                return;
            case 11:
                ChatView.a((ChatView) this.target, (Drawable) this.argument);
                return;
            case 12:
                CameraInterface.a((CameraInterface) this.target, (CameraInterface.StopRecordCallback) this.argument);
                return;
            case 13:
                DeskTUIBaseChatMinimalistFragment.a((DeskTUIBaseChatMinimalistFragment) this.target, this.argument);
                return;
            case 14:
                com.tencent.qcloud.tuikit.deskchat.minimalistui.widget.ChatView.a((com.tencent.qcloud.tuikit.deskchat.minimalistui.widget.ChatView) this.target,
                        (Drawable) this.argument);
                return;
            case 15:
                ChatPresenter.b((ChatPresenter) this.target, (List) this.argument);
                return;
            case 16:
                VideoPlayActivity.f((VideoPlayActivity) this.target, (String) this.argument);
                return;
            case 17:
                StreamTextHolder.b((StreamTextHolder) this.target, (Vibrator) this.argument);
                return;
            case 18:
                // Roles are swapped here: argument carries the Context and target carries the
                // String.
                MarkdownUtil.b((Context) this.argument, (String) this.target);
                return;
            case 19:
                {
                    KeyboardWatcher watcher = (KeyboardWatcher) this.target;
                    watcher.getClass();
                    int[] location = new int[2];
                    View view = (View) this.argument;
                    view.getLocationOnScreen(location);
                    // location[1] is the view's top edge in screen coordinates.
                    int i = location[1];
                    ScrollView scrollView = watcher.scrollView;
                    scrollView.getHeight();
                    Resources resources = watcher.activity.getResources();
                    // The platform navigation bar dimension is looked up by name; an identifier of
                    // 0 means it was not found, so a height of 0 is used.
                    int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    int navigationBarHeight = identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
                    // Example: screen y 900, keyboardHeight 100, view height 60, nav bar 48,
                    // screenHeight 1000 gives 60+1000+48+5-1000 = 113. A view that already fits
                    // gives a negative value, which clamps to 0.
                    int offsetTop = i + watcher.keyboardHeight;
                    // Scroll so the view's bottom edge clears the visible area, clamped to the scroll range.
                    scrollView.smoothScrollTo(0,
                            Math.max(0, Math.min(view.getHeight() + offsetTop + navigationBarHeight + 5 - watcher.screenHeight, scrollView.getMaxScrollAmount())));
                    return;
                }
            case 20:
                {
                    // Same bookkeeping as kind 0, but against ExportTaskHolder's pending set and
                    // logger.
                    Set pending = ((ExportTaskHolder) this.target).pending;
                    ExportTask result = (ExportTask) this.argument;
                    pending.remove(result);
                    if (!result.isSuccess()) {
                        Level level = Level.FINE;
                        ExportTaskHolder.LOGGER.log(level, "Exporter failed");
                    }
                    return;
                }
            case 21:
                {
                    CameraController controller = (CameraController) this.target;
                    // The timestamp is read when run() executes and goes into the CameraTask that
                    // is scheduled with the argument's completer.
                    long timestamp = controller.getTimestamp();
                    Scheduler.schedule(true, Logger2.wrap(new CameraTask(controller, timestamp)), (Completer) this.argument,
                            com.bumptech.glide.c_2.p());
                    return;
                }
            case 22:
                {
                    CallbackRegistry registry = ((CameraController) this.target).callbacks;
                    HashSet set = (HashSet) registry.set;
                    ObserverRegistry observer = (ObserverRegistry) this.argument;
                    // The observer is removed from both the set and the map, so the two
                    // collections stay consistent.
                    set.remove(observer);
                    ((ArrayMap) registry.map).remove(observer);
                    return;
                }
            case 23:
                {
                    MultiTaskHandler handler = (MultiTaskHandler) this.argument;
                    ((ObserverRegistry) this.target).addHandler(handler);
                    return;
                }
            case 24:
                {
                    SharedHelper helper = (SharedHelper) this.argument;
                    ((ObserverRegistry) this.target).addInstance(helper);
                    return;
                }
            case 25:
                {
                    CaptureRegistry registry = (CaptureRegistry) this.target;
                    // Matches are gathered into a separate set and removed after the loop, because
                    // removing from a HashSet while iterating over it throws
                    // ConcurrentModificationException. Example: with listeners A, B and C, where A
                    // and C match the result, only B remains.
                    HashSet matched = new HashSet<>();
                    HashSet listeners = (HashSet) registry.listeners;
                    for (CaptureListener listener : (HashSet<CaptureListener>) listeners) {
                        if (listener.matches((TotalCaptureResult) this.argument)) {
                            matched.add(listener);
                        }
                    }
                    if (!matched.isEmpty()) {
                        listeners.removeAll(matched);
                    }
                    return;
                }
            // The Surface is released first, then the SurfaceTexture.
            case 26:
                ((Surface) this.target).release();
                ((SurfaceTexture) this.argument).release();
                return;
            case 27:
                {
                    CameraDeviceHolder device = (CameraDeviceHolder) this.target;
                    String useCase = (String) this.argument;
                    device.log("Use case " + useCase + " INACTIVE");
                    // A known use case is marked inactive, and its entry is removed only when not
                    // pinned, so a pinned use case stays tracked while inactive.
                    LinkedHashMap entries = (LinkedHashMap) device.attachState.entries;
                    if (entries.containsKey(useCase)) {
                        UseCaseEntry entry = (UseCaseEntry) entries.get(useCase);
                        entry.active = false;
                        if (!entry.pinned) {
                            entries.remove(useCase);
                        }
                    }
                    // refresh() runs even when the use case was not present.
                    device.refresh();
                    return;
                }
            case 28:
                ((ResultSink) this.target).complete((Completer) this.argument);
                return;
            // Any unmatched kind treats target as a Consumer and hands it the argument as a
            // ResultEvent.
            default:
                ((Consumer) this.target).accept((ResultEvent) this.argument);
                return;
        }
    }
}
