/*
 * Handles the two buttons of the avatar photo dialog on the profile screen. Each click closes that
 * dialog, builds the matching camera or album picker proxy on the fragment if it is not there yet,
 * and then asks that proxy to check permissions and open its picker. The proxy is cached on the
 * fragment, so later clicks reuse the same instance and its result listener. Picked images come
 * back through CameraImagePickListener or GalleryImagePickListener, which upload them.
 */
package app.mine;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.plugin.AIImagePickerFromAlumPluginProxy;
import com.plugin.AIImagePickerFromCameraPluginProxy;

/**
 * One instance is created per button, and the action code given to the constructor chooses the
 * camera or the gallery branch.
 */
public final class AvatarPickClickListener implements View.OnClickListener {

    public final int action;

    public final MineFragment fragment;

    public AvatarPickClickListener(MineFragment mineFragment, int action) {
        this.action = action;
        this.fragment = mineFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 picks the avatar from the camera, anything else from the gallery
        switch (this.action) {
            case 0:
                MineFragment mineFragment = this.fragment;
                // The photo dialog is closed before any picker opens, so it is not left behind the
                // camera screen.
                mineFragment.photoPickDialog.dismiss();
                // The proxy is built only the first time, so setIsFrom("2") is applied once to the
                // cached proxy and stays on it.
                if (mineFragment.cameraPickerProxy == null) {
                    FragmentActivity activity = mineFragment.getActivity();
                    CameraImagePickListener cameraImagePickListener = new CameraImagePickListener(mineFragment);
                    AIImagePickerFromCameraPluginProxy aIImagePickerFromCameraPluginProxy = new AIImagePickerFromCameraPluginProxy(activity, mineFragment, null, cameraImagePickListener);
                    mineFragment.cameraPickerProxy = aIImagePickerFromCameraPluginProxy;
                    aIImagePickerFromCameraPluginProxy.setIsFrom("2");
                }
                // This runs on every click, whether the proxy was just built or reused; both
                // branches pass the same 60, 60 arguments.
                mineFragment.cameraPickerProxy.checkPermissionsAndOpenCamera(60, 60);
                break;
            default:
                MineFragment mineFragment2 = this.fragment;
                mineFragment2.photoPickDialog.dismiss();
                // The album proxy is cached separately from the camera proxy, so each picker keeps
                // its own listener.
                if (mineFragment2.albumPickerProxy == null) {
                    FragmentActivity activity2 = mineFragment2.getActivity();
                    GalleryImagePickListener galleryImagePickListener = new GalleryImagePickListener(mineFragment2);
                    AIImagePickerFromAlumPluginProxy aIImagePickerFromAlumPluginProxy = new AIImagePickerFromAlumPluginProxy(activity2, mineFragment2, null, galleryImagePickListener);
                    mineFragment2.albumPickerProxy = aIImagePickerFromAlumPluginProxy;
                    aIImagePickerFromAlumPluginProxy.setIsFromActivity("2");
                }
                mineFragment2.albumPickerProxy.checkPermissionsAndOpenGallery(60, 60);
                break;
        }
    }
}
