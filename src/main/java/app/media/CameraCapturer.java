/*
 * Takes a photo with the system camera and can then send it to the system crop action for a square
 * result. The mode field decides which host asks for permissions and starts activities: "1" the
 * activity, "2" the fragment, any other value the plugin. openCamera builds an output Uri and
 * saves it in pickedUri (and, before Android 10, the file path in imagePath). cropImage later
 * sends a source Uri to the crop action and saves where the output goes in cropOutputUri. Results
 * come back to the host that started the request, keyed by the request codes below.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.plugin.AIBaseCordovaPlugin;

import app.dialog.AlertDialog;

import androidx.core.os.EnvironmentCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CameraCapturer {
    /**
     * The host's permission and result handlers have to use these same codes to tell permission,
     * capture and crop results apart.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1001;
    private static final int REQUEST_CAMERA_PICK = 100003;
    private static final int REQUEST_CAMERA_CROP = 100008;

    public Activity activity;
    public String imagePath;
    public ImagePickListener listener;
    public AlertDialog dialog;
    public Uri pickedUri;
    public Uri cropOutputUri;
    /**
     * Set once in the constructor. It decides between a MediaStore Uri and a file path in
     * openCamera and in cropImage's fallback.
     */
    public boolean isAndroidQ;
    public Fragment fragment;
    /**
     * Compared case-insensitively against "1" and "2". The main constructor sets "0", which sends
     * every request through the plugin.
     */
    public String mode;
    public AIBaseCordovaPlugin plugin;

    public CameraCapturer(Activity activity, AIBaseCordovaPlugin plugin, ImagePickListener listener) {
        isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        mode = "0";
        this.activity = activity;
        this.listener = listener;
        this.plugin = plugin;
    }

    /**
     * Returns a File that is named but not yet created, as yyyyMMdd_HHmmss.jpg in the app's
     * external pictures dir, so two calls in the same second give the same name. Returns null when
     * that dir is unavailable or its storage is not mounted.
     */
    public final File createImageFile() {
        File imageFile;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String storageDir = Environment.DIRECTORY_PICTURES;
        File imageRoot = activity.getExternalFilesDir(storageDir);
        if (imageRoot == null) {
            return null;
        }
        if (!imageRoot.exists()) {
            imageRoot.mkdir();
        }
        imageFile = new File(imageRoot, timeStamp + ".jpg");
        // Reads the state of the volume that holds the path. Any state other than mounted returns
        // null, and openCamera then skips the capture.
        String state = EnvironmentCompat.getStorageState(imageFile);
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        return imageFile;
    }

    public final void requestCameraPermission() {
        // SDK 30及以上，只申请camera
        // SDK 29，申请 storage + camera
        // 29以下，申请storage + write_storage + camera
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Every branch uses REQUEST_CAMERA_PERMISSION. In modes "1" and "2", a null activity
            // or fragment means no request is made.
            if (mode.equalsIgnoreCase("1")) {
                if (activity != null)
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
            } else if (mode.equalsIgnoreCase("2")) {
                if (fragment != null)
                    fragment.requestPermissions(new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
            } else {
                plugin.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mode.equalsIgnoreCase("1")) {
                if (activity != null)
                    activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
            } else if (mode.equalsIgnoreCase("2")) {
                if (fragment != null)
                    fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
            } else {
                plugin.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            }
        } else {
            if (mode.equalsIgnoreCase("1")) {
                if (activity != null)
                    activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
            } else if (mode.equalsIgnoreCase("2")) {
                if (fragment != null)
                    fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
                            REQUEST_CAMERA_PERMISSION);
            } else {
                plugin.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            }
        }
    }

    public final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Activity currentActivity = activity;
        // Does nothing at all when no installed app handles the capture intent.
        if (takePictureIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
            File photoFile = null;
            Uri uri = null;
            // Android 10 and later insert an empty MediaStore image row for the camera to write
            // into; imagePath is left unchanged on this path.
            if (isAndroidQ) {
                // 适配android 10
                uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new ContentValues());
            } else {
                photoFile = createImageFile();
                if (photoFile != null) {
                    imagePath = photoFile.getAbsolutePath();
                    // The authority has to match a FileProvider registered as the package name
                    // plus ".fileProvider"; otherwise getUriForFile throws
                    // IllegalArgumentException.
                    String authority = currentActivity.getPackageName() + ".fileProvider";
                    uri = FileProvider.getUriForFile(currentActivity, authority, photoFile);
                }
            }
            // Stored even when null, so a failed attempt clears the Uri left by an earlier
            // capture.
            pickedUri = uri;
            if (uri != null) {
                // The camera app writes the full photo to this Uri, and the write grant lets it do
                // so.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (mode.equalsIgnoreCase("1")) {
                    // The capture result comes back to the host under REQUEST_CAMERA_PICK.
                    currentActivity.startActivityForResult(takePictureIntent, REQUEST_CAMERA_PICK);
                } else if (mode.equalsIgnoreCase("2")) {
                    if (fragment != null)
                        fragment.startActivityForResult(takePictureIntent, REQUEST_CAMERA_PICK);
                } else {
                    plugin.startActivityForResult(takePictureIntent, REQUEST_CAMERA_PICK);
                }

            }
        }
    }

    /**
     * Builds a crop intent for source with a new output target and starts it under
     * REQUEST_CAMERA_CROP. Any exception falls back to giving the listener the uncropped photo
     * instead.
     */
    public final void cropImage(Uri source) {
        Activity currentActivity = activity;
        Fragment currentFragment = fragment;
        Uri destinationUri;
        try {
            // Android 10 and later write the crop into a new MediaStore row; older releases write
            // it into a new timestamped file given as a file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                destinationUri = currentActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new ContentValues());
            } else
                destinationUri = Uri.fromFile(createImageFile());
            cropOutputUri = destinationUri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            // source is the image to crop, typically the Uri that openCamera saved in pickedUri.
            intent.setDataAndType(source, "image/*");
            // 授权本应用及所有可处理裁剪的应用读写输出 Uri
            String packageName = currentActivity.getPackageName();
            currentActivity.grantUriPermission(packageName, cropOutputUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which are the
            // ones an implicit start can reach. The grant is given to each of them, since any one
            // may end up writing the output.
            List<ResolveInfo> resInfoList = currentActivity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                currentActivity.grantUriPermission(resolveInfo.activityInfo.packageName, cropOutputUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // These flags also carry read access to the source Uri across to the crop app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例,这里设置的是正方形(长宽比为1:1)
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
            // The cropped JPEG is written to cropOutputUri; "return-data" false asks for no bitmap
            // inside the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // Uses the same mode routing as openCamera, so the crop result reaches the same host
            // as the capture.
            if (mode.equalsIgnoreCase("1")) {
                currentActivity.startActivityForResult(intent, REQUEST_CAMERA_CROP);
            } else if (mode.equalsIgnoreCase("2")) {
                if (currentFragment != null)
                    currentFragment.startActivityForResult(intent, REQUEST_CAMERA_CROP);
            } else {
                plugin.startActivityForResult(intent, REQUEST_CAMERA_CROP);
            }

        } catch (Exception e) {
            // Falls back to the uncropped capture: the MediaStore Uri on Android 10 and later,
            // otherwise a file Uri built from imagePath.
            e.printStackTrace();
            if (listener != null) {
                if (isAndroidQ) {
                    listener.onImagePicked(pickedUri);
                } else {
                    listener.onImagePicked(Uri.fromFile(new File(imagePath)));
                }
            }
        }

    }

    /**
     * Leaves every field at its default, including mode, which openCamera, cropImage and
     * requestCameraPermission all read.
     */
    public CameraCapturer() {
    }
}
