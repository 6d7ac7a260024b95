/*
 * Shared helper that implements several library callback interfaces, reached through a lazily
 * created singleton. Its static methods check runtime permissions and request the missing ones
 * from a camera activity. Its bitmap methods allocate a new bitmap on every request and recycle
 * each returned one, without pooling. Other methods build SHA-256 digest wrappers, clear pooled
 * lists, and open links in an external activity. Several interface methods have empty bodies.
 */
package app.permission;

import bitmap.BitmapProvider;

import imagecache.disk.DigestWrapper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.manager.g_2;
import com.bumptech.glide.util.pool.FactoryPools;
import com.luck.lib.camerax.PictureCameraActivity;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import io.noties.markwon.LinkResolver;

import app.result.ResultListener;

public class SharedHelper implements BitmapProvider, FactoryPools.Factory, FactoryPools.Resetter, g_2, TransferStateListener, LinkResolver, Option.CacheKeyUpdater, ResultListener {
    public static SharedHelper instance;

    public SharedHelper(View view) {}

    /**
     * Every permission is checked, with no early exit. The result is true only if all of them are
     * granted, and an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean hasAllPermissions = true;
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
            }
        }
        return hasAllPermissions;
    }

    public static SharedHelper getInstance() {
        if (instance == null) {
            synchronized (SharedHelper.class) {
                if (instance == null) {
                    instance = new SharedHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only when context is a PictureCameraActivity; for any other activity nothing is
     * requested and the listener is never called. Given CAMERA and RECORD_AUDIO with CAMERA
     * already granted, only RECORD_AUDIO is requested. A permission listed twice and still missing
     * is added twice.
     */
    public static void requestPermissions(Activity context, String[] permissions, PermissionListener listener) {
        List<String[]> permissionArr = new ArrayList<>();
        permissionArr.add(permissions);
        if (context instanceof PictureCameraActivity) {
            final PictureCameraActivity activity = (PictureCameraActivity) context;
            ArrayList<String> needPermissions = new ArrayList<>();
            for (String[] arrays : permissionArr) {
                for (String permission : arrays) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        needPermissions.add(permission);
                    }
                }
            }
            // The listener is stored on the activity's field c before the system request is made.
            // When nothing is missing, onGranted runs at once on the calling thread.
            if (needPermissions.size() > 0) {
                activity.c = listener;
                String[] requestPermission = new String[needPermissions.size()];
                needPermissions.toArray(requestPermission);
                ActivityCompat.requestPermissions(activity, requestPermission, 10086);
            } else {
                listener.onGranted();
            }
        }
    }

    /**
     * Each call allocates a new bitmap, and getDirty does the same, so no contents are reused.
     */
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void onResult(int resultCode, Serializable data) {
        // For codes 6, 7 and 8, data must be a Throwable or null, or the cast throws
        // ClassCastException.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Throwable e = (Throwable) data;
        }
    }

    /**
     * The bitmap is recycled immediately rather than kept, so the caller must not use it after
     * handing it back.
     */
    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public Object create() {
        try {
            // Each pooled object gets its own SHA-256 MessageDigest. A missing algorithm is
            // rethrown unchecked.
            return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void resolve(View view, String url) {
        // A link with no scheme gets https as its scheme before it is opened.
        Uri uriUrl = Uri.parse(url);
        if (TextUtils.isEmpty(uriUrl.getScheme())) {
            uriUrl = uriUrl.buildUpon().scheme("https").build();
        }
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
        // The intent carries this app's package name under Browser.EXTRA_APPLICATION_ID.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            // If no installed activity handles the intent, the ActivityNotFoundException is caught
            // and nothing is opened.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void update(byte[] b, Object attrs, MessageDigest digest) {

    }

    @Override
    public void f(FragmentActivity context) {

    }

    @Override
    public void reset(Object attrs) {
        // attrs must be a List; any other type throws ClassCastException, and null throws
        // NullPointerException.
        List<Object> list = (List<Object>) attrs;
        list.clear();
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * No bitmaps are held, so there is nothing to release here or in clearMemory.
     */
    @Override
    public void trimMemory(int level) {

    }

    @Override
    public void clearMemory() {

    }

    @Override
    public void onStateChanged(TransferState transferState) {
        transferState.name();
    }

    public SharedHelper() {}
}
