/*
 * Acts as one shared callback object for many unrelated interfaces, such as loaders, permission
 * results, stream reading, swipe handling, camera preview binding, metrics, chat scrolling and a
 * media grid. Each instance holds an integer type code and one untyped target, and every role
 * casts that target to the class it expects, so an instance only works for the roles that match
 * the target it was built with. Some methods switch on the type code to pick a branch, while the
 * rest assume one fixed target class. The stream methods share an InputStream target, and
 * readUnsignedShort is built from two readShort calls. bindPreview must run on the main thread, so
 * it re-posts itself there when it is called from any other thread.
 */
package app.delegate;

import callback.ResponseCallback;
import callback.TypedAnimatorListener;

import loader.DefaultOpener;
import loader.Loader;
import loader.LoaderFactory;
import loader.MultiLoaderFactory;
import loader.ResourceDataLoader;
import loader.ResourceOpener;
import loader.UriDataLoader;
import loader.UriFetcherFactory;

import preview.CompatiblePreviewImplementation;
import preview.FastPreviewImplementation;
import preview.PreviewCallback;
import preview.PreviewImplementation;
import preview.PreviewMode;
import preview.PreviewStateObserver;

import previewfix.FallbackIssue;
import previewfix.PreviewFixes;
import previewfix.SecondaryFallbackIssue;

import android.content.ContentResolver;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.biometric.R;
import androidx.biometric.u_2;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.compat.MultiTaskHandler;
import app.dalvitra.ClickCallback;
import app.dalvitra.OnTouchingLetterChangedListener;
import app.drill.chat.ChatItemTask;
import app.drill.shape.ShapeCallback;
import app.dispatch.DispatchRunnable2;
import app.media.TtsEventSink;
import app.permission.PermissionListener;
import app.task.DispatchRunnable;
import app.task.PopupHolder;

import arrays.IntArrayListener;

import async.CompletionCallback;
import async.ResultDispatch;
import async.SurfaceResult;

import bytes.ByteReader;
import bytes.EndOfStreamException;

import camera.CameraDeviceHolder;
import camera.QueuedTask;

import com.quadanix.activity.drill.AISceneDrillActivity;
import com.quadanix.activity.login.AILoginActivity;
import com.quadanix.activity.pwd.AIChangePhoneNumActivity;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIChangePhoneNumSmsParam;
import com.quadanix.network.req.AILoginSmsCodeParam;
import com.quadanix.network.resp.AIChangePwdSmsRespParam;
import com.quadanix.network.resp.AILoginSmsCodeRespParam;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.luck.lib.camerax.widget.CaptureButton;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.SelectedManager;
import com.luck.picture.lib.utils.DoubleUtils;
import com.luck.picture.lib.service.ForegroundService;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;

import io.opentelemetry.sdk.metrics.InstrumentType;
import io.opentelemetry.sdk.metrics.internal.descriptor.Advice;

import entries.ServiceEntry;

import executor.FallbackExecutor;

import logging.Logger2;

import lookup.ClassLookup;

import metrics.GaugeInfo;
import metrics.MetricInfo;
import metrics.MetricInfoFactory;

import naming.FileNameGenerator;

import nodes.NodeInfo;
import nodes.NodeProvider;
import nodes.SseListener;

import permissions.PermissionCallback;
import permissions.PermissionSets;

import picker.PickerFragment;
import picker.ui.MediaGridFragment;

import com.luck.picture.lib.config.SelectorConfig;

import registry.RegistryEntry;
import registry.TypeRegistry;

import results.ResultListener;

import services.RegisteredService;

import setup.ConfigHolder;
import setup.ObserverRegistration;
import setup.UseConfig;

import surface.PreviewRequest;

import surfaceapi.SurfaceRequestListener;

import timeutil.TimeFormatter;

import values.IntArrayReceiver;

import viewcompat.ViewCompatTagHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.cordova.SplashScreenPlugin;

/**
 * The type code chosen at construction decides which interface methods work, because each one
 * casts target to a different class and a mismatch throws ClassCastException at call time.
 */
public class MultiCallbackHandler implements MetricInfoFactory, PermissionListener, SurfaceRequestListener, IntArrayListener, LoaderFactory, ResourceOpener, UriFetcherFactory, CompletionCallback, ByteReader, PermissionCallback, SseListener, Observer, OnTouchingLetterChangedListener, TtsEventSink, ClickCallback, ResultListener,
        ConfigHolder, ShapeCallback, PictureImageGridAdapter.OnItemClickListener {
    /**
     * Selects the branch in the methods that switch on it; methods that do not switch ignore it.
     */
    public final int type;
    /**
     * Holds the one object each role works on; it is left public and non-final, so code outside
     * the class can set or replace it after construction.
     */
    public Object target;

    /**
     * Used when the caller already has the object the chosen role expects, which is stored as
     * given with no check.
     */
    public MultiCallbackHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Builds a default target for the type: 17 leaves it null, 18 creates a NodeProvider that
     * refers back to this handler, 27 looks up the registered RegistryEntry, 29 makes a small
     * HashMap, and any other code gets an empty ArrayList, which is what findService expects.
     */
    public MultiCallbackHandler(int type) {
        this.type = type;
        switch (type) {
            case 17:
                break;
            case 18:
                target = new NodeProvider(this);
                break;
            case 27:
                target = (RegistryEntry) TypeRegistry.INSTANCE.get(RegistryEntry.class);
                break;
            case 29:
                target = new HashMap(3);
                break;
            default:
                target = new ArrayList();
        }
    }

    /**
     * Metric role: type 0 with a GAUGE InstrumentSpec as target, which createInfo and the type 0
     * branch of toString then read.
     */
    public MultiCallbackHandler(MeterState client, String key) {
        type = 0;
        target = new InstrumentSpec(key, InstrumentType.GAUGE, 2, client);
    }


    /**
     * Closes the stream passed in, not the target stream.
     */
    @Override
    public void close2(Object stream) throws IOException {
        ((InputStream) stream).close();
    }

    /**
     * The argument is unboxed to a boolean, so a null value throws NullPointerException, and false
     * does nothing at all.
     */
    @Override
    public void onChanged(Object succeeded) {
        if ((boolean) succeeded) {
            androidx.biometric.m_2 fragment = (androidx.biometric.m_2) target;
            // The not-recognized text is only shown when the fragment's d() check passes.
            if (fragment.d()) {
                fragment.i(fragment.getString(R.string.fingerprint_not_recognized));
            }

            u_2 viewModel = fragment.d;
            if (viewModel.n) {
                Executor executor = viewModel.d;
                // With no executor set on the view model, a new FallbackExecutor(2) is used for
                // this one task instead.
                if (executor == null) {
                    executor = new FallbackExecutor(2);
                }
                executor.execute(new androidx.biometric.g_2(fragment, 0));
            }

            u_2 viewModel2 = fragment.d;
            // The LiveData is created lazily on first use, and then set to FALSE so the true value
            // just handled is not acted on a second time.
            if (viewModel2.u == null) {
                viewModel2.u = new MutableLiveData();
            }
            u_2.h(viewModel2.u, Boolean.FALSE);
        }
    }

    /**
     * Returns no node for any id.
     */
    public NodeInfo getItemById(int i) {
        return null;
    }

    /**
     * Returns no node for any index either.
     */
    public NodeInfo getItemByIndex(int i) {
        return null;
    }

    /**
     * Scans the ServiceEntry list in insertion order and returns the first service whose
     * registered type is cls or a supertype of it, so an earlier, broader entry wins over a later
     * exact match; null means none matched. Synchronized so the scan does not overlap other
     * synchronized calls on this handler.
     */
    public synchronized RegisteredService findService(Class cls) {
        int N = ((ArrayList<ServiceEntry>) target).size();
        for (int i = 0; i < N; i++) {
            ServiceEntry desc = ((ArrayList<ServiceEntry>) target).get(i);
            if (desc.type.isAssignableFrom(cls)) {
                return desc.service;
            }
        }
        return null;
    }

    /**
     * Fades the adapter's container to fully transparent, with an accelerating curve and no delay.
     * The length comes from the FadeSplashScreenDuration preference of the target plugin's web
     * view, defaulting to 500 ms, and a TypedAnimatorListener with code 10 receives the adapter to
     * act on when the animation events fire.
     */
    public void hideSplash(ComponentAdapter adapter) {
        final ComponentAdapter adapter2 = adapter;
        MultiTaskHandler handler = ((MultiTaskHandler) adapter.target);
        handler
                .getContainer()
                .animate()
                .alpha(0.0f)
                .setDuration(((SplashScreenPlugin) target).webView.getPreferences().getInteger("FadeSplashScreenDuration", 500))
                .setStartDelay(0L)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(
                        new TypedAnimatorListener(10, adapter2))
                .start();
    }

    /** SwipeDismissBehavior keeps its swipe direction package-private and has no getter. */
    private static int swipeDirection(SwipeDismissBehavior behavior) {
        // Reads the private field by reflection; if it cannot be found or read, the method answers
        // SWIPE_DIRECTION_ANY, which onViewSwipe then treats like a start-to-end swipe.
        try {
            java.lang.reflect.Field field = SwipeDismissBehavior.class.getDeclaredField("swipeDirection");
            field.setAccessible(true);
            return field.getInt(behavior);
        } catch (ReflectiveOperationException e) {
            return SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
        }
    }

    /*
     * The grid role (MediaGridAdapter.styleConfig): PictureSelector's grid item listener, target
     * the grid fragment. The library's preview and drag-select steps are private there.
     */
    @Override
    public void openCameraClick() {
        // Taps that arrive in quick succession are ignored, so a double tap cannot open the camera
        // twice.
        if (!DoubleUtils.isFastDoubleClick()) {
            ((MediaGridFragment) target).openCamera();
        }
    }

    @Override
    public void onItemClick(View view, int position, LocalMedia media) {
        // In any other selection mode, or without direct return, a tap here has no effect.
        MediaGridFragment fragment = (MediaGridFragment) target;
        // A single-choice picker that returns at once takes the tapped item as the result.
        if (fragment.config.selectionMode == SelectModeConfig.SINGLE && fragment.config.isDirectReturnSingle) {
            // The earlier choice is cleared first so confirmSelect sees an empty selection; the
            // result is sent only when the add reports ADD_SUCCESS.
            fragment.config.getSelectedResult().clear();
            if (fragment.confirmSelect(media, false) == SelectedManager.ADD_SUCCESS) {
                fragment.dispatchResult();
            }
        }
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public int onSelected(View view, int position, LocalMedia media) {
        // The view's current selected state is passed in so confirmSelect can tell whether the tap
        // adds or removes the item, and its status code is returned to the adapter.
        return ((MediaGridFragment) target).confirmSelect(media, view.isSelected());
    }

    /**
     * Reports every result as not handled.
     */
    public boolean handleResult(int i, int j, Bundle bundle) {
        return false;
    }

    @Override
    public Class getStreamClass() {
        // Loaders built by this factory produce InputStream data.
        return InputStream.class;
    }

    @Override
    public UseConfig getConfig() {
        // Assumes the target was set to a UseConfig.
        return (UseConfig) target;
    }

    @Override
    public MetricInfo createInfo() {
        // Copies the instrument's name, description, unit and advice, together with its meter
        // state, into a new GaugeInfo, so the same spec can be turned into info more than once.
        InstrumentSpec target = (InstrumentSpec) this.target;
        String description = target.description;
        String unit = target.unit;
        Advice options = target.advice;
        return new GaugeInfo(target.meterState, target.name, description, unit, options);
    }

    /**
     * @param view the swiped view
     */
    @Override
    public boolean onViewSwipe(View view) {
        // Type 13 performs a dismiss through the target SwipeDismissBehavior; every other type
        // treats the view as a ViewPager2 and moves it back one page.
        switch (type) {
            case 13:
                boolean canSwipe;
                canSwipe = ((SwipeDismissBehavior) this.target).canSwipeDismissView(view);
                if (canSwipe) {
                    // reading the static map makes sure the view helper class is initialised
                    WeakHashMap viewTags = ViewCompatTagHolder.viewMap;
                    boolean isRtl;
                    // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
                    isRtl = view.getLayoutDirection() == 1;
                    int direction;
                    direction = swipeDirection((SwipeDismissBehavior) this.target);
                    int offset;
                    // Works out which way the view leaves the screen. Start-to-end (0) in RTL, or
                    // end-to-start (1) in LTR, both give 1, which moves the view left. Everything
                    // else gives 0 and moves it right: 0 in LTR, 1 in RTL, and ANY (2) in either
                    // direction.
                    if ((direction == 0) && (isRtl)) {
                        direction = 1;
                    } else {
                        if ((direction == 1) && (!isRtl)) {
                            direction = 1;
                        } else {
                            direction = 0;
                        }
                    }
                    if (direction != 0) {
                        // Example: for a view 300 px wide, direction 1 gives an offset of -300 and
                        // direction 0 gives +300, which puts the view fully outside its old
                        // bounds.
                        offset = -view.getWidth();
                    } else {
                        offset = view.getWidth();
                    }
                    view.offsetLeftAndRight(offset);
                    view.setAlpha(0.0f);
                    SwipeDismissBehavior.OnDismissListener dismissListener = ((SwipeDismissBehavior) this.target).getListener();
                    // Without a listener the view is still moved and made invisible, but nobody is
                    // told it was dismissed.
                    if (dismissListener != null) {
                        dismissListener.onDismiss(view);
                    }
                }
                return canSwipe;
            default:
                // The page index is read from the view passed in, but the move is made on the
                // pager held by the PopupHolder target. For example, page 3 becomes page 2, and
                // the request is skipped if user input is disabled on that pager.
                int currentItem = ((ViewPager2) view).getCurrentItem();
                final ViewPager2 viewPager2 = ((ViewPager2) ((PopupHolder) target).pagerView);
                if (viewPager2.isUserInputEnabled()) {
                    viewPager2.setCurrentItem(currentItem - 1, true);
                }
                // Reports the swipe as handled even when user input was disabled and the page did
                // not move.
                return true;
        }

    }

    @Override
    public Loader build(MultiLoaderFactory multiFactory) {
        // Type 5 opens raw resources through this handler's own openRawResource, with target as
        // the Context. Type 6 uses a Resources target and the default opener. Every other type
        // builds a Uri loader that fetches through createDataFetcher.
        switch (this.type) {
            case 5:
                return new ResourceDataLoader((Context) target, this);
            case 6:
                return new ResourceDataLoader((Resources) target, DefaultOpener.INSTANCE);
            default:
                return new UriDataLoader(this);
        }
    }

    @Override
    public int readUnsignedShort() throws IOException {
        // Big-endian: the first byte becomes the high byte. For example, bytes 0x01 then 0x02 give
        // (1 << 8) | 2 = 258, and running out of data on either byte throws EndOfStreamException.
        return readShort() << 8 | readShort();
    }

    @Override
    public void onCancel2() {
        // empty implementation
    }

    /**
     * Passes the cancellation on to the ResponseCallback held in target.
     */
    @Override
    public void onCancel() {
        ((ResponseCallback) target).cancel();
    }

    @Override
    public void onClick() {
        // Type 22 asks for a login code from the login screen; any other type asks for a
        // phone-change code, with target as the phone-change screen.
        switch (this.type) {
            case 22:
                final AILoginActivity activity = ((AILoginActivity) target);
                String phone = activity.phoneInput.getEditText().getText().toString();
                // Empty input only shows a prompt toast, and no loading indicator or request is
                // started.
                if (TextUtils.isEmpty(phone)) {
                    activity.showToast("请输入手机号");
                } else {
                    activity.showLoading();
                    AILoginSmsCodeParam loginSmsCodeParam = new AILoginSmsCodeParam();
                    loginSmsCodeParam.setCntryCode(activity.countryCode);
                    loginSmsCodeParam.setPhone(phone);
                    AIRequest loginSmsCodeRequest = new AIRequest<>(AIServiceInterface.LOGIN_SMS_CODE, loginSmsCodeParam);
                    // The request is serialized with AINetworkProxy and sent with id 4, and the
                    // reply is parsed as AILoginSmsCodeRespParam.
                    activity.sendPostMessage(new AIID(4), AIServiceInterface.LOGIN_SMS_CODE, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(loginSmsCodeRequest), AILoginSmsCodeRespParam.class);
                }
                break;
            default:
                final AIChangePhoneNumActivity activity2 = ((AIChangePhoneNumActivity) target);
                String phoneNum = activity2.phoneNumInput.getText();
                if (TextUtils.isEmpty(phoneNum)) {
                    activity2.showToast("请输入手机号");
                } else {
                    activity2.showLoading();
                    AIChangePhoneNumSmsParam changePhoneNumSmsParam = new AIChangePhoneNumSmsParam();
                    changePhoneNumSmsParam.setCntryCode(activity2.countryCode);
                    changePhoneNumSmsParam.setPhone(phoneNum);
                    AIRequest changePhoneNumSmsRequest = new AIRequest<>(AIServiceInterface.CHANGE_MOBILE_SMS, changePhoneNumSmsParam);
                    // Same flow as login but with id 12, and the reply is parsed as
                    // AIChangePwdSmsRespParam.
                    activity2.sendPostMessage(new AIID(12), AIServiceInterface.CHANGE_MOBILE_SMS, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(changePhoneNumSmsRequest), AIChangePwdSmsRespParam.class);
                }
                break;
        }
    }

    @Override
    public void onDenied() {
        switch (this.type) {
            case 1:
                // Type 1 reports code 1103 against the capture button that the DispatchRunnable
                // target wraps.
                Logger2.reportError(((CaptureButton) ((DispatchRunnable) target).target).y, 1103);
                break;
            default:
                // Other types tell the picker fragment that the CAPTURE permission set was
                // refused.
                final String[] deniedPermissions = PermissionSets.CAPTURE;
                ((PickerFragment) target).handlePermissionDenied(deniedPermissions);
                break;
        }
    }

    @Override
    public void onGranted() {
        switch (this.type) {
            case 1:
                final CaptureButton captureButton = (CaptureButton) ((DispatchRunnable) target).target;
                // Type 1 schedules the button's u runnable 500 ms later and then calls
                // CaptureButton.a on the same button straight away.
                captureButton.postDelayed(captureButton.u, 500L);
                CaptureButton.a(captureButton);
                break;
            default:
                final PickerFragment galleryFragment = (PickerFragment) target;
                // The whole capture flow is skipped when the c_2.B check on the fragment's
                // activity returns true.
                if (!com.bumptech.glide.c_2.B(galleryFragment.getActivity())) {
                    galleryFragment.onPermissionExplainEvent(false, null);
                    galleryFragment.getConfig().getClass();
                    Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // Nothing is started if no installed app can handle video capture.
                    if (cameraIntent.resolveActivity(galleryFragment.getActivity().getPackageManager()) != null) {
                        Uri videoUri;
                        galleryFragment.getAppContext();
                        galleryFragment.getConfig().getClass();
                        ForegroundService.startForegroundService(galleryFragment.getAppContext(), galleryFragment.getConfig().isCameraForegroundService);
                        Context context = galleryFragment.getAppContext();
                        SelectorConfig config = galleryFragment.getConfig();
                        // With no configured file name this gives an empty string. Camera-only
                        // mode keeps the name as is, and otherwise the current time in
                        // milliseconds is added in front, so "clip.mp4" becomes
                        // "<millis>_clip.mp4".
                        String displayName = TextUtils.isEmpty(config.outPutCameraVideoFileName) ? "" : config.isOnlyCamera ? config.outPutCameraVideoFileName : System.currentTimeMillis() + "_" + config.outPutCameraVideoFileName;
                        // When d_2.E() holds and no output directory is set, the video goes to a
                        // new MediaStore row; otherwise it goes to a file shared through
                        // FileProvider.
                        if (com.bumptech.glide.d_2.E() && TextUtils.isEmpty(config.outPutCameraDir)) {
                            String mimeSetting = config.cameraVideoFormatForQ;
                            Context appContext = context.getApplicationContext();
                            Uri[] outUri = {null};
                            String storageState = Environment.getExternalStorageState();
                            String dateTaken = TimeFormatter.format(System.currentTimeMillis());
                            ContentValues contentValues = new ContentValues(3);
                            // _display_name
                            if (TextUtils.isEmpty(displayName)) {
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, FileNameGenerator.generate("VID_"));
                            } else if (displayName.lastIndexOf(".") == -1) {
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, FileNameGenerator.generate("VID_"));
                            } else {
                                // Removes the extension from the last dot onward, so "clip.mp4" is
                                // stored as "clip"; the removal goes through replaceAll, so the
                                // extension text is matched as a regular expression.
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName.replaceAll(displayName.substring(displayName.lastIndexOf(".")), ""));
                            }
                            // An empty setting, or one meant for images, falls back to MPEG-4
                            // video.
                            String mimeType = TextUtils.isEmpty(mimeSetting) || mimeSetting.startsWith("image") ? MediaFormat.MIMETYPE_VIDEO_MPEG4 : mimeSetting;
                            // mime_type
                            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                            if (com.bumptech.glide.d_2.E()) {
                                // datetaken
                                contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
                                // relative_path
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                            }
                            // The row goes to external storage only when it is mounted, and to
                            // internal storage otherwise.
                            if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                                outUri[0] = appContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                            } else {
                                outUri[0] = appContext.getContentResolver().insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, contentValues);
                            }
                            videoUri = outUri[0];
                            // An insert that returns null leaves cameraPath empty, and later
                            // blocks the launch because videoUri is null.
                            config.cameraPath = videoUri != null ? videoUri.toString() : "";
                        } else {
                            File cameraFile = com.bumptech.glide.c_2.n(context, 2, displayName, config.cameraVideoFormat, config.outPutCameraDir);
                            config.cameraPath = cameraFile.getAbsolutePath();
                            // The authority must match the app's package name plus
                            // ".luckProvider", as declared for the FileProvider, or getUriForFile
                            // will not find the provider.
                            videoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", cameraFile);
                        }
                        if (videoUri != null) {
                            // The capture app writes to this Uri, using the quick-capture flag,
                            // the time limit and the quality from the config; the result comes
                            // back with request code 909.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                            galleryFragment.getConfig().getClass();
                            cameraIntent.putExtra(PictureConfig.EXTRA_QUICK_CAPTURE, galleryFragment.getConfig().isQuickCapture);
                            cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, galleryFragment.getConfig().recordVideoMaxSecond);
                            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, galleryFragment.getConfig().videoQuality);
                            galleryFragment.startActivityForResult(cameraIntent, 909);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object info) {
        // Success carries no value, and nothing is done with it.
        final Void unused = (Void) info;
    }

    @Override
    public void onPlayText(final String text) {
        AISceneDrillActivity activity = ((AISceneDrillActivity) target);
        // Scrolls the chat list to the message whose text matches the one being played.
        int position = AISceneDrillActivity.findMessageIndex(activity, text);
        activity.scrollToPosition(position);
    }

    @Override
    public Object openRawResource(Resources resources, int i, Resources.Theme theme) {
        // The theme argument is not used; the resource is opened as a raw stream.
        return resources.openRawResource(i);
    }

    @Override
    public DataFetcher createDataFetcher(Uri uri) {
        // Each Uri gets its own stream fetcher that reads through the target ContentResolver.
        return new StreamLocalUriFetcher((ContentResolver) target, uri);
    }

    @Override
    public void setIntArray(final Object intArray) {
        // Hands the array to the target receiver; the argument must be an int[] or the cast fails.
        final int[] iArray = (int[]) intArray;
        IntArrayReceiver.applyValues((IntArrayReceiver) target, iArray);
    }

    @Override
    public long skip(long n) throws IOException {
        // A negative count skips nothing and returns 0.
        if (n < 0L) {
            return 0L;
        }

        long remaining = n;
        while (remaining > 0L) {
            // InputStream.skip may skip fewer bytes than asked, or none, so the loop keeps going
            // until the count is used up.
            long skipped = ((InputStream) target).skip(remaining);
            if (skipped > 0L) {
                remaining -= skipped;
            } else if (((InputStream) target).read() == -1) {
                // 0 可能表示文件结束。试探流中是否有更多数据
                break;
            } else {
                // The probe read used up one byte, so it counts as skipped. For example, with n =
                // 10, skip results of 4 then 0, followed by one successful probe, leave 5 still to
                // skip.
                remaining--;
            }
        }
        // The bytes actually skipped, which is less than n only when the stream ended first.
        return n - remaining;
    }

    @Override
    public void bindPreview(final PreviewRequest surfaceRequest) {
        // The whole body touches views, so it must run on the main thread. A call from any other
        // thread is re-posted to the main executor through DispatchRunnable2, which is expected to
        // call this method again.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Logger2.log(3, "PreviewView");
            final CameraDeviceHolder cameraInfo = (CameraDeviceHolder) surfaceRequest.camera;
            final PreviewView previewView = (PreviewView) this.target;
            previewView.i = cameraInfo.info;

            final Executor mainExecutor2 = ContextCompat.getMainExecutor(previewView.getContext());
            final PreviewCallback surfaceRequestCallback = new PreviewCallback(this, cameraInfo, surfaceRequest, 1);
            SurfaceResult result;
            // The callback and executor are stored, and any existing result is read, under the
            // request's lock. That way a result that was set before the callback was registered is
            // found here and delivered at once.
            synchronized (surfaceRequest.lock) {
                surfaceRequest.callback = surfaceRequestCallback;
                surfaceRequest.callbackExecutor = mainExecutor2;
                result = (SurfaceResult) surfaceRequest.result;
            }
            if (result != null) {
                mainExecutor2.execute(new ResultDispatch(surfaceRequestCallback, result, 1));
            }

            // Choose an implementation and apply it to the previewView
            PreviewView previewView2 = (PreviewView) target;
            PreviewMode implementation = previewView2.b;
            Integer cameraHardwareLevel = (Integer) ((CameraDeviceHolder) surfaceRequest.camera).info.characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            cameraHardwareLevel.getClass();
            // Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY, which marks the camera as
            // legacy. The getClass call above makes a missing level fail at once with
            // NullPointerException.
            String implName = cameraHardwareLevel.intValue() != 2 ? "androidx.camera.camera2" : "androidx.camera.camera2.legacy";
            boolean isLegacy = implName.equals("androidx.camera.camera2.legacy");

            ClassLookup injector = PreviewFixes.ALL;

            // If either fix entry is present in PreviewFixes.ALL, the compatible implementation is
            // forced.
            boolean hasFallbackIssue = (injector.get(FallbackIssue.class) != null) || (injector.get(SecondaryFallbackIssue.class) != null);

            PreviewImplementation implementation2 = null;
            // The fast implementation is used only when all three checks pass and the view's mode
            // has ordinal 0. Ordinal 1 and every failed check lead to the compatible one, and any
            // other ordinal throws.
            if ((!surfaceRequest.requiresFallback) && (!isLegacy) && (!hasFallbackIssue)) {
                switch (implementation.ordinal()) {
                    case 0:
                        implementation2 = new FastPreviewImplementation((PreviewView) target, ((PreviewView) target).d);
                        break;
                    case 1:
                        // the second mode uses the compatible implementation below
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid implementation mode: " + implementation);
                }
            }
            if (implementation2 == null) {
                CompatiblePreviewImplementation compatibleImplementation = new CompatiblePreviewImplementation((PreviewView) target, ((PreviewView) target).d);
                implementation2 = compatibleImplementation;
                // A new compatible implementation starts inactive, with an empty pending
                // reference.
                compatibleImplementation.active = false;
                compatibleImplementation.pendingRef = new AtomicReference();
            }

            previewView2.c = implementation2;

            // The observer is built from the implementation just chosen, so this must happen after
            // field c has been assigned.
            PreviewStateObserver stateObserver = new PreviewStateObserver(cameraInfo.info, ((PreviewView) target).f_2, ((PreviewView) target).c);
            ((PreviewView) target).g.set(stateObserver);

            MultiTaskHandler cameraController = (MultiTaskHandler) cameraInfo.controller;
            Executor observerExecutor = ContextCompat.getMainExecutor(((PreviewView) target).getContext());
            synchronized ((HashMap) cameraController.secondary) {
                ObserverRegistration currentPreviewSurfaceProvider = (ObserverRegistration) ((HashMap) cameraController.secondary).get(stateObserver);
                // If this observer was already registered, the old registration is turned off
                // before being replaced, so it does not keep reacting to events.
                if (currentPreviewSurfaceProvider != null) {
                    currentPreviewSurfaceProvider.active.set(false);
                }
                ObserverRegistration newRegistration = new ObserverRegistration(observerExecutor, stateObserver);
                ((HashMap) cameraController.secondary).put(stateObserver, newRegistration);
                // Both the old and the new registration go to a DispatchRunnable with code 11 on
                // the c_2.p() executor, which runs after the map has been updated.
                com.bumptech.glide.c_2.p().execute(new app.dispatch.DispatchRunnable(cameraController, currentPreviewSurfaceProvider, newRegistration, 11));
            }

            ((PreviewView) target).c.attach(surfaceRequest, new PreviewCallback(this, stateObserver, cameraInfo));
        } else {
            ContextCompat.getMainExecutor(((PreviewView) target).getContext()).execute(new DispatchRunnable2(1, this, surfaceRequest));
        }
    }

    @Override
    public String toString() {
        // Type 0 describes the instrument spec under this class's simple name, type 11 returns the
        // target string itself, and every other type uses Object's default.
        switch (type) {
            case 0:
                String simpleName = MultiCallbackHandler.class.getSimpleName();
                return ((InstrumentSpec) target).describe(simpleName);
            case 11:
                return (String) target;
            default:
                return super.toString();
        }
    }

    @Override
    public void onFlushText(final String text) {
        AISceneDrillActivity activity = ((AISceneDrillActivity) target);
        // Same scroll as for played text: the list jumps to the message that matches the flushed
        // text.
        int position = AISceneDrillActivity.findMessageIndex(activity, text);
        activity.scrollToPosition(position);
    }

    /**
     * 将此 InputStream 的下一个字节作为 short 进行读取。
     * 在到达流结尾时引发 EndOfStreamException。
     */
    @Override
    public short readShort() throws IOException {
        // read() returns 0 to 255 or -1, so the value fits in a short and is never negative.
        final int value = ((InputStream) target).read();

        if (value == -1) {
            throw new EndOfStreamException();
        }
        return (short) value;
    }

    @Override
    public void onFailure(Throwable t) {
        final QueuedTask taskInternal = (QueuedTask) target;

        // The failed task is aborted first. Then every task listed before it in the group is
        // aborted, while tasks after it are left running; for example, if B fails in [A, B, C],
        // both A and B are aborted. If the task is not in the list at all, every listed task is
        // aborted.
        taskInternal.abort();
        androidx.appcompat.widget.t_2 group = taskInternal.group;
        for (QueuedTask internal : (ArrayList<QueuedTask>) group.i()) {
            if (internal == taskInternal) {
                break;
            }
            internal.abort();
        }

        // Removal from the group's set happens under the group's c lock.
        synchronized (group.c) {
            ((LinkedHashSet) group.f).remove(taskInternal);
        }
    }

    @Override
    public void onAppendText(final String text) {
        AISceneDrillActivity activity = ((AISceneDrillActivity) target);
        // While the voice switch is selected (voice off), appended text neither scrolls the list nor moves
        // playingPosition.
        if (!activity.voiceSwitchLayout.isSelected()) {
            int position = AISceneDrillActivity.findMessageIndex(activity, text);
            // The scroll is posted to the list instead of run at once. playingPosition is updated
            // before that post runs.
            activity.recyclerView.post(new ChatItemTask(activity, position, 0));
            activity.playingPosition = position;
        }
    }

    /**
     * 从此流读取最多 capacity 个字节，并将它们存储到缓冲区数组 buffer 中。
     * 此方法阻塞，直到读取的字节数等于 capacity，或者直到达到流的结尾。
     *
     * @param capacity 要读取的字节数。
     * @param buffer   into which the data is read.
     * @return 读取的字节总数。
     * @throws EndOfStreamException 在读取任何字节之前已到达流的结尾时。
     * @throws IOException 读取失败时。
     */
    @Override
    public int readFully(final int capacity, final byte[] buffer) throws IOException {
        int total = 0;
        int got = 0;
        // read may return fewer bytes than asked for, so the loop keeps reading into the rest of
        // the buffer until capacity is reached or the stream ends.
        while (total < capacity && (got = ((InputStream) target).read(buffer, total, capacity - total)) != -1) {
            total += got;
        }
        // The end of the stream is an error only when nothing at all was read. For example, with
        // capacity 8 and only 5 bytes left, the method returns 5. A capacity of 0 never reads, so
        // got stays 0 and the method returns 0.
        if (total == 0 && got == -1) {
            throw new EndOfStreamException();
        }
        return total;
    }

    @Override
    public void onSegment(String data) {
        AISceneDrillActivity activity = ((AISceneDrillActivity) target);
        // Moves the list to the message that matches the received segment.
        int position = AISceneDrillActivity.findMessageIndex(activity, data);
        activity.scrollToPosition(position);
    }
}
