/*
 * Takes a photo through a CameraCapturer, has it cropped, then shrinks and base64-encodes the
 * result off the main thread before reporting it to an AIImagePickLister.
 * checkPermissionsAndOpenCamera checks the camera and storage permissions for the running Android
 * version, then opens the camera, shows an explanatory dialog, or requests the permissions. The
 * host must forward onActivityResult and onRequestPermissionsResult here: a capture result starts
 * the crop, and a crop result goes through onImagePickedListener into setSuccessObj. setSuccessObj
 * shows a loading dialog, decodes a downsampled bitmap on ExecutorManager and posts a Message to
 * mHandler, which hides the loading dialog and calls imagePicked or imagePickFail on the main
 * thread.
 */
package com.plugin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quadanix.activity.BaseCordovaActivity;
import com.quadanix.activity.LoadingDialogRunnable;
import com.tencent.mmkv.MMKV;

import app.dialog.AlertDialogBuilder;
import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.CameraCapturer;
import app.media.ExecutorManager;
import app.media.ImagePickListener;
import app.media.CameraPermissionDialogClickListener;

import java.io.InputStream;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AIImagePickerFromCameraPluginProxy {
    private Activity mAc;
    private Fragment fragment;
    private AIImagePickLister mAiImagePickLister;

    /**
     * The two distinct Message.what codes that setSuccessObj sends to mHandler.
     */
    private int HANDLER_COMPRESS_BITMAP_SUCCESS = 0;
    private int HANDLER_COMPRESS_BITMAP_FAILURE = 1;

    private CameraCapturer mAiImagePicker;
    private AIBaseCordovaPlugin mPlugin;
    /**
     * Target decode size, read by the worker thread in setSuccessObj; each call to
     * checkPermissionsAndOpenCamera overwrites the 80x80 defaults.
     */
    public int picToWidth = 80;
    public int picToHeight = 80;

    /**
     * imagePicked receives the cropped content Uri, the file path resolved from it, and the base64
     * image; mHandler makes every callback on the main thread.
     */
    public interface AIImagePickLister {
        void imagePicked(Uri uri, String url, String base64);
        void imagePickFail();
        void needGuideWhenNoPermission();
    }

    public AIImagePickerFromCameraPluginProxy(Activity ac,AIBaseCordovaPlugin plugin, AIImagePickLister aiImagePickLister) {
        this.mAiImagePickLister = aiImagePickLister;
        this.mAc = ac;
        this.mPlugin = plugin;
        // onImagePickedListener is declared below, but field initializers run before any
        // constructor body, so it is already non-null here.
        mAiImagePicker = new CameraCapturer(ac,plugin,onImagePickedListener);

    }

    /**
     * 支持从fragment调用
     */
    public AIImagePickerFromCameraPluginProxy(Activity ac,Fragment fragment,AIBaseCordovaPlugin plugin, AIImagePickLister aiImagePickLister) {
        this.mAiImagePickLister = aiImagePickLister;
        this.mAc = ac;
        this.mPlugin = plugin;
        this.fragment = fragment;
        // Configures the picker field by field instead of through its three-argument constructor:
        // isAndroidQ is true from API 29, and the fragment lets checkPermissionsAndOpenCamera fall
        // back to the fragment's activity.
        CameraCapturer picker = new CameraCapturer();
        picker.isAndroidQ = Build.VERSION.SDK_INT >= 29;
        picker.mode = "0";
        picker.activity = ac;
        picker.listener = onImagePickedListener;
        picker.plugin = plugin;
        picker.fragment = fragment;
        mAiImagePicker = picker;
    }


    /**
     * With no lister, every result is dropped until setAiImagePickLister is called, because each
     * callback checks mAiImagePickLister for null.
     */
    public AIImagePickerFromCameraPluginProxy(Activity ac, AIBaseCordovaPlugin plugin) {
        this.mAc = ac;
        this.mPlugin = plugin;
        mAiImagePicker = new CameraCapturer(ac, plugin, onImagePickedListener);
    }

    /**
     * Handed to CameraCapturer; onActivityResult also calls onImagePicked directly when a crop
     * result arrives.
     */
    private final ImagePickListener onImagePickedListener = new ImagePickListener() {
        @Override
        public void onImagePicked(Uri uri) {
            // The path can be null, for example for a content Uri with no DATA column;
            // setSuccessObj then reports failure because imagePickedUrl is empty.
            String realPic = getRealPicFilePath(mAc, uri);
            notifySuccess(realPic, uri);
        }

        @Override
        public void needGuideWhenNoPermission() {
            if(mAiImagePickLister != null){
                mAiImagePickLister.needGuideWhenNoPermission();
            }
        }

    };

    /**
     * The size is stored before any permission check, so a later successful pick uses these
     * dimensions. API 30+ needs only CAMERA, API 29 adds READ_EXTERNAL_STORAGE, and older versions
     * also need WRITE_EXTERNAL_STORAGE.
     */
    public void checkPermissionsAndOpenCamera(int w,int h){
        this.picToWidth = w;
        this.picToHeight = h;
        CameraCapturer picker = this.mAiImagePicker;
        int sdkInt = Build.VERSION.SDK_INT;
        Activity activity = picker.activity;
        try {
            // Required permissions depend on the Android version
            boolean granted;
            if (sdkInt >= 30) {
                granted = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
            } else if (sdkInt >= 29) {
                granted = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            } else {
                granted = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                picker.openCamera();
                return;
            }
            AppSettingsStore.getInstance();
            // The dialog is shown only when the first-request flag is not "1" and the invite flag
            // is "1". equalsIgnoreCase returns false for a null argument, so a missing key counts
            // as not "1".
            String firstRequestFlag = MMKV.defaultMMKV().decodeString("KEY_DATA_PERRMISSION_CAMERA_ISFIRST_REQ", "");
            AppSettingsStore.getInstance();
            String inviteFlag = MMKV.defaultMMKV().decodeString("key_data_file_inviteFlag");
            // Explain the permission request in a dialog before asking for it
            if (!"1".equalsIgnoreCase(firstRequestFlag) && "1".equalsIgnoreCase(inviteFlag)) {
                // Falls back to the fragment's activity; if neither exists the method returns with
                // no callback to the lister.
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
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                dialogBuilder.cancelable = true;
                dialogBuilder.title = "";
                dialogBuilder.message = "\u66f4\u6362\u5934\u50cf\u9700\u8981\u8bbf\u95ee\u4f60\u7684\u76f8\u673a/\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u8bfb\u53d6\u548c\u4fdd\u5b58\u5934\u50cf\u56fe\u7247\uff0c\u672c\u6b21\u6388\u6743\u4ec5\u7528\u4e8e\u5934\u50cf\u8bbe\u7f6e";
                dialogBuilder.cancelText = "\u53d6\u6d88";
                dialogBuilder.confirmText = "\u6388\u6743";
                // Cancel is wired with 1 and confirm with 0. The built dialog is kept in
                // picker.dialog.
                dialogBuilder.cancelListener = new CameraPermissionDialogClickListener(picker, 1);
                dialogBuilder.confirmListener = new CameraPermissionDialogClickListener(picker, 0);
                (picker.dialog = dialogBuilder.build()).show();
                return;
            }
            picker.requestCameraPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRealPicFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row or the column was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Bound to the main looper, so hideLoading and the lister callbacks run on the UI thread; the
     * loading dialog is hidden for both outcomes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mAc instanceof  BaseCordovaActivity){
                ((BaseCordovaActivity)mAc).hideLoading();
            }
            if (msg.what == HANDLER_COMPRESS_BITMAP_SUCCESS) {
                JSONObject jsonObj = (JSONObject) msg.obj;
                try {
                    Object urlObj = jsonObj.get("url");
                    String urlVal = urlObj.toString();
                    Object base64Obj = jsonObj.get("base64");
                    String base64Val = base64Obj.toString();

                    String base64 = jsonObj.getString("base64");
                    String url = jsonObj.getString("url");
                    // The Uri was stored as a raw object by JSONObject.put, so it is cast back.
                    // Any exception while reading the result becomes imagePickFail.
                    Uri uri = (Uri)jsonObj.get("uri");
                    if(mAiImagePickLister!= null){
                        mAiImagePickLister.imagePicked(uri,url,base64);
                    }
                } catch (Exception e) {
                    if(mAiImagePickLister!= null){
                        mAiImagePickLister.imagePickFail();
                    }
                }
            } else if(msg.what == HANDLER_COMPRESS_BITMAP_FAILURE) {
                if(mAiImagePickLister!= null){
                    mAiImagePickLister.imagePickFail();
                }
            }
        }
    };

    /**
     * 将图片压缩
     */
    private Bitmap decodeSampledBitmapFromUri(Uri uri, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try {
            ContentResolver resolver = this.mAc.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Two-pass decode: the first pass reads only the dimensions, and the second decodes
            // with the computed sample size. The stream is reopened because the first pass
            // consumed it.
            options.inJustDecodeBounds = true;
            InputStream stream = resolver.openInputStream(uri);
            if (stream != null) {
                BitmapFactory.decodeStream(stream, null, options);
                stream.close();

                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

                options.inJustDecodeBounds = false;
                stream = resolver.openInputStream(uri);
                if (stream != null) {
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                    stream.close();
                }
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
        // Null if either stream could not be opened or anything threw.
        return bitmap;
    }

    /**
     * Returns the largest power of two that keeps both dimensions at or above the target. For
     * example, 4000x3000 with an 80x80 target gives halves of 2000 and 1500; the loop doubles to
     * 32, where 1500/32 = 46 < 80, so the image decodes to 125x93. An image no larger than the
     * target in either dimension gives 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int w, int h) {
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        int inSampleSize = 1;

        if (imageHeight > h || imageWidth > w) {
            int halfHeight = imageHeight / 2;
            int halfWidth = imageWidth / 2;

            while ((halfHeight / inSampleSize) >= h && (halfWidth / inSampleSize) >= w) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Shows the loading dialog on the UI thread, then does the decoding and encoding on an
     * executor thread. The result is delivered only through mHandler.
     */
    private void setSuccessObj(final String imagePickedUrl, final Uri uri, final boolean needSaveImageToLib) {
        //控制层通信先显示中
        if(mAc instanceof BaseCordovaActivity){
            BaseCordovaActivity activity = (BaseCordovaActivity) mAc;
            activity.runOnUiThread(new LoadingDialogRunnable(activity, "图片处理中", 1));
        }
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject rsltObj = new JSONObject();
                Message msg = new Message();
                try {
                    Bitmap bitmap = decodeSampledBitmapFromUri(uri, picToWidth, picToHeight);
                    String base64 = AccountNavigator.bitmapToBase64(bitmap, 100);
                    //选择完图片之后保存本地
                    if (needSaveImageToLib) {
                        AccountNavigator.saveBase64ToGallery(mAc, base64);
                    }
                    // Success needs both a non-empty base64 and a non-empty path. A null bitmap or
                    // an unresolved path is reported as failure.
                    if (!TextUtils.isEmpty(base64) && !TextUtils.isEmpty(imagePickedUrl)) {
                        rsltObj.put("url", imagePickedUrl);
                        rsltObj.put("base64", base64);
                        rsltObj.put("uri",uri);
                        msg.what = HANDLER_COMPRESS_BITMAP_SUCCESS;
                        msg.obj = rsltObj;
                    } else {
                        msg.what = HANDLER_COMPRESS_BITMAP_FAILURE;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = HANDLER_COMPRESS_BITMAP_FAILURE;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    msg.what = HANDLER_COMPRESS_BITMAP_FAILURE;
                }
                // Sent on every path through the try block, so mHandler gets a message for each
                // handled outcome.
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Only RESULT_OK is handled, so a cancelled capture or crop produces no callback. A capture
     * result crops picker.pickedUri, and a crop result reports picker.cropOutputUri.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        CameraCapturer picker = this.mAiImagePicker;
        if (resultCode == Activity.RESULT_OK) {
            ImagePickListener listener = picker.listener;
            // 100003: camera capture, 100008: processed image ready
            if (requestCode == 100003) {
                if (listener == null) {
                    return;
                }
                try {
                    picker.cropImage(picker.pickedUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (requestCode == 100008 && listener != null) {
                        Objects.toString(picker.cropOutputUri);
                        listener.onImagePicked(picker.cropOutputUri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setAiImagePickLister(AIImagePickLister aiImagePickLister) {
        this.mAiImagePickLister = aiImagePickLister;
    }

    /**
     * Only request code 1001 is handled. If any permission is denied, needGuideWhenNoPermission is
     * called instead of opening the camera.
     */
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        CameraCapturer picker = this.mAiImagePicker;
        boolean allGranted = AccountNavigator.isAllGranted(grantResults);
        if (permsRequestCode == 1001) {
            if (!allGranted) {
                ImagePickListener listener = picker.listener;
                if (listener != null) {
                    listener.needGuideWhenNoPermission();
                }
            } else {
                picker.openCamera();
            }
        }
    }

    private void notifySuccess(String modifyUrl, Uri uri) {
        this.setSuccessObj(modifyUrl, uri, false);
    }

    /**
     * Overrides the mode that the fragment constructor sets to "0".
     */
    public void setIsFrom(String val){
        if(mAiImagePicker != null){
            mAiImagePicker.mode = val;
        }
    }
}
