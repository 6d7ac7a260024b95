/*
 * Picker fragment that shows an empty layout and opens the selected camera as soon as its view is
 * first created. A captured media item goes to confirmSelect. Depending on the count it returns,
 * the result is then transformed and dispatched, or the fragment backs out. A cancelled activity
 * result or a missing permission also backs out, through onKeyBackFragmentFinish.
 */
package picker.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.luck.picture.lib.utils.ToastUtils;

public class PickerBaseFragment extends PictureCommonFragment {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final int getResourceId() {
        return R.layout.ps_empty;
    }

    @Override
    public final void handlePermissionSettingResult(String[] permissionArray) {
        // The selectorConfig.getClass() call that follows throws NullPointerException when the config
        // is null.
        onPermissionExplainEvent(false, null);
        selectorConfig.getClass();
        boolean isHasCamera = PermissionChecker.checkSelfPermission(getContext(), new String[]{Manifest.permission.CAMERA});
        boolean isHasStorage = false;
        // From Android 10 (Q) the camera grant alone decides. Otherwise the write-storage grant
        // decides.
        if (SdkVersionUtils.isQ()) {
            isHasStorage = isHasCamera;
        } else {
            isHasStorage = PermissionChecker.checkSelfPermission(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

        // Example before API 29: with camera granted but storage denied, this is false. The camera
        // check below then passes, the storage check fails, the ps_jurisdiction toast shows, and
        // the fragment backs out.
        if (isHasStorage) {
            openSelectedCamera();
        } else {
            boolean hasPermissionInManifest = PermissionChecker.checkSelfPermission(getContext(), new String[]{Manifest.permission.CAMERA});
            if (!hasPermissionInManifest) {
                ToastUtils.showToast(getContext(), getString(R.string.ps_camera));
            } else {
                hasPermissionInManifest = PermissionChecker.checkSelfPermission(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                if (!hasPermissionInManifest) {
                    ToastUtils.showToast(getContext(), getString(R.string.ps_jurisdiction));
                }
            }

            // Reached whenever the needed permission is missing, whichever toast was or was not
            // shown.
            onKeyBackFragmentFinish();
        }
        // Reset on both paths, after the camera opens or after the fragment backs out.
        PermissionConfig.CURRENT_REQUEST_PERMISSION = new String[0];
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so returning from the started activity without a result
        // also closes this fragment.
        if (resultCode == 0) {
            onKeyBackFragmentFinish();
        }
    }

    @Override
    public final void dispatchCameraMediaResult(LocalMedia media) {
        int currentMediaCount = confirmSelect(media, false);
        // Only a return value of zero from confirmSelect leads to dispatchTransformResult. Any
        // other count makes the fragment back out.
        if (currentMediaCount == 0) {
            dispatchTransformResult();
        } else {
            onKeyBackFragmentFinish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null state means the fragment is being recreated, and in that case the camera is
        // not reopened.
        if (savedInstanceState == null) {
            openSelectedCamera();
        }
    }
}
