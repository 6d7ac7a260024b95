/*
 * Lets a Cordova page pick images from the camera or the gallery through PictureSelector, with
 * optional square cropping and compression, and answers with each image's file path and a Base64
 * string. Each pick call first runs parseArgs, which resets and refills the per-request fields
 * (callback, crop, compress, count, target size) that every later step reads. It then either opens
 * the picker or asks for permissions, and onPermissionResult resumes the same source through
 * mPendingFromCamera. Picker results are turned into paths and Base64 on an ExecutorManager
 * thread, and sendResult moves back to the main thread before giving the JSON to the plugin for
 * the stored callback.
 */
package com.plugin;

import app.media.AccountNavigator;
import app.media.ExecutorManager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quadanix.activity.BaseCordovaActivity;
import com.bumptech.glide.d_2;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.UCropMultipleActivity;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * H5 图片选择器插件
 * 
 * 支持相册选择和相机拍照，可选 1:1 裁剪与压缩，结果以路径和 Base64 返回。
 */
public class AIH5ImagePicker {

    /**
     * Keys read from the first JSON argument; picToWidth and picToHeight are read by their literal
     * names in parseArgs.
     */
    private static final String KEY_CROP = "crop";
    private static final String KEY_MAX_SELECT_COUNT = "maxSelectCount";
    private static final String KEY_COMPRESS = "compress";
    
    /**
     * Code values placed in each AIBaseResult; errors and user cancellation share the code "01",
     * so the page can only tell them apart by the message text.
     */
    private static final String RETURN_CODE_SUCCESS = "00";
    private static final String RETURN_TYPE_ERROR = "01";
    private static final String RETURN_TYPE_USER_CANCEL = "01";
    private static final String RETURN_MSG_FAIL = "get Image fail";
    private static final String RETURN_MSG_SUCCESS = "get Image Success";
    private static final String RETURN_MSG_NO_IMAGE = "no image selected";
    private static final String RETURN_MSG_ACTIVITY_FINISHING = "activity is finishing";
    private static final String RETURN_MSG_USER_CANCEL = "user cancel";
    /**
     * Request codes passed to mPlugin.requestPermissions; onPermissionResult ignores any other
     * code, so these must stay distinct from other requests routed to it.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 1011;
    private static final int REQUEST_CODE_GALLERY_PERMISSION = 1012;
    /**
     * Upper bound applied to maxSelectCount in parseArgs; a request for 12 becomes 9.
     */
    private static final int MAX_SELECT_COUNT_LIMIT = 9;
    /**
     * Square crop edge used when the caller gave neither picToWidth nor picToHeight.
     */
    private static final int CROP_OUTPUT_SIZE = 300;
    /**
     * Default target width and height given to compressToBase64 when the caller supplies no size.
     */
    private static final int DEFAULT_BASE64_WIDTH = 480;
    private static final int DEFAULT_BASE64_HEIGHT = 800;
    private static final int BASE64_ENCODE_QUALITY = 85;
    /**
     * JPEG quality for the files that scaleToFit writes.
     */
    private static final int SCALE_ENCODE_QUALITY = 85;

    private final AISystemPlugin mPlugin;
    private final BaseCordovaActivity mActivity;
    /**
     * Bound to the main looper so that sendResult can deliver results coming from the worker
     * thread that processes picker output.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Per-request state that each pick call overwrites in parseArgs; results always go to
     * whichever callback was stored last.
     */
    private CallbackContext mCallback;
    private boolean mCrop;
    private boolean mCompress = true;
    private int mMaxSelectCount = 1;
    private int mPicToWidth = DEFAULT_BASE64_WIDTH;
    private int mPicToHeight = DEFAULT_BASE64_HEIGHT;
    /**
     * True when the caller supplied picToWidth or picToHeight. It switches the crop output size,
     * turns on scaling after compression and allows the raw-file Base64 path.
     */
    private boolean mHasPicSize;
    /**
     * Records which source the pending permission request is for, so that onPermissionResult
     * reopens the camera or the gallery accordingly.
     */
    private boolean mPendingFromCamera;

    public AIH5ImagePicker(AISystemPlugin plugin, BaseCordovaActivity activity) {
        mPlugin = plugin;
        mActivity = activity;
    }

    /**
     * 打开相机拍照
     *
     * @param args     JS args
     * @param callback JS callback
     */
    public void pickFromCamera(CordovaArgs args, CallbackContext callback) {
        // On failure parseArgs has already reported "invalid args" to the callback, so nothing
        // else is sent here.
        if (!parseArgs(args, callback)) {
            return;
        }
        // Set before any permission request so that a later onPermissionResult knows to open the
        // camera.
        mPendingFromCamera = true;
        // Without permission, AccountNavigator.requestPermissions is tried first with a listener
        // tagged 0 for the camera; the system request is sent directly from here only when that
        // call returns false.
        if (AccountNavigator.hasCameraPermission(mActivity)) {
            openCamera();
        } else if (!AccountNavigator.requestPermissions(mActivity, true, new H5ImagePickerClickListener(this, 0))) {
            requestCameraPermissions();
        }
    }

    public void pickFromGallery(CordovaArgs args, CallbackContext callback) {
        if (!parseArgs(args, callback)) {
            return;
        }
        // Same flow as the camera, with the listener tagged 1 and the gallery permission set.
        mPendingFromCamera = false;
        if (AccountNavigator.hasGalleryPermission(mActivity)) {
            openGallery();
        } else if (!AccountNavigator.requestPermissions(mActivity, false, new H5ImagePickerClickListener(this, 1))) {
            requestAlumPermissions();
        }
    }

    /**
     * Receives the plugin's permission results. It acts only on this class's two request codes and
     * treats the request as granted only when every entry is PERMISSION_GRANTED.
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_CAMERA_PERMISSION && requestCode != REQUEST_CODE_GALLERY_PERMISSION) {
            return;
        }
        // A null or empty result array, which Android delivers when a request is interrupted,
        // counts as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            if (mPendingFromCamera) {
                openCamera();
            } else {
                openGallery();
            }
        } else {
            // On denial the JS callback gets code "pe999" and no picker is opened.
            notifyNoPermission(mPendingFromCamera);
        }
    }

    /**
     * Package-private entry points that send the system permission request for the camera or the
     * gallery directly, without the AccountNavigator step.
     */
    void handleCameraClick(View v) {
        requestCameraPermissions();
    }

    void handleGalleryClick(View v) {
        requestAlumPermissions();
    }

    /**
     * Camera launch: cropping applies whenever it was requested, regardless of maxSelectCount, and
     * results go to mResultCallback just like the gallery's.
     */
    private void openCamera() {
        if (!activityReady()) {
            return;
        }

        PictureSelector launcher = PictureSelector.create(mActivity);
        PictureSelectionCameraModel model = launcher.openCamera(SelectMimeType.ofImage());
        CropFileEngine cropEngine = mCrop ? buildCropEngine() : null;
        model.setCropEngine(cropEngine);
        // A null engine turns compression off, and resolveReturnPath then falls through to the
        // next path it finds.
        model.setCompressEngine(mCompress ? buildCompressEngine() : null);
        model.forResult(mResultCallback);
    }

    private void openGallery() {
        if (!activityReady()) {
            return;
        }

        // More than one allowed image switches to multi-select mode, adds the images array to the
        // result and turns cropping off.
        boolean multiple = mMaxSelectCount > 1;

        PictureSelector launcher = PictureSelector.create(mActivity);
        PictureSelectionModel model = launcher.openGallery(SelectMimeType.ofImage());
        // In PictureSelector's selection modes, 2 means multiple and 1 means single.
        model.setSelectionMode(multiple ? 2 : 1);
        // Math.max covers a zero or negative count from parseIntSafely; for example "-3" still
        // allows one image.
        model.setMaxSelectNum(Math.max(1, mMaxSelectCount));
        model.setMinSelectNum(1);
        model.isDisplayCamera(false);
        model.setMaxVideoSelectNum(0);
        model.setSelectorUIStyle(d_2.r(mActivity));
        model.setImageEngine(AccountNavigator.INSTANCE);
        model.setSandboxFileEngine(AccountNavigator.FILE_ENGINE);
        // 多选时不裁剪
        model.setCropEngine(mCrop && !multiple ? buildCropEngine() : null);
        model.setCompressEngine(mCompress ? buildCompressEngine() : null);
        model.isDirectReturnSingle(true);
        model.forResult(mResultCallback);
    }

    /**
     * Refuses to launch a picker on a missing or finishing activity and reports this to the page
     * as an error.
     */
    private boolean activityReady() {
        if (mActivity == null || mActivity.isFinishing()) {
            notifyError(RETURN_MSG_ACTIVITY_FINISHING);
            return false;
        }
        return true;
    }

    /**
     * Result listener shared by both sources. It reads mMaxSelectCount when the result arrives, so
     * it follows the options of the latest parseArgs.
     */
    private final OnResultCallbackListener<LocalMedia> mResultCallback = new OnResultCallbackListener<LocalMedia>() {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            if (result != null && !result.isEmpty()) {
                // Path resolution, file copies and Base64 encoding run off the main thread on
                // ExecutorManager; sendResult moves the reply back.
                ExecutorManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean multiple = mMaxSelectCount > 1;
                            JSONArray imageArray = new JSONArray();
                            String firstPath = null;
                            String firstBase64 = null;
                            // Items whose path or Base64 comes out empty are skipped instead of
                            // failing the whole result; three picks where the second cannot be
                            // read give a two-entry images array.
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia media = result.get(i);
                                String path = resolveReturnPath(media);
                                String base64 = pathToBase64(path);
                                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(base64)) {
                                    if (media != null) {
                                        media.getAvailablePath();
                                    }
                                    continue;
                                }
                                JSONObject item = new JSONObject();
                                item.put("path", path);
                                item.put("base64Img", base64);
                                imageArray.put(item);
                                if (firstPath == null) {
                                    firstPath = path;
                                    firstBase64 = base64;
                                }
                            }

                            // The call fails with "get Image fail" only when no item produced both
                            // a path and Base64.
                            if (TextUtils.isEmpty(firstPath)) {
                                notifyError(RETURN_MSG_FAIL);
                                return;
                            }

                            // The top-level path and base64Img always describe the first usable
                            // image, so single-pick callers need not read the images array, which
                            // is added only in multi-select mode.
                            JSONObject resultObject = new JSONObject();
                            resultObject.put("path", firstPath);
                            resultObject.put("base64Img", firstBase64);
                            if (multiple) {
                                resultObject.put("images", imageArray);
                            }
                            sendResult(PluginResult.Status.OK,
                                    new AIBaseResult(RETURN_CODE_SUCCESS, RETURN_MSG_SUCCESS, resultObject));
                        } catch (Exception ex) {
                            ex.getMessage();
                            notifyError(RETURN_MSG_FAIL);
                        }
                    }
                });
            } else {
                notifyError(RETURN_MSG_NO_IMAGE);
            }
        }

        // Cancellation is reported with ERROR status, code "01" and the "user cancel" message.
        @Override
        public void onCancel() {
            sendResult(PluginResult.Status.ERROR,
                    new AIBaseResult(RETURN_TYPE_USER_CANCEL, RETURN_MSG_USER_CANCEL, ""));
        }
    };

    /**
     * Builds a uCrop launch with a fixed 1:1 aspect ratio, no free-style cropping, hidden bottom
     * controls and JPEG output at quality 90.
     */
    private CropFileEngine buildCropEngine() {
        return new CropFileEngine() {
            @Override
            public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri,
                                    ArrayList<String> dataSource, int requestCode) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", true);
                bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", false);
                bundle.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
                bundle.putInt("com.yalantis.ucrop.CompressionQuality", 90);
                // The output bound is the caller's size when either key was given, else 300 by
                // 300; picToWidth 200 alone gives 200 by 800, because the height keeps its 800
                // default.
                int outputWidth = mHasPicSize ? mPicToWidth : CROP_OUTPUT_SIZE;
                int outputHeight = mHasPicSize ? mPicToHeight : CROP_OUTPUT_SIZE;
                Intent intent = new Intent();
                Bundle extras = new Bundle();
                extras.putParcelable("com.yalantis.ucrop.InputUri", srcUri);
                extras.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                extras.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
                extras.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
                // 输出尺寸至少为 10
                extras.putInt("com.yalantis.ucrop.MaxSizeX", outputWidth < 10 ? 10 : outputWidth);
                extras.putInt("com.yalantis.ucrop.MaxSizeY", outputHeight < 10 ? 10 : outputHeight);
                // The option bundle is merged into the same extras, so uCrop reads both sets of
                // keys from one intent.
                extras.putAll(bundle);
                FragmentActivity activity = fragment.getActivity();
                // A list of more than one source under CropTotalDataSource selects uCrop's
                // multiple-crop activity; otherwise the single crop activity is used.
                ArrayList<String> totalDataSource = extras.getStringArrayList("com.yalantis.ucrop.CropTotalDataSource");
                if (totalDataSource != null && totalDataSource.size() > 1) {
                    intent.setClass(activity, UCropMultipleActivity.class);
                } else {
                    intent.setClass(activity, UCropActivity.class);
                }
                intent.putExtras(extras);
                // Started through the fragment with PictureSelector's request code, so the crop
                // result returns to the selector and not to this class.
                fragment.startActivityForResult(intent, requestCode);
            }
        };
    }

    /**
     * Compresses each selected Uri with Luban into private_images and reports a file for each
     * source back to PictureSelector through call.
     */
    private CompressFileEngine buildCompressEngine() {
        return new CompressFileEngine() {
            // Output lands in private_images.
            @Override
            public void onStartCompress(Context context, ArrayList<Uri> list, final OnKeyValueResultCallbackListener call) {
                Luban.Builder compressBuilder = Luban.with(context);
                compressBuilder.load(list);
                // Luban leaves files below this threshold (in kilobytes) uncompressed.
                compressBuilder.ignoreBy(2048);
                compressBuilder.setTargetDir(getPrivateImageDir().getAbsolutePath());
                compressBuilder.setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (call != null) {
                            String dest = compressFile.getAbsolutePath();
                            // With a requested size, the compressed file is also scaled to fit; if
                            // scaling returns null, the compressed file is used as it is.
                            if (mHasPicSize) {
                                String scaled = scaleToFit(dest);
                                if (!TextUtils.isEmpty(scaled)) {
                                    dest = scaled;
                                }
                            }
                            call.onCallback(source, dest);
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (e != null) {
                            e.getMessage();
                        }
                        // On a compression error the source is mapped to itself, so the selection
                        // continues with the uncompressed image.
                        if (call != null) {
                            call.onCallback(source, source);
                        }
                    }
                });
                compressBuilder.launch();
            }
        };
    }

    /**
     * Folder under the app's external Pictures directory, shared by compression output, content
     * Uri copies and scaled files; it is created on first use.
     */
    private File getPrivateImageDir() {
        File dir = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "private_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Hands the result to mPlugin.setResult for the stored mCallback. It runs inline on the main
     * thread and otherwise posts to mMainHandler, so callers on worker threads still get
     * main-thread delivery.
     */
    private void sendResult(PluginResult.Status status, AIBaseResult result) {
        final PluginResult.Status finalStatus = status;
        final AIBaseResult finalResult = result;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mPlugin != null) {
                    mPlugin.setResult(mCallback, finalStatus, finalResult.toJSONString());
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /**
     * Generic failure: ERROR status, code "01", the given message and empty data.
     */
    private void notifyError(String msg) {
        sendResult(PluginResult.Status.ERROR, new AIBaseResult(RETURN_TYPE_ERROR, msg, ""));
    }

    /**
     * Both Chinese messages tell the user that changing the avatar needs camera or album storage
     * access, and ask them to enable it in settings.
     */
    private void notifyNoPermission(boolean fromCamera) {
        String msg;
        if (fromCamera) {
            msg = "更换头像需要访问你的相机/存储权限，用于读取和保存头像图片，本次授权仅用于头像设置，请前往设置界面开启";
        } else {
            msg = "更换头像需要访问你的相册/存储权限，用于读取和保存头像图片，本次授权仅用于头像设置，请前往设置界面开启";
        }
        sendResult(PluginResult.Status.ERROR,
                new AIBaseResult("pe999",
                msg,
                ""));
    }

    /**
     * Falls back from the available path to the real path and then the path; the last one may
     * still be empty.
     */
    private String availablePath(LocalMedia media) {
        if (media == null) {
            return null;
        }
        String path = media.getAvailablePath();
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }

    /**
     * Returns the most processed file available: compressed first, then cropped, then the sandbox
     * copy, then the original through availablePath. A cropped and compressed image returns its
     * compress path.
     */
    private String resolveReturnPath(LocalMedia media) {
        if (media == null) {
            return null;
        }
        if (!TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getSandboxPath())) {
            return media.getSandboxPath();
        }
        String path = availablePath(media);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A content Uri is copied to a real file so the page receives a file path rather than a
        // Uri.
        if (path.startsWith("content://")) {
            return persistContentUri(path);
        }
        return path;
    }

    /**
     * Copies the Uri's bytes into a timestamped .jpg under private_images and returns its absolute
     * path. It returns null on any exception or when the resolver gives no stream. The file is
     * kept, unlike the temporary copy in contentUriToBase64.
     */
    private String persistContentUri(String uriStr) {
        InputStream in = null;
        java.io.FileOutputStream out = null;
        try {
            Uri uri = Uri.parse(uriStr);
            File dest = new File(getPrivateImageDir(), "h5img_" + System.currentTimeMillis() + ".jpg");
            in = mActivity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new java.io.FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return dest.getAbsolutePath();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Stores the callback first so that even an argument error reaches this request, then resets
     * every option to its default before reading the first JSON argument.
     */
    private boolean parseArgs(CordovaArgs args, CallbackContext callbackContext) {
        mCallback = callbackContext;
        mCrop = false;
        mCompress = true;
        mMaxSelectCount = 1;
        mPicToWidth = DEFAULT_BASE64_WIDTH;
        mPicToHeight = DEFAULT_BASE64_HEIGHT;
        mHasPicSize = false;

        try {
            JSONObject json = args.getJSONObject(0);
            // Crop is on only when String.valueOf gives "1": 1 and "1" enable it, while true,
            // "true" or a missing key (which becomes "null") do not.
            mCrop = "1".equals(String.valueOf(json.opt(KEY_CROP)));
            // Compression stays on unless the key is present; then only a trimmed "1" keeps it on,
            // so "0", "" or false turn it off.
            if (json.has(KEY_COMPRESS)) {
                mCompress = "1".equals(String.valueOf(json.opt(KEY_COMPRESS)).trim());
            }
            mMaxSelectCount = parseIntSafely(json.opt(KEY_MAX_SELECT_COUNT), 1);
            if (mMaxSelectCount > MAX_SELECT_COUNT_LIMIT) {
                mMaxSelectCount = MAX_SELECT_COUNT_LIMIT;
            }
            // Either key is enough to set the flag; the missing side keeps its default, and
            // Math.max lifts zero or negative values to 1.
            mHasPicSize = json.has("picToWidth") || json.has("picToHeight");
            mPicToWidth = Math.max(1, parseIntSafely(json.opt("picToWidth"), DEFAULT_BASE64_WIDTH));
            mPicToHeight = Math.max(1, parseIntSafely(json.opt("picToHeight"), DEFAULT_BASE64_HEIGHT));
            return true;
        } catch (Exception e) {
            e.getMessage();
            notifyError("invalid args");
            return false;
        }
    }

    /**
     * Accepts numbers or numeric strings and truncates at the first dot, so 3.7 or "3.7" becomes
     * 3; null or anything unparsable gives defaultValue.
     */
    private int parseIntSafely(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            String str = String.valueOf(value);
            if (str.contains(".")) {
                str = str.substring(0, str.indexOf('.'));
            }
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Android 11 and later ask only for CAMERA, Android 10 adds READ_EXTERNAL_STORAGE, and older
     * versions also ask for WRITE_EXTERNAL_STORAGE, all under the camera request code.
     */
    private void requestCameraPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = new String[]{Manifest.permission.CAMERA};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        mPlugin.requestPermissions(permissions, REQUEST_CODE_CAMERA_PERMISSION);
    }

    /**
     * Android 13 and later ask for READ_MEDIA_IMAGES; Android 12 and older ask for
     * READ_EXTERNAL_STORAGE.
     */
    private void requestAlumPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mPlugin.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                    REQUEST_CODE_GALLERY_PERMISSION);
        } else {
            mPlugin.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_GALLERY_PERMISSION);
        }
    }

    /**
     * Returns "" rather than null on any failure, so the result loop can test both values with
     * TextUtils.isEmpty.
     */
    private String pathToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try {
            // Content Uris are copied to a temporary file first, because compressToBase64 is given
            // a file path.
            if (path.startsWith("content://")) {
                return contentUriToBase64(path);
            }
            // With a requested size, an image that already fits is encoded byte for byte without
            // re-encoding, for example 400 by 600 inside 480 by 800. Every other image goes
            // through compressToBase64 with the target size.
            if (mHasPicSize && fileWithinBounds(path)) {
                return fileToBase64(path);
            }
            return AccountNavigator.compressToBase64(mPicToWidth, mPicToHeight, path);
        } catch (Exception ex) {
            ex.getMessage();
            return "";
        }
    }

    /**
     * Copies the Uri into a temporary file in the cache folder and encodes it through
     * compressToBase64. The temporary file is deleted in finally whether encoding succeeded or
     * not.
     */
    private String contentUriToBase64(String uriStr) {
        InputStream in = null;
        OutputStream out = null;
        File tempFile = null;
        try {
            Uri uri = Uri.parse(uriStr);
            tempFile = File.createTempFile("h5img_", ".jpg", mActivity.getCacheDir());
            in = mActivity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return "";
            }
            out = new FileOutputStream(tempFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            String filePath = tempFile.getAbsolutePath();
            return AccountNavigator.compressToBase64(mPicToWidth, mPicToHeight, filePath);
        } catch (Exception ex) {
            ex.getMessage();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (tempFile != null && tempFile.exists()) {
                if (!tempFile.delete()) {
                    tempFile.getAbsolutePath();
                }
            }
        }
    }

    /**
     * Reads only the image header. It returns true when the smaller of the two scale ratios is at
     * least 1, meaning both sides fit. A 1000 by 1000 file against 480 by 800 gives min(0.48, 0.8)
     * and so false; an unreadable file leaves non-positive sizes and also gives false.
     */
    private boolean fileWithinBounds(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int originWidth = options.outWidth;
            int originHeight = options.outHeight;
            return originWidth > 0 && originHeight > 0
                    && Math.min((float) mPicToWidth / originWidth,
                    (float) mPicToHeight / originHeight) >= 1f;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Reads the whole file into memory and returns it as single-line Base64 (NO_WRAP), or "" on
     * any error.
     */
    private String fileToBase64(String path) {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new java.io.FileInputStream(path);
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            byte[] bytes = out.toByteArray();
            return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.getMessage();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Downscales an image to fit inside mPicToWidth by mPicToHeight, writes it as JPEG to
     * private_images and returns the new path. It returns the input path when the image already
     * fits, and null when it cannot be read or written.
     */
    private String scaleToFit(String path) {
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, boundsOptions);

            int originWidth = boundsOptions.outWidth;
            int originHeight = boundsOptions.outHeight;
            if (originWidth <= 0 || originHeight <= 0) {
                return null;
            }

            // The smaller ratio makes both sides fit; 4000 by 3000 against 480 by 800 gives
            // min(0.12, 0.267) = 0.12.
            float ratio = Math.min((float) mPicToWidth / originWidth,
                    (float) mPicToHeight / originHeight);
            if (ratio >= 1f) {
                return path;
            }

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // Decodes at a power-of-two subsample first to limit memory; for 4000 by 3000 this is
            // 2, which gives a 2000 by 1500 bitmap.
            decodeOptions.inSampleSize = computeInSampleSize(boundsOptions.outWidth,
                    boundsOptions.outHeight);
            Bitmap sampled = BitmapFactory.decodeFile(path, decodeOptions);
            if (sampled == null) {
                return null;
            }

            Bitmap rotated = rotateByExif(path, sampled);
            // Multiplying by inSampleSize undoes the subsampling, so the ratio applies to the
            // original size: 2000 × 0.12 × 2 = 480 and 1500 × 0.12 × 2 = 360.
            int targetWidth = Math.max(1, Math.round(rotated.getWidth() * ratio * decodeOptions.inSampleSize));
            int targetHeight = Math.max(1, Math.round(rotated.getHeight() * ratio * decodeOptions.inSampleSize));

            Bitmap scaled = rotated;
            if (targetWidth != rotated.getWidth() || targetHeight != rotated.getHeight()) {
                scaled = Bitmap.createScaledBitmap(rotated, targetWidth, targetHeight, true);
            }
            // The intermediate bitmap is recycled only when a separate scaled one was created,
            // since otherwise both names refer to the same bitmap.
            if (scaled != rotated && !rotated.isRecycled()) {
                rotated.recycle();
            }

            File dest = new File(getPrivateImageDir(),
                    "h5img_scaled_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(dest);
            scaled.compress(Bitmap.CompressFormat.JPEG, SCALE_ENCODE_QUALITY, fos);
            fos.flush();
            fos.close();
            if (!scaled.isRecycled()) {
                scaled.recycle();
            }
            return dest.getAbsolutePath();
        } catch (Exception ex) {
            ex.getMessage();
            return null;
        }
    }

    /**
     * Doubles the sample while another halving would still leave both sides at or above the
     * target. For 4000 by 3000 against 480 by 800 it stops at 2, because 3000 / 4 = 750 is below
     * 800; the result is never below 1.
     */
    private int computeInSampleSize(int width, int height) {
        int sample = 1;
        while ((width / (sample * 2)) >= mPicToWidth
                && (height / (sample * 2)) >= mPicToHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Applies the file's EXIF rotation of 90, 180 or 270 degrees to the decoded bitmap. Any other
     * orientation value, or a failure reading the tags, returns the bitmap unchanged.
     */
    private Bitmap rotateByExif(String path, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            // The source is recycled only when createBitmap returned a distinct bitmap, so the
            // caller never receives a recycled one.
            if (rotated != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return rotated;
        } catch (Exception ex) {
            return bitmap;
        }
    }
}
