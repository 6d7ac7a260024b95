package picker.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.SelectorFragment;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import permission.ChatStatistics;
import permission.PermissionState;

import utils.ViewUtils;

/**
 * A fragment with an empty layout that exists to open the camera and hand back the result.
 */
public class PickerBaseFragment extends SelectorFragment {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.ps_empty;
    }

    @Override
    public final void onPermissionResult(String[] permissionArray) {
        // The config.getClass() call that follows throws NullPointerException when config is null.
        onPermissionResultStart();
        config.getClass();
        boolean isHasCamera = ChatStatistics.isGranted(getContext(), new String[]{Manifest.permission.CAMERA});
        boolean isHasStorage = false;
        // When d_2.E() returns true, the camera grant alone decides. Otherwise the write-storage
        // grant decides.
        if (com.bumptech.glide.d_2.E()) {
            isHasStorage = isHasCamera;
        } else {
            isHasStorage = ChatStatistics.isGranted(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

        if (isHasStorage) {
            openCamera();
        } else {
            boolean hasPermissionInManifest = ChatStatistics.isGranted(getContext(), new String[]{Manifest.permission.CAMERA});
            if (!hasPermissionInManifest) {
                ViewUtils.showToast(getContext(), getString(R.string.ps_camera));
            } else {
                hasPermissionInManifest = ChatStatistics.isGranted(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                if (!hasPermissionInManifest) {
                    ViewUtils.showToast(getContext(), getString(R.string.ps_jurisdiction));
                }
            }

            exitFragment();
        }
        // Cleared after every result so a later permission callback does not see the previous
        // request.
        PermissionState.requestedPermissions = new String[0];
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED: backing out of the camera closes this fragment.
        if (resultCode == 0) {
            exitFragment();
        }
    }

    @Override
    public final void onMediaSelected(LocalMedia media) {
        int currentMediaCount = confirmSelect(media, false);
        // Dispatches the result only when confirmSelect returns 0. Any other count exits without
        // dispatching.
        if (currentMediaCount == 0) {
            dispatchResult();
        } else {
            exitFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the camera only on first creation, so recreating from saved state does not launch
        // it again.
        if (savedInstanceState == null) {
            openCamera();
        }
    }
}
