/*
 * Lets a caller pick one image from the gallery, going through an explanation dialog and a runtime
 * permission request when needed, then crops it. It then decodes the image down toward a requested
 * size, encodes it as Base64 and reports the file path, Base64 text and Uri to an
 * AIImagePickLister. The host must forward onActivityResult and onRequestPermissionsResult here,
 * because those calls drive the GalleryCropPicker from gallery return through copy and crop and
 * back into onImagePickedListener. Decoding and encoding run on an ExecutorManager thread, and the
 * outcome comes back through a main-looper Handler, so lister callbacks arrive on the main thread.
 */
package com.plugin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.quadanix.activity.BaseCordovaActivity;
import com.quadanix.activity.LoadingDialogRunnable;
import com.tencent.mmkv.MMKV;

import app.media.AppSettingsStore;
import app.media.ExecutorManager;
import app.media.GalleryCropPicker;
import app.media.ImagePickListener;
import app.media.PermissionDialogClickListener;
import app.media.AccountNavigator;

import app.dialog.AlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AIImagePickerFromAlumPluginProxy {

    private Fragment fragment;
    private Activity mAc;
    /**
     * Receives the final results. The (Activity, plugin) constructor leaves it null until
     * setAiImagePickLister is called, and every call site null-checks it, so results are silently
     * dropped until then.
     */
    private AIImagePickLister mAiImagePickLister;
    private GalleryCropPicker mAiImagePicker;
    private AIBaseCordovaPlugin mPlugin;

    /**
     * Message codes for mHandler: 0 marks a successful decode and encode, and 1 marks any failure.
     */
    private int HANDLER_COMPRESS_BITMAP_SUCCESS = 0;
    private int HANDLER_COMPRESS_BITMAP_FAILURE = 1;

    public AIImagePickerFromAlumPluginProxy(Activity ac, AIBaseCordovaPlugin plugin, AIImagePickLister aiImagePickLister) {
        mAiImagePickLister = aiImagePickLister;
        mAc = ac;
        mPlugin = plugin;
        // onImagePickedListener is already set here because instance field initializers run before
        // a constructor body, even though the field is declared further down.
        mAiImagePicker = new GalleryCropPicker(ac, plugin, onImagePickedListener);
    }

    public AIImagePickerFromAlumPluginProxy(Activity ac, Fragment fragment, AIBaseCordovaPlugin plugin, AIImagePickLister aiImagePickLister) {
        mAiImagePickLister = aiImagePickLister;
        mAc = ac;
        mPlugin = plugin;
        // Configures the picker field by field instead of through its constructor. It fixes mode
        // to "0" and keeps the fragment, so the permission dialog can fall back to
        // fragment.getActivity() when the picker has no activity.
        GalleryCropPicker picker = new GalleryCropPicker();
        picker.mode = "0";
        picker.activity = ac;
        picker.callback = onImagePickedListener;
        picker.plugin = plugin;
        picker.fragment = fragment;
        this.fragment = fragment;
        this.mAiImagePicker = picker;
    }

    /**
     * Same as the first constructor but without a lister, so every result is discarded until one
     * is set.
     */
    public AIImagePickerFromAlumPluginProxy(Activity ac, AIBaseCordovaPlugin plugin) {
        mAc = ac;
        mPlugin = plugin;
        mAiImagePicker = new GalleryCropPicker(ac, plugin, onImagePickedListener);
    }

    private final ImagePickListener onImagePickedListener = new ImagePickListener() {

        @Override
        public void onImagePicked(Uri uri) {
            // This path may be null, for example for a content Uri without a readable _data
            // column. setSuccessObj then reports failure because it needs a non-empty path.
            String pickImgPath = getRealPicFilePath(getActivity(AIImagePickerFromAlumPluginProxy.this), uri);

            // Passes false, so the encoded image is not also written to the gallery.
            setSuccessObjNoGallery(AIImagePickerFromAlumPluginProxy.this, pickImgPath, uri);
        }

        @Override
        public void needGuideWhenNoPermission() {
            if (getAiImagePickLister(AIImagePickerFromAlumPluginProxy.this) != null) {
                getAiImagePickLister(AIImagePickerFromAlumPluginProxy.this).needGuideWhenNoPermission();
            }
        }
    };


    public interface AIImagePickLister {
        void imagePicked(Uri uri, String path, String base64);

        void imagePickFail();

        void needGuideWhenNoPermission();
    }

    public int picToWidth = 80; // 该字段是操作该类的调用类负责赋值给该类变量： 获取图片 控件的大小
    public int picToHeight = 80; // 该字段是操作该类的调用类负责赋值给该类变量： 获取图片 控件的大小

    /**
     * Bound to the main looper so the worker thread in setSuccessObj can hand results back and the
     * lister is called on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message oMsg) {

            super.handleMessage(oMsg);

            // Hides the loading dialog shown by setSuccessObj for both outcomes; hosts that are
            // not a BaseCordovaActivity never showed one.
            if (getActivity(AIImagePickerFromAlumPluginProxy.this) instanceof BaseCordovaActivity) {

                ((BaseCordovaActivity) getActivity(AIImagePickerFromAlumPluginProxy.this)).hideLoading();

            }

            if (oMsg.what == getHandlerCompressBitmapSuccess(AIImagePickerFromAlumPluginProxy.this)) {

                // 图片压缩转base64成功
                JSONObject message = (JSONObject) oMsg.obj;

                try {

                    // 同时返回图片缓存地址和图片base64编码
                    String pathUrl = Objects.toString(message.get("url")); // url 文件地址
                    String pathBase64 = Objects.toString(message.get("base64")); // base64 格式的图像文件字符串

                    // getString throws JSONException if a key is missing, and the Uri cast throws
                    // if the stored value is not a Uri. Either case lands in the catch and becomes
                    // imagePickFail.
                    String base64 = message.getString("base64");

                    String url = message.getString("url");

                    Uri uri = (Uri)message.get("uri");

                    if (getAiImagePickLister(AIImagePickerFromAlumPluginProxy.this) != null) {
                        getAiImagePickLister(AIImagePickerFromAlumPluginProxy.this).imagePicked(uri, url, base64);
                    }

                } catch (Exception e) {
                    if (getAiImagePickLister(AIImagePickerFromAlumPluginProxy.this) != null) {
                        getAiImagePickLister(AIImagePickerFromAlumPluginProxy.this).imagePickFail();
                    }
                }

            } else if (oMsg.what == getHandlerCompressBitmapFailure(AIImagePickerFromAlumPluginProxy.this)) {
                if (getAiImagePickLister(AIImagePickerFromAlumPluginProxy.this) != null) {
                    getAiImagePickLister(AIImagePickerFromAlumPluginProxy.this).imagePickFail();
                }
            }
        }
    };

    /**
     * These static accessors read instance state through an explicit instance argument; the
     * anonymous listener, handler and Runnable call them with the enclosing instance.
     */
    public static int getHandlerCompressBitmapFailure(AIImagePickerFromAlumPluginProxy aiImagePickerFromAlumPluginProxy) {
        return aiImagePickerFromAlumPluginProxy.HANDLER_COMPRESS_BITMAP_FAILURE;
    }

    public static AIImagePickLister getAiImagePickLister(AIImagePickerFromAlumPluginProxy aiImagePickerFromAlumPluginProxy) {
        return aiImagePickerFromAlumPluginProxy.mAiImagePickLister;
    }

    public static int getHandlerCompressBitmapSuccess(AIImagePickerFromAlumPluginProxy aiImagePickerFromAlumPluginProxy) {
        return aiImagePickerFromAlumPluginProxy.HANDLER_COMPRESS_BITMAP_SUCCESS;
    }

    public static Activity getActivity(AIImagePickerFromAlumPluginProxy aiImagePickerFromAlumPluginProxy) {
        return aiImagePickerFromAlumPluginProxy.mAc;
    }

    /**
     * Returns the largest power of two that keeps both decoded dimensions at or above the
     * requested size; images already within the request get 1. Example: a 4000x3000 image with an
     * 80x80 request has halves 2000 and 1500. The factor doubles 1, 2, 4, 8, 16, 32 until 1500/32
     * = 46 falls below 80, so the result is 32, which decodes to about 125x93.
     */
    private int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {

        // Raw height and width of image
        final int height = options.outHeight;

        final int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;

            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Handler getHandler(AIImagePickerFromAlumPluginProxy aiImagePickerFromAlumPluginProxy) {
        return aiImagePickerFromAlumPluginProxy.mHandler;
    }

    /**
     * Entry point for a picked image that should not be saved back to the gallery.
     */
    public static void setSuccessObjNoGallery(AIImagePickerFromAlumPluginProxy aiImagePickerFromAlumPluginProxy, final String pathUrl, final Uri uri) {
        aiImagePickerFromAlumPluginProxy.setSuccessObj(pathUrl, uri , false);
    }

    /**
     * Shows a loading dialog on BaseCordovaActivity hosts. It then decodes, encodes and optionally
     * saves the image on a background thread and posts a success or failure message to mHandler.
     */
    private void setSuccessObj(final String pathUrl, final Uri uri , boolean isSaveToGallery) {

        if (getActivity(AIImagePickerFromAlumPluginProxy.this) instanceof BaseCordovaActivity) {

            ((BaseCordovaActivity) getActivity(AIImagePickerFromAlumPluginProxy.this)).runOnUiThread(new LoadingDialogRunnable((BaseCordovaActivity) getActivity(AIImagePickerFromAlumPluginProxy.this), "图片处理中", 1));

        }

        ExecutorManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                JSONObject message = new JSONObject();

                Message msg = new Message();

                try {
                    // Reads picToWidth and picToHeight when the task runs, so the size from the
                    // latest checkPermissionsAndOpenGallery call applies.
                    Bitmap bm = decodeSampledBitmap(AIImagePickerFromAlumPluginProxy.this, uri, picToWidth, picToHeight);

                    // The reduction in size comes from sampling during decode; quality 100 is
                    // passed to the encoder.
                    String base64 = AccountNavigator.bitmapToBase64(bm, 100);

                    if (isSaveToGallery) {
                        AccountNavigator.saveBase64ToGallery(getActivity(AIImagePickerFromAlumPluginProxy.this), base64);
                    }

                    // Success needs both a Base64 string and a path. For example, a null path from
                    // getRealPicFilePath sends the failure code even when decoding worked.
                    if (!TextUtils.isEmpty(base64) && !TextUtils.isEmpty(pathUrl)) {

                        message.put("url", pathUrl);

                        message.put("base64", base64);

                        // The Uri object itself is stored in the JSONObject and cast back in the
                        // handler; it is never turned into text.
                        message.put("uri", uri);

                        msg.what = getHandlerCompressBitmapSuccess(AIImagePickerFromAlumPluginProxy.this);

                        msg.obj = message;

                    } else {
                        msg.what = getHandlerCompressBitmapFailure(AIImagePickerFromAlumPluginProxy.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = getHandlerCompressBitmapFailure(AIImagePickerFromAlumPluginProxy.this);
                } catch (OutOfMemoryError o) {
                    o.printStackTrace();
                    msg.what = getHandlerCompressBitmapFailure(AIImagePickerFromAlumPluginProxy.this);
                }

                // Hands the result to the main thread. msg.obj is set only on success, and the
                // handler reads it only for the success code.
                getHandler(AIImagePickerFromAlumPluginProxy.this).sendMessage(msg);

            }
        });
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, reads only the dimensions, and
     * the second decodes with the computed inSampleSize. The stream is reopened because the first
     * pass consumes it. Returns null when a stream cannot be opened or any exception occurs.
     */
    private Bitmap decodeSampledBitmapFromUri(final Uri uri, final int reqWidth, final int reqHeight) {

        try {
            ContentResolver resolver = mAc.getContentResolver();

            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;

            InputStream input = resolver.openInputStream(uri);

            if (input != null) {

                BitmapFactory.decodeStream(input, null, options);

                input.close();

                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;

                input = resolver.openInputStream(uri);

                if (input != null) {
                    Bitmap decodedBitmap = BitmapFactory.decodeStream(input, null, options);

                    input.close();

                    return decodedBitmap;
                }

                return null;
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }

        return null;
    }

    public static Bitmap decodeSampledBitmap(AIImagePickerFromAlumPluginProxy aiImagePickerFromAlumPluginProxy, final Uri uri, final int reqWidth, final int reqHeight) {
        return aiImagePickerFromAlumPluginProxy.decodeSampledBitmapFromUri(uri, reqWidth, reqHeight);
    }

    /**
     * Records the target size used later by decoding. It then opens the gallery, shows the
     * explanation dialog, or requests permission, depending on the API level and the stored flags.
     * Exceptions are printed and swallowed, so a failure here produces no callback.
     */
    public void checkPermissionsAndOpenGallery(int picToWidth, int picToHeight){
        this.picToWidth = picToWidth;
        this.picToHeight = picToHeight;
        GalleryCropPicker picker = this.mAiImagePicker;
        int sdkInt = Build.VERSION.SDK_INT;
        Activity activity = picker.activity;
        try {
            // Android 13+ 需要 READ_MEDIA_IMAGES，Android 10~12 需要 READ_EXTERNAL_STORAGE
            boolean needRequest = sdkInt >= 33
                    ? ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") != 0
                    : sdkInt >= 29 && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0;
            if (needRequest) {
                AppSettingsStore.getInstance();
                // Both flags come from the default MMKV store, and only the value "1", compared
                // case-insensitively, counts. A missing invite flag therefore skips the dialog and
                // asks for the permission directly.
                String firstRequestFlag = MMKV.defaultMMKV().decodeString("KEY_DATA_PERRMISSION_ALUM_ISFIRST_REQ", "");
                AppSettingsStore.getInstance();
                String inviteFlag = MMKV.defaultMMKV().decodeString("key_data_file_inviteFlag");
                // 首次申请且满足条件时，先弹出权限说明对话框
                if (!"1".equalsIgnoreCase(firstRequestFlag) && "1".equalsIgnoreCase(inviteFlag)) {
                    // Falls back to the fragment's host activity; without either there is no
                    // window for the dialog, so the method returns and nothing happens.
                    if (activity == null) {
                        Fragment pickerFragment = picker.fragment;
                        if (pickerFragment != null) {
                            activity = pickerFragment.getActivity();
                        } else {
                            activity = null;
                        }
                    }
                    if (activity == null) {
                        return;
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.cancelable = true;
                    builder.title = "";
                    builder.message = "\u66f4\u6362\u5934\u50cf\u9700\u8981\u8bbf\u95ee\u4f60\u7684\u76f8\u518c/\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u8bfb\u53d6\u548c\u4fdd\u5b58\u5934\u50cf\u56fe\u7247\uff0c\u672c\u6b21\u6388\u6743\u4ec5\u7528\u4e8e\u5934\u50cf\u8bbe\u7f6e";
                    builder.negativeText = "\u53d6\u6d88";
                    builder.positiveText = "\u6388\u6743";
                    // The dialog buttons hand control back to the picker with 0 for the negative
                    // choice and 1 for the positive one. The built dialog is kept on
                    // picker.dialog.
                    builder.negativeListener = new PermissionDialogClickListener(picker, 0);
                    builder.positiveListener = new PermissionDialogClickListener(picker, 1);
                    (picker.dialog = builder.build()).show();
                    return;
                }
                // The dialog conditions did not hold, so the permission is requested without
                // explanation.
                picker.requestGalleryPermission();
                return;
            }
            picker.openGallery();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a Uri to a file-system path. Scheme-less and file Uris give their path, content
     * Uris are queried for the _data column, and any other scheme or failed lookup returns null.
     * The cursor is closed whenever it is non-null.
     */
    public String getRealPicFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_data");
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
    /**
     * Handles only RESULT_OK, so cancelled results produce no callback. The gallery branch copies
     * the picked image into app-specific storage and crops the copy. The crop branch hands
     * picker.cropOutputUri to the picker callback, which the second constructor sets to
     * onImagePickedListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GalleryCropPicker picker = this.mAiImagePicker;
        if (resultCode == Activity.RESULT_OK) {
            ImagePickListener callback = picker.callback;
            if (requestCode == 100002) {
                // 从相册选图返回：先复制到应用私有目录再裁剪
                if (data != null && data.getData() != null) {
                    Uri pickedUri = data.getData();
                    picker.pickedUri = pickedUri;
                    if (pickedUri != null) {
                        Context context = picker.activity;
                        try {
                            // getExternalFilesDir is app-specific storage, and mkdirs creates the
                            // folder on first use.
                            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "private_images");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // Timestamped names keep successive copies from overwriting each
                            // other.
                            File copyFile = new File(dir, "copy_" + System.currentTimeMillis() + ".jpg");
                            // The copy is exposed through a FileProvider Uri whose authority is
                            // the package name plus .fileProvider. getUriForFile throws
                            // IllegalArgumentException when no configured path covers the file,
                            // which leads to the fallback below.
                            picker.sourceUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", copyFile);
                            InputStream input = context.getContentResolver().openInputStream(pickedUri);
                            FileOutputStream output = new FileOutputStream(copyFile);
                            byte[] buffer = new byte[1024];
                            // Copies in 1 KB chunks until read returns no bytes, which is -1 at
                            // end of stream.
                            while (true) {
                                int read = input.read(buffer);
                                if (read <= 0) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                            }
                            output.close();
                            input.close();
                            picker.startCrop();
                            return;
                        } catch (Exception e) {
                            // On any copy or crop-start failure the original picked Uri is
                            // delivered uncropped, so the caller still receives an image.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onImagePicked(picker.pickedUri);
                            }
                            return;
                        }
                    }
                }
            } else if (requestCode == 100007 && callback != null) {
                // 裁剪返回
                callback.onImagePicked(picker.cropOutputUri);
            }
        }
    }

    /**
     * Reacts only to request code 1002, with isAllGranted deciding the outcome from grantResults.
     * A denial goes to the picker callback's needGuideWhenNoPermission, and a grant opens the
     * gallery.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GalleryCropPicker picker = this.mAiImagePicker;
        Activity activity = picker.activity;
        boolean granted = AccountNavigator.isAllGranted(grantResults);
        if (requestCode == 1002) {
            if (!granted) {
                ImagePickListener callback = picker.callback;
                if (callback != null) {
                    callback.needGuideWhenNoPermission();
                }
            } else {
                picker.openGallery();
            }
        }
    }

    /**
     * Replaces the result receiver; results posted after this call go to the new one.
     */
    public void setAiImagePickLister(AIImagePickLister lister){
        mAiImagePickLister = lister;
    }
    /**
     * Overwrites the picker's mode, which the second constructor initialises to "0". Does nothing
     * when no picker exists.
     */
    public void setIsFromActivity(String mode) {
        if (mAiImagePicker != null) {
            mAiImagePicker.mode = mode;
        }
    }
}
