/*
 * Bundles many unrelated callbacks into one final class: metrics gauge building, cloud-upload and
 * picker results, Glide asset loading and cache keys, refresh-layout spinner and state handling,
 * voice-record dialog actions, zoom, emoji matching, a WebView boundary proxy and camera error
 * handling. Each constructor sets kind and target together, and each interface method casts target
 * to the one type it needs, so an instance only works in the roles that match what it was built
 * with. Some methods feed each other: observeGauge reads the InstrumentSpec that the metrics
 * constructor, withUnit and withDescription fill in; build hands this instance to AssetUriLoader
 * so buildFetcher serves its requests; setRefreshState calls itself and animateSpinner;
 * onDialogAction calls a listener's onStart and onStop, which this class implements for the drill
 * activity.
 */
package app.delegate;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import top.zibin.luban.Luban;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.biometric.m_2;
import androidx.biometric.u_2;
import androidx.emoji2.text.k_2;
import androidx.emoji2.text.r_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.dalvitra.DalviTraDialog;
import app.dalvitra.DalviTraListener;
import app.dalvitra.ClickCallback;
import app.dalvitra.RecordCallback;
import app.chat.ChatFragment;
import app.chat.ContentActionListener;
import app.chat.FileResultCallback;
import app.chat.ImagePickHandler;
import app.dispatch.DispatchRunnable2;
import app.media.CosUploader;
import app.media.UploadListener;
import camera.CameraDeviceHolder;
import cameraimpl.DeferrableSurface;
import cameraimpl.ErrorListener;
import cameraimpl.SessionConfig;
import cameraimpl.SurfaceClosedException;
import camerasession.SessionErrorTask;
import camerastate.StateError;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;
import event.Handle;
import java.util.concurrent.Executor;
import provider.ProviderFactoryBoundary;
import futures.ResultListener;
import logging.Logger;
import metrics.GaugeBuilder;
import provider.ValueProvider;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshContent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import registry.ClassPair;
import request.Cancellable;
import select.SelectCallback;
import task.RequestTask;
import io.opentelemetry.api.metrics.ObservableDoubleGauge;
import io.opentelemetry.sdk.common.InstrumentationScopeInfo;
import io.opentelemetry.sdk.metrics.InstrumentType;
import io.opentelemetry.sdk.metrics.internal.debug.SourceInfo;
import io.opentelemetry.sdk.metrics.internal.descriptor.Advice;
import io.opentelemetry.sdk.metrics.internal.descriptor.InstrumentDescriptor;
import io.opentelemetry.sdk.metrics.internal.descriptor.MetricDescriptor;
import io.opentelemetry.sdk.metrics.internal.export.RegisteredReader;
import io.opentelemetry.sdk.metrics.internal.state.AsynchronousMetricStorage;
import io.opentelemetry.sdk.metrics.internal.state.CallbackRegistration;
import io.opentelemetry.sdk.metrics.internal.state.MetricStorageRegistry;
import io.opentelemetry.sdk.metrics.internal.state.SdkObservableMeasurement;
import io.opentelemetry.sdk.metrics.internal.view.DropAggregation;
import io.opentelemetry.sdk.metrics.internal.view.RegisteredView;
import widget.ActionListener;
import zoom.ScaleListener;
import zoom.ZoomAttacher;

import com.quadanix.activity.bean.AIChatCollectInfo;
import com.quadanix.activity.collect.AICollectListActivity;
import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;
import com.quadanix.activity.pwd.AINewPwdSetActivity;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIChangePwdSmsParam;
import com.quadanix.network.resp.AIChangePwdSmsRespParam;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import kernel.KernelLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/**
 * Shared callback object: {@link #kind} selects which role {@link #target} plays.
 */
public final class ArcStateListener implements
        GaugeBuilder,
        OnResultCallbackListener,
        ActionListener,
        ModelLoaderFactory,
        AssetUriLoader.AssetFetcherFactory,
        ScaleListener,
        ValueProvider,
        Option.CacheKeyUpdater,
        Observer,
        k_2,
        CosXmlResultListener,
        OnLoadMoreListener,
        Handle,
        CompressFileEngine,
        DalviTraListener,
        ResultListener,
        ClickCallback,
        SelectCallback,
        RecordCallback {

    /**
     * The object this instance acts for; its runtime type depends on the constructor used. Every
     * role method casts it without checking, so calling a method that belongs to another role
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * Constructor-chosen tag for the role; toString is the only method shown that reads it, giving
     * a special form only for 0.
     */
    public final int kind;

    /**
     * General form: the caller must pair a kind with a target of the matching type, because
     * nothing here checks that they agree.
     */
    public ArcStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The helper argument is not stored; only the session is kept, with kind fixed at 23.
     */
    public ArcStateListener(CameraCaptureSession session, BoundaryInterfaceReflectionUtil helper) {
        this.kind = 23;
        // Rejects a null session here with NullPointerException rather than later at first use.
        Objects.requireNonNull(session);
        this.target = session;
    }

    /**
     * Metrics form: builds the instrument spec that withUnit, withDescription, observeGauge and
     * toString later read and change through target.
     */
    public ArcStateListener(MeterState sharedState, String name, String description, String unit,
                     Advice advice) {
        this.kind = 0;
        // The spec starts as GAUGE; observeGauge changes it to OBSERVABLE_GAUGE before building
        // the descriptor.
        InstrumentSpec builder = new InstrumentSpec(name, InstrumentType.GAUGE, 1, sharedState);
        builder.description = description;
        builder.unit = unit;
        builder.advice = advice;
        this.target = builder;
    }

    /**
     * Wraps the view in a fresh EmojiTextViewHelper; the helper is created once here and kept as
     * target.
     */
    public ArcStateListener(TextView view) {
        this.kind = 27;

        this.target = new EmojiTextViewHelper(view);
    }

    /**
     * Picks the target from the kind alone: 5, 7 and 9 get their own objects, and every other
     * value, including 0, gets an empty ArrayDeque.
     */
    public ArcStateListener(int i) {
        switch (i) {
            case 5:
                this.kind = i;
                // A Glide ModelCache built with a size of 500.
                this.target = new ModelCache(500L);
                return;
            case 7:
                this.kind = i;

                // Four bytes hold exactly one int, which is all update writes into this buffer per
                // call.
                this.target = ByteBuffer.allocate(4);
                return;
            case 9:
                this.kind = i;
                // Starts empty; findAssignableTypes reads it as a list of ClassPair entries.
                this.target = new ArrayList<>();
                return;
        }
        this.kind = i;
        this.target = new ArrayDeque<>();
    }

    /**
     * Upload success: the result is passed on only when the uploader has a listener set, and a
     * missing listener drops it without error.
     */
    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        String accessUrl = result.accessUrl;

        UploadListener listener = ((CosUploader) target).listener;

        if (listener != null) {
            listener.onSuccess(request, result);
        }
    }

    /**
     * Takes the completed result and does nothing with it.
     */
    @Override
    public void onSuccess(Object value) {
        Void result = (Void) value;

    }

    /**
     * Acts only on a true value; false does nothing. The value is unboxed, so it must be non-null.
     * On true it calls a(1) and dismiss on the target, then passes FALSE to u_2.h with the
     * LiveData in the target's d.x.
     */
    @Override
    public void onChanged(Object aBoolean) {
        Boolean isAuthenticated = (Boolean) aBoolean;

        if (isAuthenticated) {
            m_2 m = (m_2) target;
            m.a(1);
            m.dismiss();

            u_2 viewModel = m.d;
            // The LiveData is created lazily the first time it is needed, so u_2.h never receives
            // a null.
            if (viewModel.x == null) {
                viewModel.x = new MutableLiveData();
            }
            u_2.h(viewModel.x, Boolean.FALSE);
        }
    }

    /**
     * Paging by cursor: the id of the last loaded item becomes the starting point for the next
     * page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        AICollectListActivity activity = (AICollectListActivity) target;

        // While filtering is active, paging is skipped and the footer is closed at once so it does
        // not stay in the loading state.
        if (activity.filtering) {
            activity.refreshLayout.finishLoadMore();
        } else {
            // Stays empty when the list is empty or the last entry is null, so loadCollects then
            // gets "" instead of an id.
            String nextCollectId = "";
            if (!activity.collectList.isEmpty()) {
                AIChatCollectInfo lastItem = (AIChatCollectInfo) activity.collectList.get(activity.collectList.size() - 1);
                if (lastItem != null) {
                    // Example: with three loaded items whose last id is c3, the next request asks
                    // for items after c3.
                    nextCollectId = lastItem.getCollectId();
                }
            }
            activity.loadCollects(nextCollectId);
        }
    }

    /**
     * Overwrites any unit given to the constructor with the fixed value "1" and returns this, so
     * calls can be chained before observeGauge.
     */
    @Override
    public GaugeBuilder withUnit() {
        ((InstrumentSpec) target).unit = "1";

        return this;
    }

    /**
     * Overwrites the constructor's description with a fixed text; like withUnit it must run before
     * observeGauge, since the descriptor is built from the spec only there.
     */
    @Override
    public GaugeBuilder withDescription() {
        ((InstrumentSpec) target).description = "The number of items queued";

        return this;
    }

    /**
     * Registers an asynchronous gauge. It gathers one storage per reader and per matching non-drop
     * view, wraps them in a measurement, and ties the callback to that measurement through a
     * registration added to the shared state.
     */
    @Override
    public ObservableDoubleGauge observeGauge(Consumer callback) {
        InstrumentSpec builder = (InstrumentSpec) target;

        // Must come before descriptor(), so that the descriptor carries the observable type that
        // views are matched against.
        builder.type = InstrumentType.OBSERVABLE_GAUGE;
        InstrumentDescriptor instrumentDescriptor = builder.descriptor();
        MeterState meterProviderSharedState = builder.meterState;

        // May stay empty when there are no readers or every view drops; the measurement and
        // registration are still created.
        ArrayList storages = new ArrayList<>();
        // Each entry pairs a reader with its own storage registry, so one instrument gets separate
        // storage per reader.
        Iterator it = meterProviderSharedState.readerStorages.entrySet().iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            InstrumentationScopeInfo scopeInfo = meterProviderSharedState.meterInfo;
            if (!hasNext) {
                break;
            }
            Map.Entry next = (Map.Entry) it.next();
            RegisteredReader reader = (RegisteredReader) next.getKey();
            MetricStorageRegistry registry = (MetricStorageRegistry) next.getValue();
            // Views are looked up per reader for this descriptor and the meter's scope, so
            // different readers can match different views.
            for (RegisteredView registeredView : reader.getViewRegistry().findViews(instrumentDescriptor, scopeInfo)) {
                io.opentelemetry.sdk.metrics.Aggregation drop = DropAggregation.getInstance();
                io.opentelemetry.sdk.metrics.View viewConfig = registeredView.getView();
                // Compared by identity against the DropAggregation singleton; views that drop data
                // get no storage at all.
                if (drop != viewConfig.getAggregation()) {
                    MetricDescriptor.create(viewConfig, SourceInfo.noSourceInfo(), instrumentDescriptor);
                    // Storage is registered in the reader's registry, and whatever register
                    // returns is what gets kept, not the freshly created object.
                    storages.add(registry.register(AsynchronousMetricStorage.create(reader, registeredView,
                            meterProviderSharedState.providerState.getClock(), instrumentDescriptor,
                            meterProviderSharedState.providerState.getExemplarFilter(), true)));
                }
            }
        }
        // The measurement writes to every storage gathered above, for all readers at once.
        SdkObservableMeasurement measurement = SdkObservableMeasurement.create(meterProviderSharedState.meterInfo, instrumentDescriptor, storages);
        // Binds the user's callback to the measurement; the registration below runs this task at
        // collection time.
        DispatchRunnable2 dispatchRunnable = new DispatchRunnable2(29, callback, measurement);

        List asList = Collections.singletonList(measurement);
        CallbackRegistration registration = CallbackRegistration.create(asList, dispatchRunnable);
        MeterState sharedState = builder.meterState;

        // The registration list is shared across the meter state, so additions take its lock.
        synchronized (sharedState.lock) {
            sharedState.callbackRegistrations.add(registration);
        }
        // The returned instrument keeps the registration, which ties this gauge to the state it
        // was added to.
        return new ObservableInstrument(builder.meterState, registration);
    }

    /**
     * Glide cache-key hook: the key bytes are hashed first, then the option's int value as four
     * bytes. A null value adds nothing at all, not even the key bytes.
     */
    @Override
    public void update(byte[] bytes, Object o, MessageDigest messageDigest) {
        Integer value = (Integer) o;

        if (value == null) {
            return;
        }

        // Key bytes go in before the value, so the same value under different keys gives different
        // digests.
        messageDigest.update(bytes);
        // The one buffer belongs to this instance and is reused on every call, so it is locked to
        // keep concurrent callers from interleaving their writes.
        synchronized ((ByteBuffer) target) {
            ((Buffer) (ByteBuffer) target).position(0);
            // Rewinding to 0 first is required, since putInt advances the position and a second
            // call would otherwise overflow the 4-byte buffer. ByteBuffer is big-endian by
            // default, so value 1 is hashed as bytes 0, 0, 0, 1.
            messageDigest.update(((ByteBuffer) target).putInt(value).array());
        }
    }

    /**
     * Returns this instance itself as the provided value.
     */
    @Override
    public Object self() {
        return this;
    }

    /**
     * Called by the record dialog's actions 0 and 3 in onDialogAction; it does the same work as
     * onSend.
     */
    @Override
    public void onStart() {
        AISceneDrillActivity activity = (AISceneDrillActivity) target;
        String text = activity.recordDialog.getText();
        if (!TextUtils.isEmpty(text)) {
            activity.sendMessage(activity.sessionId, text);
        }
        // Recognition runs from the press until here: stop it (and close the dialog) so the next
        // press can record again.
        activity.handleRecordEvent(0);
    }

    /**
     * Wraps the boundary's handler in a dynamic proxy of the drop-data interface, or returns null
     * when the factory returns no handler.
     */
    @Override
    public DropDataContentProviderBoundaryInterface getDropDataProvider() {
        InvocationHandler handler = ((ProviderFactoryBoundary) target).getDropDataProvider();
        Object o = null;
        if (handler != null) {
            // The proxy is defined in the class loader that loaded the reflection utility, so the
            // interface it implements resolves there.
            ClassLoader classLoader = BoundaryInterfaceReflectionUtil.class.getClassLoader();
            Class[] interfaces = {DropDataContentProviderBoundaryInterface.class};
            o = DropDataContentProviderBoundaryInterface.class.cast(Proxy.newProxyInstance(classLoader, interfaces, handler));
        }
        return (DropDataContentProviderBoundaryInterface) o;
    }

    /**
     * Emoji filter check: returns false and marks the metadata when the span equals the target
     * string exactly, and returns true for any other span.
     */
    @Override
    public boolean h(CharSequence sequence, int start, int end, r_2 metadata) {
        if (TextUtils.equals(sequence.subSequence(start, end), (String) target)) {
            // Keeps the low two bits, sets bit 2 and clears all higher bits. Example: c = 9
            // (binary 1001) becomes 1 | 4 = 5, and c = 2 becomes 6.
            metadata.c = (metadata.c & 3) | 4;
            return false;
        }
        return true;
    }

    /**
     * Same steps as onStart: sends any recognized text for the current session, then calls
     * handleRecordEvent(0).
     */
    @Override
    public void onSend() {
        AISceneDrillActivity activity = (AISceneDrillActivity) target;
        String text = activity.recordDialog.getText();
        if (!TextUtils.isEmpty(text)) {
            activity.sendMessage(activity.sessionId, text);
        }
        // Recognition runs from the press until here: stop it (and close the dialog) so the next
        // press can record again.
        activity.handleRecordEvent(0);
    }

    /**
     * Gives each asset request its own fetcher over the shared asset manager and the requested
     * path.
     */
    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String path) {
        return new FileDescriptorAssetPathFetcher(assetManager, path);
    }

    /**
     * Called by onDialogAction for action 2; it calls handleRecordEvent(1), unlike onStart and
     * onSend, which pass 0.
     */
    @Override
    public void onStop() {
        int state = AISceneDrillActivity.START_INDEX;
        ((AISceneDrillActivity) target).handleRecordEvent(1);
    }

    /**
     * The multi-model factory is not used. Every loader reads from the same asset manager.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // Passing this as the fetcher factory makes AssetUriLoader call buildFetcher above for
        // every asset it loads.
        return new AssetUriLoader((AssetManager) target, this);
    }

    /**
     * Nothing is held that needs release.
     */
    @Override
    public void teardown() {
    }

    /**
     * Animates the layout's spinner to the given offset with the layout's own rebound interpolator
     * and duration; setRefreshState uses it with 0 to pull the content back home.
     */
    public ValueAnimator animateSpinner(int i) {
        return ((KernelLayout) target).animSpinner(i, 0, ((KernelLayout) target).getReboundInterpolator(), ((KernelLayout) target).getReboundDuration());
    }

    /**
     * Cancels the task's pending call, if one is set; with none set the call does nothing.
     */
    @Override
    public void cancelRequest() {
        Cancellable g = ((RequestTask) target).pending;
        if (g != null) {
            g.cancel();
        }
    }

    /**
     * Finds the types a subClz value can be handed over as when superClz is wanted. Synchronized
     * on this instance while it reads the shared pair list.
     */
    public synchronized ArrayList findAssignableTypes(Class subClz, Class superClz) {
        ArrayList matchingList = new ArrayList();
        // A direct match short-circuits: the result then holds only superClz and the registered
        // pairs are not read.
        if (superClz.isAssignableFrom(subClz)) {
            matchingList.add(superClz);
            return matchingList;
        }
        // Otherwise each pair qualifies when its from side is a supertype of subClz and its to
        // side is a subtype of superClz. Example: for subClz Integer and superClz CharSequence, a
        // pair from Number to String qualifies and String is added.
        Iterator it = ((ArrayList) target).iterator();
        while (it.hasNext()) {
            ClassPair typePair = (ClassPair) it.next();
            boolean isSuperMatch = typePair.from.isAssignableFrom(subClz);
            boolean isSubMatch = isSuperMatch && superClz.isAssignableFrom(typePair.to);
            // The contains check keeps each target type once, in the order the pairs were
            // registered.
            if (isSuperMatch && isSubMatch && !matchingList.contains(typePair.to)) {
                matchingList.add(typePair.to);
            }
        }
        // Empty when no pair matches.
        return matchingList;
    }

    /**
     * Cancelling does nothing.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Requests a password-change SMS for the entered phone number and the activity's country code.
     */
    @Override
    public void onClick() {
        AINewPwdSetActivity activity = (AINewPwdSetActivity) target;
        String phone = activity.phoneInput.getText();
        // An empty number only shows a toast and returns before showLoading, so no loading state
        // is left open.
        if (TextUtils.isEmpty(phone)) {
            activity.showToast("请输入手机号");
            return;
        }
        activity.showLoading();
        AIChangePwdSmsParam param = new AIChangePwdSmsParam();
        param.setCntryCode(activity.countryCode);
        param.setPhone(phone);
        // The same service path names both the request wrapper and the post below, which sends the
        // serialized request and expects a reply parsed as AIChangePwdSmsRespParam.
        AIRequest<AIChangePwdSmsParam> request = new AIRequest(AIServiceInterface.CHANGE_PWD_SMS, param);
        activity.sendPostMessage(new AIID(10), AIServiceInterface.CHANGE_PWD_SMS, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIChangePwdSmsRespParam.class);
    }

    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        UploadListener listener = ((CosUploader) target).listener;
        if (listener != null) {
            // Only the two exceptions are passed on; the failed request is not given to the
            // listener.
            listener.onFail(clientException, serviceException);
        }
    }

    /**
     * Passes the picked items to the fragment held by the pick handler, which uploads them.
     */
    @Override
    public void onResult(ArrayList result) {
        ChatFragment.uploadSelectedImages(((ImagePickHandler) target).fragment, result);
    }

    /**
     * Compresses the picked files with Luban into the activity's compress folder; results come
     * back through callback wrapped in a FileResultCallback.
     */
    @Override
    public void onStartCompress(Context context, ArrayList list, OnKeyValueResultCallbackListener callback) {
        Luban.Builder builder = Luban.with(context);
        builder.load(list);
        // Luban leaves files under this ignoreBy threshold uncompressed.
        builder.ignoreBy(2048);
        builder.setTargetDir(AIContentActivity.getCompressDir(((ContentActionListener) target).activity));
        // Luban then reports each result through this wrapper to the caller's callback.
        builder.setCompressListener(new FileResultCallback(callback, 2));
        builder.launch();
    }

    /**
     * Moves the refresh spinner to a new vertical offset, where positive means pulled down toward
     * the header and negative means pushed up toward the footer. It then updates the state, the
     * content, the header and the footer to match.
     */
    public void moveContent(int newContentY, boolean forceChange) {
        KernelLayout refreshLayout = (KernelLayout) target;
        // An unchanged offset is skipped only when neither header nor footer follows horizontal
        // drag; one that does still needs the update for the new touch x.
        if (refreshLayout.getSpinner() == newContentY) {
            RefreshHeader header = refreshLayout.getRefreshHeader();
            if (header == null || !header.isSupportHorizontalDrag()) {
                RefreshFooter footer = refreshLayout.getRefreshFooter();
                if (footer == null || !footer.isSupportHorizontalDrag()) {
                    return;
                }
            }
        }
        // Saved before setSpinner so that later steps can tell which side the content is leaving.
        int lastContentY = refreshLayout.getSpinner();
        refreshLayout.setSpinner(newContentY);
        // The state is only derived from the offset on a forced change and while the vice state is
        // dragging or opening.
        if (forceChange) {
            RefreshState currentState = refreshLayout.getViceState();
            if (currentState.isDragging || currentState.isOpening) {
                // A trigger rate under 10 is a multiple of the header height, anything larger is
                // used as pixels. Example: rate 1.0 and height 100 give 100, so an offset of 120
                // releases to refresh.
                float releasePct = refreshLayout.getHeaderTriggerRate() < 10.0F ? refreshLayout.getHeaderTriggerRate() * refreshLayout.getHeaderHeight() : refreshLayout.getHeaderTriggerRate();
                // An existing ReleaseToTwoLevel state is kept instead of being replaced by
                // ReleaseToRefresh.
                if (newContentY > releasePct) {
                    if (refreshLayout.getState() != RefreshState.ReleaseToTwoLevel) {
                        refreshLayout.getKernel().setState(RefreshState.ReleaseToRefresh);
                    }
                } else {
                    // Same rule for the footer. Example: rate 1.0 and height 60 give 60; an offset
                    // of -80 gives ReleaseToLoad, -30 gives PullUpToLoad, +50 below the header
                    // threshold gives PullDownToRefresh, and 0 changes nothing.
                    float minusPct = refreshLayout.getFooterTriggerRate() < 10.0F ? refreshLayout.getFooterTriggerRate() * refreshLayout.getFooterHeight() : refreshLayout.getFooterTriggerRate();
                    // With no more data the footer states are never set, so an upward pull then
                    // leaves the state as it is.
                    if (-newContentY > minusPct && !refreshLayout.isFooterNoMoreData()) {
                        refreshLayout.getKernel().setState(RefreshState.ReleaseToLoad);
                    } else if (newContentY < 0 && !refreshLayout.isFooterNoMoreData()) {
                        refreshLayout.getKernel().setState(RefreshState.PullUpToLoad);
                    } else if (newContentY > 0) {
                        refreshLayout.getKernel().setState(RefreshState.PullDownToRefresh);
                    }
                }
            }
        }

        // Despite its name this is the refresh content, the scrolling body that moves with the
        // spinner.
        RefreshContent fixedHeader = refreshLayout.getRefreshContent();
        SpinnerStyle style = SpinnerStyle.Translate;
        if (fixedHeader != null) {
            // offset handed to the content, and whether the content has to move at all
            int contentOffset = 0;
            // Set when the content must move; false means it stays where it is.
            boolean moveRequired = false;
            // At exactly 0 both this branch and the footer branch below run, and the footer branch
            // can override the offset.
            if (newContentY >= 0) {
                if (refreshLayout.isEnableTranslationContent(refreshLayout.isEnableHeaderTranslationContent(), refreshLayout.getHeader())) {
                    contentOffset = newContentY;
                    moveRequired = true;
                } else if (lastContentY < 0) {
                    moveRequired = true;
                }
            }
            // Mirror of the header branch for upward pulls and for returning from a downward
            // offset.
            if (newContentY <= 0) {
                if (refreshLayout.isEnableTranslationContent(refreshLayout.isEnableFooterTranslationContent(), refreshLayout.getFooter())) {
                    contentOffset = newContentY;
                    moveRequired = true;
                } else if (lastContentY > 0) {
                    contentOffset = 0;
                    moveRequired = true;
                }
            }
            // Moves the content to contentOffset, using the translation view ids held by the
            // layout.
            if (moveRequired) {
                refreshLayout.getRefreshContent().moveSpinner(contentOffset, refreshLayout.getHeaderTranslationViewId(), refreshLayout.getFooterTranslationViewId());
                // With no more data and the footer set to follow, a Translate-style footer is kept
                // in place with the content; max(0, offset) keeps it from moving up.
                if (refreshLayout.isFooterNoMoreData() && refreshLayout.isFooterNoMoreDataEffective() && refreshLayout.isEnableFooterFollowWhenNoMoreData()) {
                    RefreshComponent footerComponent = refreshLayout.getFooter();
                    // style holds SpinnerStyle.Translate, set once above.
                    if (footerComponent != null && footerComponent.getSpinnerStyle() == style && refreshLayout.isEnableRefreshOrLoadMore(refreshLayout.isEnableLoadMore())) {
                        refreshLayout.getFooter().getView().setTranslationY(Math.max(0, contentOffset));
                    }
                }

                // Despite the name this is a flag: true when the header clips while fixed behind,
                // or when it has a background color to paint.
                boolean headerBackgroundColor = refreshLayout.isEnableClipHeaderWhenFixedBehind() && refreshLayout.getHeader() != null && refreshLayout.getHeader().getSpinnerStyle() == SpinnerStyle.FixedBehind;
                if (headerBackgroundColor || refreshLayout.getHeaderBackgroundColor() != 0) {
                    headerBackgroundColor = true;
                }

                boolean footerBackgroundColor = refreshLayout.isEnableClipFooterWhenFixedBehind() && refreshLayout.getFooter() != null && refreshLayout.getFooter().getSpinnerStyle() == SpinnerStyle.FixedBehind;
                if (footerBackgroundColor || refreshLayout.getFooterBackgroundColor() != 0) {
                    footerBackgroundColor = true;
                }
                // Redraws only when a painted header is involved on the downward side, or a
                // painted footer on the upward side, including the move back from that side.
                if ((headerBackgroundColor && (contentOffset >= 0 || lastContentY > 0)) || (footerBackgroundColor && (contentOffset <= 0 || lastContentY < 0))) {
                    refreshLayout.invalidate();
                }
            }
        }

        // The header is updated for offsets at or above 0 and also for the move back from a
        // positive offset, so it sees its final zero position.
        if ((newContentY >= 0 || lastContentY > 0) && refreshLayout.getHeader() != null) {
            // Clamped at 0, so a content moving back from above still reports 0 to the header,
            // never a negative value.
            int realOffset = Math.max(newContentY, 0);
            int headerHeight = refreshLayout.getHeaderHeight();
            float headerMaxDragRate = refreshLayout.getHeaderMaxDragRate();
            // Max drag uses the same rule as the trigger rate: rate 2.5 with height 100 gives 250
            // pixels, and rate 300 stays 300.
            int unmovePercentHeader = (int) (headerMaxDragRate < 10.0F ? headerMaxDragRate * headerHeight : headerMaxDragRate);
            float headerHeightRate = refreshLayout.getHeaderTriggerRate();
            // Pull fraction of the trigger distance: offset 50 with trigger rate 1.0 and height
            // 100 gives 0.5, and values above 1.0 mean past the trigger.
            float owerPercentHeader = (realOffset * 1.0F) / (headerHeightRate < 10.0F ? headerHeightRate * headerHeight : headerHeightRate);
            // Header updates need refresh enabled, or a finishing refresh moved by a non-forced
            // change such as the closing animation.
            if (refreshLayout.isEnableRefreshOrLoadMore(refreshLayout.isEnableRefresh()) || (refreshLayout.getState() == RefreshState.RefreshFinish && !forceChange)) {
                // Compares against the spinner set above, so an unchanged offset skips the header
                // move and the onMoving call.
                if (lastContentY != refreshLayout.getSpinner()) {
                    // Translate headers simply follow the spinner through translationY.
                    if (refreshLayout.getHeader().getSpinnerStyle() == style) {
                        refreshLayout.getHeader().getView().setTranslationY(refreshLayout.getSpinner());
                        if (refreshLayout.getHeaderBackgroundColor() != 0 && refreshLayout.getPaint() != null && !refreshLayout.isEnableTranslationContent(refreshLayout.isEnableHeaderTranslationContent(), refreshLayout.getHeader())) {
                            refreshLayout.invalidate();
                        }
                    } else if (refreshLayout.getHeader().getSpinnerStyle().scale) {
                        View headerView = refreshLayout.getHeader().getView();
                        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                        // Falls back to the layout's default margins when the header has no margin
                        // layout params.
                        ViewGroup.MarginLayoutParams params = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : KernelLayout.defaultMarginLP();
                        // The mode value 1073741824 equals View.MeasureSpec.EXACTLY, so the header
                        // takes exactly its current width and the computed height.
                        headerView.measure(View.MeasureSpec.makeMeasureSpec(headerView.getMeasuredWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(Math.max(refreshLayout.getSpinner() - params.bottomMargin - params.topMargin, 0), 1073741824));
                        int left = params.leftMargin;
                        int top = params.topMargin + refreshLayout.getHeaderInsetStart();
                        headerView.layout(left, top, left + headerView.getMeasuredWidth(), top + headerView.getMeasuredHeight());
                    }
                    // Header gets the forced flag, the pull fraction, the clamped offset, its
                    // height and the max-drag distance.
                    refreshLayout.getHeader().onMoving(forceChange, owerPercentHeader, realOffset, headerHeight, unmovePercentHeader);
                }
                // Horizontal drag is only reported during forced changes, that is, while the user
                // is touching.
                if (forceChange && refreshLayout.getHeader().isSupportHorizontalDrag()) {
                    int offset = (int) refreshLayout.getLastTouchX();
                    int headerWidth = refreshLayout.getWidth();
                    // A zero width is replaced by 1 to avoid dividing by zero. Example: touch x
                    // 270 on a 1080 width gives 0.25.
                    float percent = refreshLayout.getLastTouchX() / (headerWidth == 0 ? 1 : headerWidth);
                    refreshLayout.getHeader().onHorizontalDrag(percent, offset, headerWidth);
                }
            }
        }
        // Mirror of the header block for the footer, covering offsets at or below 0 and the move
        // back from a negative offset.
        if ((newContentY <= 0 || lastContentY < 0) && refreshLayout.getFooter() != null) {
            // Turns the upward offset into a positive distance: -80 gives 80, and any offset above
            // 0 gives 0.
            int realOffset = -Math.min(newContentY, 0);
            int footerHeight = refreshLayout.getFooterHeight();
            float footerMaxDragRate = refreshLayout.getFooterMaxDragRate();
            int unmovePercentFooter = (int) (footerMaxDragRate < 10.0F ? footerMaxDragRate * footerHeight : footerMaxDragRate);
            float footHeightRate = refreshLayout.getFooterTriggerRate();
            // Same fraction as for the header: 80 over a 60-pixel trigger gives about 1.33, past
            // the trigger.
            float owerPercentFooter = (realOffset * 1.0F) / (footHeightRate < 10.0F ? footHeightRate * footerHeight : footHeightRate);
            // Footer updates need load more enabled, or a finishing load moved by a non-forced
            // change.
            if (refreshLayout.isEnableRefreshOrLoadMore(refreshLayout.isEnableLoadMore()) || (refreshLayout.getState() == RefreshState.LoadFinish && !forceChange)) {

                // Only when the spinner actually changed, as for the header.
                if (lastContentY != refreshLayout.getSpinner()) {
                    if (refreshLayout.getFooter().getSpinnerStyle() == style) {
                        refreshLayout.getFooter().getView().setTranslationY(refreshLayout.getSpinner());
                        if (refreshLayout.getFooterBackgroundColor() != 0 && refreshLayout.getPaint() != null && !refreshLayout.isEnableTranslationContent(refreshLayout.isEnableFooterTranslationContent(), refreshLayout.getFooter())) {
                            refreshLayout.invalidate();
                        }
                    } else if (refreshLayout.getFooter().getSpinnerStyle().scale) {
                        View footerView = refreshLayout.getFooter().getView();
                        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
                        ViewGroup.MarginLayoutParams params = lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : KernelLayout.defaultMarginLP();
                        // Footer height is the upward spinner distance minus vertical margins,
                        // floored at 0, measured in exact mode.
                        footerView.measure(View.MeasureSpec.makeMeasureSpec(footerView.getMeasuredWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(Math.max(-refreshLayout.getSpinner() - params.bottomMargin - params.topMargin, 0), 1073741824));
                        int left = params.leftMargin;
                        // The footer is laid out upward from this bottom edge, above the footer
                        // inset.
                        int bottom = refreshLayout.getMeasuredHeight() + params.topMargin - refreshLayout.getFooterInsetStart();
                        footerView.layout(left, bottom - footerView.getMeasuredHeight(), left + footerView.getMeasuredWidth(), bottom);
                    }
                    refreshLayout.getFooter().onMoving(forceChange, owerPercentFooter, realOffset, footerHeight, unmovePercentFooter);
                }

                // Same horizontal-drag report as for the header, with the same zero-width guard.
                if (forceChange && refreshLayout.getFooter().isSupportHorizontalDrag()) {
                    int offset = (int) refreshLayout.getLastTouchX();
                    int footerWidth = refreshLayout.getWidth();
                    float percent = refreshLayout.getLastTouchX() / (footerWidth == 0 ? 1 : footerWidth);
                    refreshLayout.getFooter().onHorizontalDrag(percent, offset, footerWidth);
                }
            }
        }
    }

    /**
     * Handles the record dialog's actions. Unlisted values do nothing, and a null dialog listener
     * is tolerated in every branch.
     */
    public void onDialogAction(int action) {
        DalviTraDialog dialog = (DalviTraDialog) target;
        // Cases -1 and 1 only dismiss; case 2 expands the panel and keeps the dialog open; cases 0
        // and 3 call onStart before dismissing.
        switch (action) {
            case -1:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            // Expands the panel and calls the listener's onStop, which for the drill activity
            // calls handleRecordEvent(1); the dialog stays open.
            case 2:
                dialog.panel.startExpand();
                DalviTraListener listener1 = dialog.listener;
                if (listener1 != null) {
                    listener1.onStop();
                    return;
                }
                return;
            // onStart runs before dismiss, so the listener can still read the dialog's text, as
            // onStart here does with recordDialog.getText().
            case 3:
                DalviTraListener listener2 = dialog.listener;
                if (listener2 != null) {
                    listener2.onStart();
                }
                dialog.dismiss();
                return;
            case 0:
                DalviTraListener listener3 = dialog.listener;
                if (listener3 != null) {
                    listener3.onStart();
                }
                dialog.dismiss();
                return;
        }
    }

    /**
     * Zoom-in is refused once the current scale reaches maxScale; zoom-out, factor under 1, is
     * always applied. Example: scale 3 with max 3 ignores 1.2 but applies 0.8.
     */
    public void applyZoom(float factor, float pivotX, float pivotY, float transX, float transY) {
        ZoomAttacher helper = (ZoomAttacher) target;
        if (!(helper.getScale() < helper.maxScale) && !(factor < 1.0F)) {
            return;
        }

        // Post-multiplied, so the pivot scale happens first and the translation is applied to the
        // scaled result.
        helper.suppMatrix.postScale(factor, factor, pivotX, pivotY);
        helper.suppMatrix.postTranslate(transX, transY);
        helper.applyMatrix();
    }

    /**
     * Sets a background color for the header or footer. A nonzero color needs a Paint, which is
     * created lazily; 0 never creates one.
     */
    public void setComponentStyle(SimpleComponent component, int style) {
        KernelLayout layout = (KernelLayout) target;
        if ((layout.getPaint() == null) && (style != 0)) {
            layout.setPaint(new Paint());
        }
        // A component that is neither header nor footer changes no color, though the Paint may
        // already have been created above.
        if (component.equals(layout.getHeader())) {
            layout.setHeaderBackgroundColor(style);
        } else if (component.equals(layout.getFooter())) {
            layout.setFooterBackgroundColor(style);
        }
    }

    /**
     * Switches on the enum ordinal, so the cases depend on the declaration order of RefreshState;
     * reordering it changes which branch runs. Ordinal 8 and any above 12 fall through to default,
     * which notifies the state as given.
     */
    public void setRefreshState(RefreshState state) {
        // In most branches, a layout already opening or with that feature off only records the
        // state as the vice state, and otherwise notifies it as the main state.
        switch (state.ordinal()) {
            // Ordinal 0: with the spinner home and a state set, None is notified at once; with the
            // spinner away, it is animated back to 0 instead.
            case 0:
                KernelLayout layout = (KernelLayout) target;
                if (layout.getState() != RefreshState.None && layout.getSpinner() == 0) {
                    layout.notifyStateChanged(RefreshState.None);
                } else if (layout.getSpinner() != 0) {
                    animateSpinner(0);
                }
                return;
            case 1:
                KernelLayout layout1 = (KernelLayout) target;
                if (layout1.getState().isOpening || !layout1.isEnableRefreshOrLoadMore(layout1.isEnableRefresh())) {
                    layout1.setViceState(RefreshState.PullDownToRefresh);
                    return;
                } else {
                    layout1.notifyStateChanged(RefreshState.PullDownToRefresh);
                    return;
                }
            // Pull-up also needs the layout not finishing, and it is blocked when the footer
            // follows with no more data and that setting is in effect.
            case 2:
                KernelLayout layout2 = (KernelLayout) target;
                if (layout2.isEnableRefreshOrLoadMore(layout2.isEnableLoadMore()) && !layout2.getState().isOpening && !layout2.getState().isFinishing && (!layout2.isFooterNoMoreData() || !layout2.isEnableFooterFollowWhenNoMoreData() || !layout2.isFooterNoMoreDataEffective())) {
                    layout2.notifyStateChanged(RefreshState.PullUpToLoad);
                    return;
                } else {
                    layout2.setViceState(RefreshState.PullUpToLoad);
                    return;
                }
            // A cancelled pull-down is notified, then reset through the None case, which animates
            // the spinner back if it is not at 0.
            case 3:
                KernelLayout layout3 = (KernelLayout) target;
                if (layout3.getState().isOpening || !layout3.isEnableRefreshOrLoadMore(layout3.isEnableRefresh())) {
                    layout3.setViceState(RefreshState.PullDownCanceled);
                    return;
                }
                // Notifying first and then resetting lets listeners see the cancel before the
                // return to None.
                layout3.notifyStateChanged(RefreshState.PullDownCanceled);
                setRefreshState(RefreshState.None);
                return;
            case 4:
                KernelLayout layout4 = (KernelLayout) target;
                if (layout4.isEnableRefreshOrLoadMore(layout4.isEnableLoadMore()) && !layout4.getState().isOpening && (!layout4.isFooterNoMoreData() || !layout4.isEnableFooterFollowWhenNoMoreData() || !layout4.isFooterNoMoreDataEffective())) {
                    layout4.notifyStateChanged(RefreshState.PullUpCanceled);
                    setRefreshState(RefreshState.None);
                    return;
                } else {
                    layout4.setViceState(RefreshState.PullUpCanceled);
                    return;
                }
            case 5:
                KernelLayout layout5 = (KernelLayout) target;
                if (layout5.getState().isOpening || !layout5.isEnableRefreshOrLoadMore(layout5.isEnableRefresh())) {
                    layout5.setViceState(RefreshState.ReleaseToRefresh);
                    return;
                } else {
                    layout5.notifyStateChanged(RefreshState.ReleaseToRefresh);
                    return;
                }
            case 6:
                KernelLayout layout6 = (KernelLayout) target;
                if (layout6.isEnableRefreshOrLoadMore(layout6.isEnableLoadMore()) && !layout6.getState().isOpening && !layout6.getState().isFinishing && (!layout6.isFooterNoMoreData() || !layout6.isEnableFooterFollowWhenNoMoreData() || !layout6.isFooterNoMoreDataEffective())) {
                    layout6.notifyStateChanged(RefreshState.ReleaseToLoad);
                    return;
                } else {
                    layout6.setViceState(RefreshState.ReleaseToLoad);
                    return;
                }
            case 7:
                KernelLayout layout7 = (KernelLayout) target;
                if (layout7.getState().isOpening || !layout7.isEnableRefreshOrLoadMore(layout7.isEnableRefresh())) {
                    layout7.setViceState(RefreshState.ReleaseToTwoLevel);
                    return;
                } else {
                    layout7.notifyStateChanged(RefreshState.ReleaseToTwoLevel);
                    return;
                }
            // Ordinal 9 checks refresh; ordinal 10 below is the same pattern but checks load more.
            case 9:
                KernelLayout layout8 = (KernelLayout) target;
                if (layout8.getState().isOpening || !layout8.isEnableRefreshOrLoadMore(layout8.isEnableRefresh())) {
                    layout8.setViceState(RefreshState.RefreshReleased);
                    return;
                } else {
                    layout8.notifyStateChanged(RefreshState.RefreshReleased);
                    return;
                }
            case 10:
                KernelLayout layout9 = (KernelLayout) target;
                if (layout9.getState().isOpening || !layout9.isEnableRefreshOrLoadMore(layout9.isEnableLoadMore())) {
                    layout9.setViceState(RefreshState.LoadReleased);
                    return;
                } else {
                    layout9.notifyStateChanged(RefreshState.LoadReleased);
                    return;
                }
            // Ordinals 11 and 12 go straight to the layout's refreshing or loading state, passing
            // true and skipping the checks above.
            case 11:
                ((KernelLayout) target).setStateRefreshing(true);
                return;
            case 12:
                ((KernelLayout) target).setStateLoading(true);
                return;
            // Any other ordinal, including 8, is passed to the layout unchanged.
            default:
                KernelLayout layout11 = (KernelLayout) target;
                layout11.notifyStateChanged(state);
                return;
        }
    }

    /**
     * Only kind 0, the metrics form, describes its spec, labelled with this class's simple name;
     * every other kind uses Object's default text.
     */
    @Override
    public String toString() {
        switch(this.kind) {
            case 0:
                String string = ArcStateListener.class.getSimpleName();
                String str = ((InstrumentSpec) target).describe(string);

                return str;
        }

        return super.toString();
    }

    /**
     * Camera configuration failure: a closed surface is routed to the session that owns it, a
     * cancellation is only logged, and any other error may update the camera state before logging.
     */
    @Override
    public void onCameraError(Throwable t) {
        // Finds the first attached session config whose surfaces include the closed one; if none
        // has it, nothing more happens.
        if (t instanceof SurfaceClosedException) {
            CameraDeviceHolder holder = (CameraDeviceHolder) target;
            DeferrableSurface surface = ((SurfaceClosedException) t).surface;
            Iterator it = holder.attachState.getAttachedSessionConfigs().iterator();
            SessionConfig matchingConfig = null;
            while (it.hasNext()) {
                SessionConfig config = (SessionConfig) it.next();
                if (config.getSurfaces().contains(surface)) {
                    matchingConfig = config;
                    break;
                }
            }
            if (matchingConfig != null) {
                CameraDeviceHolder holder2 = (CameraDeviceHolder) target;

                // Executor supplied by c_2.M(); the error task is run on it rather than on the
                // calling thread.
                Executor executor = com.bumptech.glide.c_2.M();
                List errorListeners = matchingConfig.errorListeners;
                // Only the first error listener of the matching config is notified, and a config
                // with none is skipped.
                if (!errorListeners.isEmpty()) {
                    ErrorListener errorListener = (ErrorListener) errorListeners.get(0);
                    Throwable throwable = new Throwable();
                    holder2.log("Posting surface closed");
                    executor.execute(new SessionErrorTask(errorListener, matchingConfig));
                }
            }
        } else if (t instanceof CancellationException) {
            ((CameraDeviceHolder) target).log("Unable to configure camera cancelled");
        } else {
            // setState is called only when the current state already equals 4, passing 4 with the
            // error wrapped in a StateError.
            if (((CameraDeviceHolder) target).state == 4) {
                ((CameraDeviceHolder) target).setState(4, new StateError(4, t), true);
            }
            // Access errors are logged with their message; a timeout reads the camera id and
            // checks the debug log level.
            if (t instanceof CameraAccessException) {
                ((CameraDeviceHolder) target).log("Unable to configure camera due to " + t.getMessage());
            } else if (t instanceof TimeoutException) {
                String cameraId = ((CameraDeviceHolder) target).info.cameraId;
                Logger.isDebugEnabled("Camera2CameraImpl");
            }
        }
    }

}
