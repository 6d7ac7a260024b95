/*
 * Bundles many unrelated callback and helper roles into one class: each constructor records a kind
 * code and stores one role object in value, and the interface methods cast value back to the type
 * their role expects. Roles include a big-endian byte reader over a ByteBuffer, a pool for
 * recycling parsers, an ordered map of use-case attach state, a CameraManager wrapper that
 * converts access errors, a merged list of two shuffled lists, Glide loader factories, a
 * camera-capture launcher run after permission is granted, observers, completers and UI callbacks.
 * A method works only on an instance built for its role; otherwise the cast throws
 * ClassCastException.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.chat.ChatFragment;
import app.chat.FileResultCallback;
import app.chat.ImageSelectCallback;
import app.chat.ImageSelectCallback2;
import app.mine.GalleryImagePickListener;
import app.mine.MineFragment;
import app.dalvitra.PopupCallback;

import com.quadanix.activity.bean.Message;
import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.content.AIConversionSearchActivity;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UriLoader;
import com.luck.lib.camerax.CustomCameraView;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.service.ForegroundService;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.ValueOf;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;

import picker.PickerFragment;

import top.zibin.luban.Luban;

import cameraimpl.SessionConfig;

import w.W_2;
import w.b0_2;
import w.c0_2;

public class ActionHolder implements ModelLoaderFactory, UriLoader.LocalUriFetcherFactory, H1.l_2, PermissionResultCallback, androidx.lifecycle.Observer, AccessibilityViewCommand, PopupCallback, OnLoadMoreListener, CompressFileEngine, UploadListener, y2.e, z.c_2 {
    /**
     * Shared instance made lazily by getInstance with kind 0, so its value stays null and only
     * methods that never read value are usable through it.
     */
    public static ActionHolder instance;
    /**
     * Role code read by the switches in build, onChanged, perform, onLeft and onRight; the
     * constructors set 5, 7, 8, 9, 13, 20, 22 and 24 themselves, and callers pick the rest through
     * the two-argument constructor.
     */
    public final int kind;
    /**
     * The single role object; its runtime type must match what the methods of the chosen role cast
     * it to.
     */
    public Object value;

    public ActionHolder(int kind) {
        this.kind = kind;
        // Only kinds 7, 8 and 20 get a fresh container here; any other kind passed to this
        // constructor leaves value null.
        switch (kind) {
            case 7: {
                char[] charTable = T1.n_2.a;
                // Starts empty and grows as recycle offers parsers into it, acting as a reuse
                // pool.
                this.value = new ArrayDeque(0);
                return;
            }
            case 8:
                this.value = new ArrayList();
                return;
            case 20:
                this.value = new Object();
                return;
            default:
                return;
        }
    }

    /**
     * Generic role constructor: the caller supplies both the code and the object, and must pair
     * them so later casts succeed.
     */
    public ActionHolder(int kind, Object obj) {
        this.kind = kind;
        this.value = obj;
    }

    /**
     * Synchronized so two threads racing on the first call cannot each create a separate instance.
     */
    public static synchronized ActionHolder getInstance() {
        if (instance == null) {
            instance = new ActionHolder(0);
        }
        return instance;
    }

    public ActionHolder(ByteBuffer byteBuffer) {
        this.kind = 5;
        this.value = byteBuffer;
        // Sets the order on the caller's buffer itself, so any other code reading that same buffer
        // sees big-endian order too.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Clears the parser's b and c references before pooling it so a pooled parser holds nothing
     * from its last use; synchronized because the deque is shared.
     */
    public synchronized void recycle(x1.c_2 parser) {
        parser.b = null;
        parser.c = null;
        ((ArrayDeque) this.value).offer(parser);
    }

    /**
     * Copies up to i bytes into the start of bytes and returns how many were copied, or -1 when
     * none were. Example: 3 bytes left and i of 10 copies 3 and returns 3; the next call returns
     * -1. An i of 0 also returns -1.
     */
    @Override
    public int y(int i, byte[] bytes) {
        ByteBuffer byteBuffer = ((ByteBuffer) this.value);
        int count = Math.min(i, byteBuffer.remaining());
        if (count == 0) {
            return -1;
        }
        byteBuffer.get(bytes, 0, count);
        return count;
    }

    @Override
    public long skip(long j) {
        ByteBuffer byteBuffer = (ByteBuffer) this.value;
        // The cast to int is exact because the minimum can never exceed remaining(), itself an
        // int. Example: 5 bytes left and j of 100 advances 5 and returns 5.
        int count = (int) Math.min(byteBuffer.remaining(), j);
        ((Buffer) byteBuffer).position(byteBuffer.position() + count);
        return count;
    }

    @Override
    public short v() throws H1.k_2 {
        if (((ByteBuffer) this.value).remaining() < 1) {
            throw new H1.k_2();
        }
        // Masking with 255 drops sign extension, so a stored 0xFF yields 255 instead of -1.
        return (short) (((ByteBuffer) this.value).get() & 255);
    }

    @Override
    public int m() throws H1.k_2 {
        return (v() << 8) | v();
    }


    /**
     * The camera id argument is not stored; the map is keyed by use-case name, and LinkedHashMap
     * keeps registration order, so the getters below report entries in that order.
     */
    public ActionHolder(String cameraId) {
        this.kind = 24;
        this.value = new LinkedHashMap();
    }

    /**
     * Does nothing for an unregistered key; otherwise swaps in a new entry built from the new
     * config and c0_2 while carrying over fields c and d from the old one, so the attach state
     * survives the update.
     */
    public void updateUseCase(String str, SessionConfig x_2, c0_2 c0_2) {
        boolean containsKey = ((LinkedHashMap) this.value).containsKey(str);
        if (!containsKey) {
            return;
        }
        b0_2 updated = new b0_2(x_2, c0_2);
        b0_2 previous = (b0_2) ((LinkedHashMap) this.value).get(str);
        updated.c = previous.c;
        updated.d = previous.d;
        ((LinkedHashMap) this.value).put(str, updated);
    }

    /**
     * Collects field a of each entry whose c flag is set, in map order, into a fresh list wrapped
     * read-only, so later map changes do not show through the returned collection.
     */
    public Collection getActiveUseCaseIds() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.value).entrySet()) {
            boolean attached = ((b0_2) entry.getValue()).c;
            if (attached) {
                arrayList.add(((b0_2) entry.getValue()).a);
            }
        }
        return Collections.unmodifiableCollection(arrayList);
    }

    /**
     * Same walk as getActiveUseCaseIds, but gathers field b of each attached entry.
     */
    public Collection getActiveUseCaseTypes() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.value).entrySet()) {
            boolean attached = ((b0_2) entry.getValue()).c;
            if (attached) {
                arrayList.add(((b0_2) entry.getValue()).b);
            }
        }
        return Collections.unmodifiableCollection(arrayList);
    }

    /**
     * Accumulates field a of every attached entry into a new W_2 through its a method, in map
     * order.
     */
    public W_2 getActiveUseCases() {
        W_2 w_2 = new W_2();
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.value).entrySet()) {
            b0_2 info = (b0_2) entry.getValue();
            if (info.c) {
                w_2.a(info.a);
                arrayList.add((String) entry.getKey());
            }
        }
        arrayList.toString();
        x.m_2.n0(3, "UseCaseAttachState");
        return w_2;
    }

    public ActionHolder(Context context, com.bumptech.glide.d_2 compat) {
        this.kind = 22;
        // The compat argument is not kept; value becomes the system CameraManager used by the two
        // camera methods below.
        this.value = (CameraManager) context.getSystemService("camera");
    }

    /**
     * A CameraAccessException becomes p.e; a RuntimeException becomes p.e only when
     * isShutterSoundError matches it, and any other RuntimeException propagates unchanged.
     */
    public CameraCharacteristics getCameraCharacteristics2(String str) throws p.e {
        try {
            try {
                return ((CameraManager) this.value).getCameraCharacteristics(str);
            } catch (CameraAccessException e) {
                throw new p.e(e);
            }
        } catch (RuntimeException e2) {
            if (isShutterSoundError(e2)) {
                throw new p.e(e2);
            }
            throw e2;
        }
    }

    /**
     * Same translation as getCameraCharacteristics2, applied to opening a device with callbacks
     * run on executor.
     */
    public void openCamera2(String str, Executor executor, CameraDevice.StateCallback stateCallback) throws p.e {
        try {
            ((CameraManager) this.value).openCamera(str, executor, stateCallback);
        } catch (CameraAccessException e) {
            throw new p.e(e);
        } catch (IllegalArgumentException | SecurityException e2) {
            throw e2;
        } catch (RuntimeException e3) {
            if (isShutterSoundError(e3)) {
                throw new p.e(e3);
            }
            throw e3;
        }
    }

    // Matches the plain RuntimeException thrown from _enableShutterSound on API 28.
    public static boolean isShutterSoundError(RuntimeException runtimeException) {
        if (Build.VERSION.SDK_INT == 28) {
            StackTraceElement[] stackTraceElements;
            boolean shutterSoundCall;
            // Matches only an exception whose class is exactly RuntimeException, not a subclass,
            // and whose top stack frame is _enableShutterSound; on any other API level the method
            // returns false.
            if (runtimeException.getClass().equals(RuntimeException.class) && (stackTraceElements = runtimeException.getStackTrace()) != null && stackTraceElements.length > 0) {
                shutterSoundCall = "_enableShutterSound".equals(stackTraceElements[0].getMethodName());
            } else {
                shutterSoundCall = false;
            }
            if (shutterSoundCall) {
                return true;
            }
        }
        return false;
    }

    public ActionHolder(Context context, GestureDetector.OnGestureListener gestureListener) {
        this.kind = 13;
        // With a null handler the detector binds to the current thread's Looper, so this
        // constructor must run on a thread that has one.
        this.value = new GestureDetector(context, gestureListener, null);
    }

    /**
     * Mode from N5.a_2.i, via o.o_2.c, picks the contents: 0 takes only firstList, 1 only
     * secondList, anything else both, first list ahead. A.f.e and A.f.f decide whether each list
     * is shuffled, in place, so the caller's lists are reordered. Example: both lists, first [a,
     * b], second [c], no shuffle: count 3, value [a, b, c]. A count of 0 stores the shared empty
     * list.
     */
    public ActionHolder(ArrayList firstList, ArrayList secondList, Random random) {
        this.kind = 9;
        int mode = N5.a_2.i;
        int count;
        switch (o.o_2.c(mode)) {
            case 0:
                count = firstList.size();
                break;
            case 1:
                count = secondList.size();
                break;
            default:
                count = secondList.size() + firstList.size();
                break;
        }
        if (count == 0) {
            this.value = Collections.EMPTY_LIST;
        } else {
            if (A.f.e(mode)) {
                Collections.shuffle(firstList, random);
            }
            if (A.f.f(mode)) {
                Collections.shuffle(secondList, random);
            }
            ArrayList merged = new ArrayList(count);
            if (o.o_2.c(mode) != 1) {
                merged.addAll(firstList);
            }
            if (o.o_2.c(mode) != 0) {
                merged.addAll(secondList);
            }
            this.value = Collections.unmodifiableList(merged);
        }
    }

    public static boolean isKycWebView(WebView webView, WebChromeClient.FileChooserParams fileChooserParams) {
        if ("video/kyc".equals(null) || (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && "video/kyc".equals(fileChooserParams.getAcceptTypes()[0]))) {
            return true;
        }
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            String url = webView.getUrl();
            try {
                String host = url.split("//")[1].split("\\.")[0];
                if (host.contains("kyc")) {
                    return true;
                }
                return host.contains("ida");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same host-label test on a bare string; a null or "//"-less string throws inside the try and
     * yields false.
     */
    public static boolean isKycUrl(String str) {
        try {
            String host = str.split("//")[1].split("\\.")[0];
            return host.contains("kyc") || host.contains("ida");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory factory) {
        switch (this.kind) {
            case 2:
                return new ResourceLoader((Resources) this.value, factory.build(Uri.class, InputStream.class));
            default:
                return new UriLoader(this);
        }
    }

    @Override
    public void teardown() {
    }

    @Override
    public DataFetcher build(Uri uri) {
        return new StreamLocalUriFetcher((ContentResolver) this.value, uri);
    }

    @Override
    public void onProgress(long j, long j2) {
    }

    @Override
    public void onGranted() {
        PickerFragment fragment = (PickerFragment) this.value;
        if (com.bumptech.glide.c_2.B(fragment.getActivity())) {
            return;
        }
        fragment.onPermissionExplainEvent(false, null);
        fragment.getConfig().getClass();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            ForegroundService.startForegroundService(fragment.getAppContext(), fragment.getConfig().isCameraForegroundService);
            fragment.getConfig().getClass();
            String serviceTag = ForegroundService.class.getName();
            Context context = fragment.getAppContext();
            SelectorConfig config = fragment.getConfig();
            // Empty name when none is configured; the configured name as-is in camera-only mode;
            // otherwise the current millis plus "_" is prefixed, e.g. "123_photo.jpg" for a
            // configured "photo.jpg".
            String fileName = TextUtils.isEmpty(config.outPutCameraImageFileName) ? "" : config.isOnlyCamera ? config.outPutCameraImageFileName : System.currentTimeMillis() + "_" + config.outPutCameraImageFileName;
            Uri uri = null;
            // When E() holds and no output directory is set, the photo goes through a MediaStore
            // insert; otherwise a file is created and exposed through FileProvider.
            if (com.bumptech.glide.d_2.E() && TextUtils.isEmpty(config.outPutCameraDir)) {
                String mimeType = config.cameraImageFormatForQ;
                Context applicationContext = context.getApplicationContext();
                String state = Environment.getExternalStorageState();
                String dateTaken = ValueOf.toString(System.currentTimeMillis());
                ContentValues contentValues = new ContentValues(3);
                if (TextUtils.isEmpty(fileName)) {
                    contentValues.put("_display_name", DateUtils.getCreateFileName("IMG_"));
                } else if (fileName.lastIndexOf(".") == -1) {
                    contentValues.put("_display_name", DateUtils.getCreateFileName("IMG_"));
                } else {
                    // Strips the extension through the regex form of replaceAll: "photo.jpg"
                    // yields the pattern ".jpg" and the display name "photo".
                    contentValues.put("_display_name", fileName.replaceAll(fileName.substring(fileName.lastIndexOf(".")), ""));
                }
                // A missing or video format falls back to image/jpeg, since the insert targets the
                // images table.
                if (TextUtils.isEmpty(mimeType) || mimeType.startsWith("video")) {
                    mimeType = "image/jpeg";
                }
                contentValues.put("mime_type", mimeType);
                if (com.bumptech.glide.d_2.E()) {
                    contentValues.put("datetaken", dateTaken);
                    contentValues.put("relative_path", "DCIM/Camera");
                }
                // Mounted external storage gets the external images table, anything else the
                // internal one; a failed insert leaves uri null and cameraPath empty, so capture
                // is not launched.
                if (state.equals("mounted")) {
                    uri = applicationContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } else {
                    uri = applicationContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, contentValues);
                }
                config.cameraPath = uri != null ? uri.toString() : "";
            } else {
                File file = com.bumptech.glide.c_2.n(context, 1, fileName, config.cameraImageFormat, config.outPutCameraDir);
                config.cameraPath = file.getAbsolutePath();
                // The authority must match the package name plus ".luckProvider" as declared for
                // the provider, or getUriForFile throws.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", file);
            }
            if (uri != null) {
                fragment.getConfig().getClass();
                // Passes the output Uri under the "output" key so the camera app writes the full
                // image there.
                intent.putExtra("output", uri);
                fragment.startActivityForResult(intent, 909);
            }
        }
    }

    @Override
    public void onDenied() {
        // Passes the camera permission set to the fragment's denial handling.
        String[] permissions = PermissionConfig.CAMERA;
        ((PickerFragment) this.value).handlePermissionDenied(permissions);
    }

    @Override
    public void onChanged(Object result) {
        switch (this.kind) {
            // Kind 10 ignores null values; otherwise it forwards the text to i when d() holds,
            // then passes null to biometricModel.d.d.
            case 10:
                CharSequence charSequence = (CharSequence) result;
                if (charSequence == null) {
                    return;
                }
                androidx.biometric.m_2 biometricModel = (androidx.biometric.m_2) this.value;
                if (biometricModel.d()) {
                    biometricModel.i(charSequence);
                }
                biometricModel.d.d(null);
                return;
            default:
                CharSequence errorText = (CharSequence) result;
                androidx.biometric.B_2 dialog = (androidx.biometric.B_2) this.value;
                // Cancelling the pending runnable first keeps only one delayed run queued, so each
                // new message restarts the 2000 ms wait.
                dialog.c.removeCallbacks(dialog.d);
                TextView textView = dialog.i;
                if (textView != null) {
                    textView.setText(errorText);
                }
                dialog.c.postDelayed(dialog.d, 2000L);
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.value;
        try {
            // If completing with the result throws, the same completer is failed with that
            // throwable instead, so the future always settles.
            completer.set(result);
        } catch (Throwable throwable) {
            completer.setException(throwable);
        }
    }

    @Override
    public void w(Throwable throwable) {
        ((CallbackToFutureAdapter.Completer) this.value).setException(throwable);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        switch (this.kind) {
            case 12:
                // Index comes from the view argument while the page change goes to the pager held
                // in A1.e; when user input is disabled nothing moves but the command still reports
                // true.
                int currentItem = ((ViewPager2) view).getCurrentItem() + 1;
                ViewPager2 viewPager2 = (ViewPager2) ((A1.e) this.value).e;
                if (viewPager2.isUserInputEnabled()) {
                    viewPager2.setCurrentItem(currentItem, true);
                }
                return true;
            default:
                boolean closed = false;
                if (isDrawerView(view)) {
                    DrawerLayout drawerLayout = (DrawerLayout) this.value;
                    // 2 is DrawerLayout.LOCK_MODE_LOCKED_OPEN, so a drawer locked open is left as
                    // is and the command reports false.
                    if (drawerLayout.getDrawerLockMode(view) != 2) {
                        drawerLayout.closeDrawer(view);
                        closed = true;
                    }
                }
                return closed;
        }
    }

    // DrawerLayout's own check (not public): a child whose absolute gravity is left or right.
    static boolean isDrawerView(View view) {
        // Example: a child with START gravity in a left-to-right layout resolves to LEFT and
        // counts as a drawer; NO_GRAVITY resolves to 0 and does not.
        int gravity = GravityCompat.getAbsoluteGravity(((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity, view.getLayoutDirection());
        return (gravity & (Gravity.LEFT | Gravity.RIGHT)) != 0;
    }

    @Override
    public void onLeft() {
        // Left choice of the popup: kind 16 opens the album picker on the activity, any other kind
        // previews images in the chat fragment.
        switch (this.kind) {
            case 16:
                AIContentActivity.startAlbumPicker(((ImageSelectCallback) this.value).activity);
                return;
            default:
                ChatFragment.previewImages(((ImageSelectCallback2) this.value).fragment);
                return;
        }
    }

    @Override
    public void onRight() {
        // Right choice: kind 16 opens the camera picker, any other kind starts image picking in
        // the chat fragment.
        switch (this.kind) {
            case 16:
                AIContentActivity.startCameraPicker(((ImageSelectCallback) this.value).activity);
                return;
            default:
                ChatFragment.pickImages(((ImageSelectCallback2) this.value).fragment);
                return;
        }
    }

    @Override
    public void onClick() {
        CustomCameraView customCameraView = (CustomCameraView) this.value;
        // Forwards the click only when the camera view has a listener set.
        y2.e clickListener = customCameraView.A_3;
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        AIConversionSearchActivity activity = (AIConversionSearchActivity) this.value;
        // With no messages there is no cursor to page from, so it shows a no-more-data toast and
        // ends the load-more state at once.
        if (activity.messages.isEmpty()) {
            activity.showToast("没有更多数据");
            activity.refreshLayout.finishLoadMore();
            return;
        }
        // The last loaded message's index is the paging cursor, sent with the trimmed query text;
        // a null last message sends no request and does not end the load-more state here.
        Message message = (Message) activity.messages.get(activity.messages.size() - 1);
        String query = activity.searchEdit.getEditText().getText().toString().trim();
        if (message != null) {
            AIConversionSearchActivity.requestSearch(activity, query, message.getIndex(), false);
        }
    }

    @Override
    public void onStartCompress(Context context, ArrayList arrayList, OnKeyValueResultCallbackListener resultListener) {
        Luban.Builder builder = Luban.with(context);
        builder.load(arrayList);
        // Luban counts this size in KB, so images at or under about 2 MB are returned
        // uncompressed.
        builder.ignoreBy(2048);
        builder.setTargetDir(ChatFragment.getCompressCacheDir((ChatFragment) this.value));
        // Results and errors reach resultListener through FileResultCallback kind 7 once the
        // asynchronous launch finishes.
        builder.setCompressListener(new FileResultCallback(resultListener, 7));
        builder.launch();
    }

    @Override
    public void onFail(CosXmlClientException cosXmlClientException, CosXmlServiceException cosXmlServiceException) {
        ((GalleryImagePickListener) this.value).fragment.refreshUi();
    }

    @Override
    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
        // Refreshes the UI, then passes the uploaded object's access URL to updateUserInfo along
        // with an empty string.
        MineFragment mineFragment = ((GalleryImagePickListener) this.value).fragment;
        mineFragment.refreshUi();
        MineFragment.updateUserInfo(mineFragment, "", cosXmlResult.accessUrl);
    }
}
