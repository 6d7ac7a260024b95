/*
 * Bundles many unrelated callback roles into one class: each constructor sets the integer kind and
 * a target, and each interface method casts target to the type its role expects and works on it.
 * Calling a method whose role does not match the target ends in a ClassCastException. For kind 0,
 * h and b fill in an InstrumentSpec, and a() then builds one synchronous metric storage per
 * matching view across every reader. Other roles adapt Glide loading, camera capture events,
 * window insets and several screens' callbacks.
 */
package app.delegate;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.R;
import androidx.biometric.m_2;
import androidx.biometric.u_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.ViewModelInitializer;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.Glide;
import com.luck.lib.camerax.listener.CaptureListener;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnRecyclerViewPreloadMoreListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dalvitra.ArcAnimationListener;
import io.opentelemetry.sdk.common.Clock;
import io.opentelemetry.sdk.metrics.Aggregation;
import io.opentelemetry.sdk.metrics.InstrumentType;
import io.opentelemetry.sdk.metrics.internal.aggregator.AggregatorFactory;
import io.opentelemetry.sdk.metrics.internal.debug.SourceInfo;
import io.opentelemetry.sdk.metrics.internal.descriptor.InstrumentDescriptor;
import io.opentelemetry.sdk.metrics.internal.descriptor.MetricDescriptor;
import io.opentelemetry.sdk.metrics.internal.export.RegisteredReader;
import io.opentelemetry.sdk.metrics.internal.state.MetricStorageRegistry;
import io.opentelemetry.sdk.metrics.internal.state.SynchronousMetricStorage;
import io.opentelemetry.sdk.metrics.internal.view.DropAggregation;
import io.opentelemetry.sdk.metrics.internal.view.RegisteredView;
import kotlin.jvm.internal.Intrinsics;

import com.quadanix.activity.collect.AICollectListActivity;
import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;
import com.quadanix.activity.pwd.AIForgetPwdHomeActivity;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIForgetSmsCodeParam;
import com.quadanix.network.resp.AIForgetSmsCodeRespParam;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.luck.lib.camerax.widget.CaptureLayout;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;


import app.media.StreamTypingController;
import app.media.TypingCallback;

import app.chat.ContentActionListener;
import app.dalvitra.CancelCallback;
import app.dalvitra.DalviTraDialog;
import app.dalvitra.ClickCallback;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.cordova.CordovaActivity;

/**
 * Implements many unrelated callback interfaces; {@link #type} tells which role an instance plays
 * and {@link #target} holds the object it works on.
 */
public final class ComponentAdapter implements H3.i_2, CaptureListener, OnRecyclerViewPreloadMoreListener, OnCallbackListener, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, ResourceTranscoder, Option.CacheKeyUpdater, OnApplyWindowInsetsListener, Observer, OnRefreshListener, OnResultCallbackListener, TypingCallback, ClickCallback, CancelCallback, ViewModelProvider.Factory, ArcAnimationListener {
    public static ComponentAdapter instance;
    /**
     * Chosen once at construction; toString, onApplyWindowInsets and build switch on it, while
     * every other method assumes the matching target without checking it.
     */
    public final int type;
    /**
     * The object the current role works on; its runtime type depends on type and on which
     * constructor ran.
     */
    public Object target;

    /**
     * Generic constructor: the caller must pair the kind with a target of the type that role's
     * methods cast to, because nothing here checks the pair.
     */
    public ComponentAdapter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Kind 0 starts a counter spec for instrument name str; h and b mutate it afterwards, and a()
     * reads it to build the counter.
     */
    public ComponentAdapter(MeterState meterState, String str) {
        this.type = 0;
        this.target = new InstrumentSpec(str, InstrumentType.COUNTER, 1, meterState);
    }

    /**
     * Goes through the two-argument constructor with no fragment, so the result is kind 8; the
     * (Fragment) cast on null picks that overload.
     */
    public static ComponentAdapter of(AppCompatActivity activity) {
        return new ComponentAdapter(activity, (Fragment) null);
    }

    public ComponentAdapter(CordovaActivity cordovaActivity) {
        this.type = 13;
        // installSplashScreen picks the API 31 implementation or the compat one, and installs it.
        this.target = SplashScreen.installSplashScreen(cordovaActivity);
    }

    public ComponentAdapter(CameraCaptureSession cameraCaptureSession) {
        this.type = 22;
        this.target = new ArcStateListener(cameraCaptureSession, null);
    }

    /**
     * Prepares a kind-specific target: kind 7 gets the scratch buffer used by update, kind 15 the
     * pool polled by obtainPooled, and kind 16 keeps target null. Every kind without its own case,
     * kind 5 included, gets an ArcStateListener(5), whose target build's default branch reads as a
     * model cache.
     */
    public ComponentAdapter(int i) {
        this.type = i;
        switch (i) {
            case 7:
                // Eight bytes is exactly one long, which is all update writes into it.
                this.target = ByteBuffer.allocate(8);
                return;
            case 15:
                this.target = new ArrayDeque(20);
                return;
            case 16:
                return;
            case 20:
                this.target = new Object();
                // The Handler is bound to the main looper but its reference is not kept.
                new Handler(Looper.getMainLooper(), new L1.f(1, this));
                return;
            case 25:
                this.target = (r.m_2) r.k_2.a.c(r.m_2.class);
                return;
            default:
                this.target = new ArcStateListener(5);
                return;
        }
    }

    public ComponentAdapter(EditText editText) {
        this.type = 26;
        this.target = new EmojiEditTextHelper(editText);
    }

    public ComponentAdapter(ViewModelInitializer[] initializers) {
        this.type = 28;
        // Throws a NullPointerException naming "initializers" when the array is null, before it is
        // stored.
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.target = initializers;
    }

    public ComponentAdapter(FragmentActivity fragmentActivity, Fragment fragment) {
        this.type = 8;
        // A soft reference lets the activity be collected under memory pressure.
        this.target = new SoftReference(fragmentActivity);
        new SoftReference(fragment);
    }

    /**
     * Builds the counter: for each registered reader it asks the reader's view registry for the
     * views matching this instrument and meter. Each view that does not drop its data gets a new
     * synchronous storage, registered in that reader's storage registry, and the storage the
     * registry returns is kept. For example, two readers with one non-drop view each give two
     * storages, and every value recorded on the counter is written to both.
     */
    @Override
    public H3.h_2 a() {
        InstrumentSpec spec = (InstrumentSpec) this.target;
        InstrumentDescriptor descriptor = spec.descriptor();
        MeterState meterState = spec.meterState;
        // getClass() only forces a NullPointerException here when meterState is null.
        meterState.getClass();
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) meterState.readerStorages.entrySet()) {
            RegisteredReader reader = (RegisteredReader) entry.getKey();
            MetricStorageRegistry storage = (MetricStorageRegistry) entry.getValue();
            for (RegisteredView registeredView : reader.getViewRegistry().findViews(descriptor, meterState.meterInfo)) {
                Aggregation marker = DropAggregation.getInstance();
                io.opentelemetry.sdk.metrics.View view = registeredView.getView();
                Aggregation aggregation = view.getAggregation();
                // A reference comparison with the drop singleton: views that drop their data get
                // no storage, so their measurements are discarded.
                if (marker != aggregation) {
                    Clock providerClock = meterState.providerState.getClock();
                    MetricDescriptor.create(view, SourceInfo.noSourceInfo(), descriptor);
                    AggregatorFactory aggregator = (AggregatorFactory) aggregation;
                    arrayList.add(storage.register(SynchronousMetricStorage.create(reader, registeredView, providerClock,
                            descriptor, meterState.providerState.getExemplarFilter(), true)));
                }
            }
        }
        // The CompositeCallback holds every collected storage, so one recorded value fans out to
        // all of them; with no matching views the list is empty.
        return new ObservableCounter(descriptor, new CompositeCallback(arrayList));
    }

    @Override
    public void update(byte[] bytes, Object value, MessageDigest messageDigest) {
        Long l = (Long) value;
        messageDigest.update(bytes);
        // The single shared buffer is reused on every call, so the lock stops concurrent callers
        // from mixing their bytes. Rewinding to position 0 first is what lets putLong fit; without
        // it, a second call would overflow the buffer.
        synchronized (this.target) {
            ((ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(l.longValue()).array());
        }
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        if (resource == null) {
            return null;
        }
        return LazyBitmapDrawableResource.obtain((Resources) this.target, resource);
    }

    /**
     * Kind 27: the record dialog's panel has finished expanding, so the recognized text becomes
     * editable (focus and the soft keyboard go to it).
     */
    @Override
    public void onExpandEnd() {
        DalviTraDialog dialog = (DalviTraDialog) this.target;
        dialog.setEditTextFocus(dialog.editText, true);
    }

    @Override
    public void onTypingFinished(String str) {
        AISceneDrillActivity activity = (AISceneDrillActivity) this.target;
        if (activity.isActive) {
            if (activity.ttsController != null) {
                activity.ttsController.reset();
                activity.sessionTracker.getClass();
            }
        }
        activity.sendProgress.setVisibility(View.INVISIBLE);
        activity.sendText.setVisibility(View.VISIBLE);
        activity.isSending = false;
        activity.scrollHelper.anchorPosition = -1;
        activity.voiceSendProgress.setVisibility(View.GONE);
    }

    @Override
    public H3.i_2 h(String str) {
        ((InstrumentSpec) this.target).description = str;
        return this;
    }

    @Override
    public H3.i_2 b() {
        // Sets the unit to the fixed string "1" and returns this for chaining.
        InstrumentSpec spec = (InstrumentSpec) this.target;
        spec.unit = "1";
        return this;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.type) {
            case 10:
                P.c_2 coordinatorLayout = (P.c_2) this.target;
                // Unchanged insets skip all work, including the requestLayout call below.
                if (!Objects.equals(coordinatorLayout.o, insets)) {
                    coordinatorLayout.o = insets;
                    boolean z = insets.getSystemWindowInsetTop() > 0;
                    coordinatorLayout.p = z;
                    // The view stops drawing only when there is no top inset and no background, so
                    // it keeps drawing while there is an inset area to paint.
                    coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
                    if (!insets.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        int i = 0;
                        // Children are offered the insets in child order, but only those that fit
                        // system windows and have a behavior. Each behavior's result replaces
                        // insets, and the loop stops at the first result that is consumed. For
                        // example, if child 0 consumes them, child 1 is never asked, and the
                        // consumed insets are what gets returned.
                        while (true) {
                            if (i >= childCount) {
                                break;
                            }
                            View child = coordinatorLayout.getChildAt(i);
                            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
                            if (child.getFitsSystemWindows() && behavior != null && (insets = behavior.onApplyWindowInsets(coordinatorLayout, child, insets)).isConsumed()) {
                                break;
                            }
                            i++;
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
            default:
                a2.l_2 dialog = (a2.l_2) this.target;
                a2.k_2 insetsCallback = dialog.i;
                // The previous callback is removed before its replacement is added, so only one
                // callback, built from the newest insets, stays registered.
                if (insetsCallback != null) {
                    dialog.b.removeBottomSheetCallback(insetsCallback);
                }
                dialog.i = new a2.k_2(dialog.e, insets);
                dialog.i.e(dialog.getWindow());
                BottomSheetBehavior behavior = dialog.b;
                // addBottomSheetCallback adds it only when it is not there yet.
                behavior.addBottomSheetCallback(dialog.i);
                return insets;
        }
    }

    @Override
    public void changeTime(long time) {
        // Each capture event is forwarded only when an outer listener is set; otherwise the event
        // is dropped, though the layout's own follow-up steps in the other capture callbacks still
        // run.
        CaptureListener listener = ((CaptureLayout) this.target).b;
        if (listener != null) {
            listener.changeTime(time);
        }
    }

    @Override
    public void recordEnd(long time) {
        CaptureLayout captureLayout = (CaptureLayout) this.target;
        CaptureListener listener = captureLayout.b;
        if (listener != null) {
            listener.recordEnd(time);
        }
        captureLayout.c();
    }

    @Override
    public void recordStart() {
        CaptureLayout captureLayout = (CaptureLayout) this.target;
        CaptureListener listener = captureLayout.b;
        if (listener != null) {
            listener.recordStart();
        }
        captureLayout.m.setVisibility(View.INVISIBLE);
    }

    @Override
    public void recordZoom(float zoom) {
        CaptureListener listener = ((CaptureLayout) this.target).b;
        if (listener != null) {
            listener.recordZoom(zoom);
        }
    }

    @Override
    public void recordShort(long time) {
        CaptureListener listener = ((CaptureLayout) this.target).b;
        if (listener != null) {
            listener.recordShort(time);
        }
    }

    @Override
    public void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            m_2 fragment = (m_2) this.target;
            if (fragment.c()) {
                fragment.e();
            } else {
                u_2 viewModel = fragment.d;
                String negativeText = viewModel.k;
                if (negativeText == null) {
                    negativeText = viewModel.f != null ? "\u53d6\u6d88" : null;
                }
                if (negativeText == null) {
                    negativeText = fragment.getString(R.string.default_error_msg);
                }
                fragment.f(13, negativeText);
                fragment.a(2);
            }
            // Runs on both paths, after the branch has finished.
            fragment.d.g(false);
        }
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (this.type) {
            case 4:
                return new AssetUriLoader((AssetManager) this.target, this);
            default:
                // The factory's ArcStateListener (kind 5) holds the url model cache.
                return new HttpGlideUrlLoader((ModelCache) ((ArcStateListener) this.target).target);
        }
    }

    @Override
    public void teardown() {
    }

    @Override
    public void onCharTyped(char c, String str, int i) {
        StreamTypingController streamTypingController;
        AISceneDrillActivity activity = (AISceneDrillActivity) this.target;
        if (activity.ttsController != null && (streamTypingController = activity.chatPlayController) != null && streamTypingController.voiceEnabled && activity.isActive) {
            activity.ttsController.speakSegment(str);
            String valueOf = String.valueOf(c);
            if (!activity.voiceSwitchLayout.isSelected() && !TextUtils.isEmpty(valueOf) && activity.ttsController != null) {
                activity.ttsController.speak(valueOf);
            }
        }
    }

    @Override
    public void onRecyclerViewPreloadMore() {
        C2.m_2 request = ((E2.o_2) this.target).g;
        if (request != null) {
            request.a();
        }
    }

    @Override
    public String toString() {
        // Kind 0 reports the instrument spec under this class's simple name; every other kind uses
        // Object's default.
        switch (this.type) {
            case 0:
                return ((InstrumentSpec) this.target).describe(ComponentAdapter.class.getSimpleName());
            default:
                return super.toString();
        }
    }

    @Override
    public void takePictures() {
        CaptureLayout captureLayout = (CaptureLayout) this.target;
        CaptureListener listener = captureLayout.b;
        if (listener != null) {
            listener.takePictures();
        }
        captureLayout.m.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResult(ArrayList arrayList) {
        AIContentActivity.addSelectedImages(((ContentActionListener) this.target).activity, arrayList);
    }

    @Override
    public void onClick() {
        AIForgetPwdHomeActivity activity = (AIForgetPwdHomeActivity) this.target;
        String text = activity.phoneInput.getText();
        if (TextUtils.isEmpty(text)) {
            activity.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        activity.showLoading();
        AIForgetSmsCodeParam param = new AIForgetSmsCodeParam();
        param.setCntryCode(activity.countryCode);
        param.setPhone(text);
        AIRequest request = new AIRequest(AIServiceInterface.FORGET_PWD_SMS, param);
        activity.sendPostMessage(new AIID(7), AIServiceInterface.FORGET_PWD_SMS, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIForgetSmsCodeRespParam.class);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        AICollectListActivity activity = (AICollectListActivity) this.target;
        activity.filtering = false;
        activity.loadCollects("");
    }

    @Override
    public void onError(String str) {
        AISceneDrillActivity activity = (AISceneDrillActivity) this.target;
        activity.sendProgress.setVisibility(View.INVISIBLE);
        activity.sendText.setVisibility(View.VISIBLE);
        activity.isSending = false;
        activity.voiceSendProgress.setVisibility(View.GONE);
    }

    @Override
    public void onCall(Object obj) {
        C2.u_2.G((C2.u_2) this.target, (int[]) obj);
    }

    public g6.e obtainPooled(Class clazz, int i) {
        // Reuses a pooled key when the deque has one and creates a new key tied to this pool
        // otherwise. Both fields are then overwritten, so a reused key carries no values from its
        // earlier use.
        g6.e key = (g6.e) ((ArrayDeque) this.target).poll();
        if (key == null) {
            key = new g6.e(this);
        }
        key.b = i;
        key.c = clazz;
        return key;
    }

    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        ViewModelInitializer[] initializers = (ViewModelInitializer[]) this.target;
        ViewModel viewModel = null;
        for (ViewModelInitializer initializer : initializers) {
            if (initializer.getClazz$lifecycle_viewmodel_release().equals(cls)) {
                viewModel = new SavedStateHandlesVM();
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
    }

    public void trimMemory() {
        // Pauses all Glide requests for the host's context, but only when an image engine is
        // configured and the context passes the activity validity check.
        C2.h_2 host = (C2.h_2) this.target;
        ImageEngine engine = host.f_2.imageEngine;
        if (engine != null) {
            Context context = host.getContext();
            engine.getClass();
            if (ActivityCompatHelper.assertValidRequest(context)) {
                Glide.with(context).pauseRequests();
            }
        }
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String str) {
        return new StreamAssetPathFetcher(assetManager, str);
    }
}
