/*
 * Lets the user pick an image from the gallery and crop it to a square with the system crop
 * action. As in CameraCapturer, mode "1" uses the activity, "2" the fragment and any other value
 * the plugin to ask for permissions and start activities. requestGalleryPermission asks for read
 * access that depends on the SDK level, and openGallery starts an image pick. startCrop reads
 * sourceUri, which has to be set from the pick result first, and saves where the crop output goes
 * in cropOutputUri.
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
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.plugin.AIBaseCordovaPlugin;

import app.dialog.AlertDialog;

import java.io.File;
import java.util.List;

public final class GalleryCropPicker {
    /**
     * The permission, pick and crop results are told apart by these codes in the host's handlers.
     */
    private static final int REQUEST_GALLERY_PERMISSION = 1002;
    private static final int REQUEST_GALLERY_PICK = 100002;
    private static final int REQUEST_GALLERY_CROP = 100007;

    public Activity activity;
    public Fragment fragment;
    public AlertDialog dialog;
    public Uri pickedUri;
    /**
     * The image to crop; startCrop passes it as the crop intent's data.
     */
    public Uri sourceUri;
    public Uri cropOutputUri;
    public String mode;
    public ImagePickListener callback;
    public AIBaseCordovaPlugin plugin;

    public GalleryCropPicker(Activity activity, AIBaseCordovaPlugin plugin, ImagePickListener callback) {
        mode = "0";
        this.activity = activity;
        this.callback = callback;
        this.plugin = plugin;
    }

    public final void requestGalleryPermission() {
        // API 33 and later ask for READ_MEDIA_IMAGES, and API 29 to 32 ask for
        // READ_EXTERNAL_STORAGE. Below API 29 no branch matches, so no request is made.
        if (Build.VERSION.SDK_INT >= 33) {
            if (mode.equalsIgnoreCase("1")) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        REQUEST_GALLERY_PERMISSION);
            } else if (mode.equalsIgnoreCase("2")) {
                fragment.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        REQUEST_GALLERY_PERMISSION);
            } else {
                plugin.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        REQUEST_GALLERY_PERMISSION);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mode.equalsIgnoreCase("1")) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_GALLERY_PERMISSION);
            } else if (mode.equalsIgnoreCase("2")) {
                fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_GALLERY_PERMISSION);
            } else {
                plugin.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_GALLERY_PERMISSION);
            }
        }
    }

    public final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (mode.equalsIgnoreCase("1")) {
            activity.startActivityForResult(intent, REQUEST_GALLERY_PICK);
        } else if (mode.equalsIgnoreCase("2")) {
            if (fragment != null)
                fragment.startActivityForResult(intent, REQUEST_GALLERY_PICK);
        } else {
            plugin.startActivityForResult(intent, REQUEST_GALLERY_PICK);
        }
    }

    public final void startCrop() {
        Activity currentActivity = activity;
        Fragment currentFragment = fragment;
        Uri destinationUri;
        try {
            // crop_temp.jpg in the external cache dir is deleted and created empty on every call,
            // so no earlier crop remains in it. It is the output target only up to API 28.
            File temp = new File(currentActivity.getExternalCacheDir(), "crop_temp.jpg");
            if (temp.exists()) {
                temp.delete();
            }
            temp.createNewFile();
            if (Build.VERSION.SDK_INT <= 28) {
                destinationUri = Uri.fromFile(temp);
            } else {
                // API 29 and later write the crop into a new MediaStore image row instead.
                destinationUri = currentActivity.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            }
            cropOutputUri = destinationUri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(sourceUri, "image/*");
            // 授权所有可处理裁剪的应用读写输出 Uri
            List<ResolveInfo> resInfoList = currentActivity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                currentActivity.grantUriPermission(resolveInfo.activityInfo.packageName, cropOutputUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Same extras as CameraCapturer's crop: 1:1 aspect, 300 by 300 output, JPEG written to
            // cropOutputUri, no bitmap in the result.
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            if (mode.equalsIgnoreCase("1")) {
                if (currentActivity != null)
                    currentActivity.startActivityForResult(intent, REQUEST_GALLERY_CROP);
            } else if (mode.equalsIgnoreCase("2")) {
                if (currentFragment != null)
                    currentFragment.startActivityForResult(intent, REQUEST_GALLERY_CROP);
            } else {
                plugin.startActivityForResult(intent, REQUEST_GALLERY_CROP);
            }

        } catch (Exception e) {
            // Failures, for example when the temp file cannot be created, are only printed, and no
            // callback runs.
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field at its default, including mode, which all three other methods read.
     */
    public GalleryCropPicker() {
    }
}
