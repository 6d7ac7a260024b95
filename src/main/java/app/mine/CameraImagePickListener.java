/*
 * Receives the camera picker's result. A picked file is uploaded under an object key that starts
 * with a timestamp, and a loading dialog is shown while it uploads. A missing permission opens a
 * dialog that offers the system settings. The upload result goes to a ResultDispatcher, and the
 * permission dialog is stored on the fragment so PermissionDialogClickListener can dismiss it.
 */
package app.mine;

import android.net.Uri;

import callbacks.ResultDispatcher;

import app.dialog.AlertDialogBuilder;
import app.media.CosUploader;

import com.plugin.AIImagePickerFromCameraPluginProxy;

import java.util.Date;

public final class CameraImagePickListener implements AIImagePickerFromCameraPluginProxy.AIImagePickLister {

    public final MineFragment fragment;

    public CameraImagePickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override // com.plugin.AIImagePickerFromCameraPluginProxy.AIImagePickLister
    public final void imagePickFail() {
    }

    @Override // com.plugin.AIImagePickerFromCameraPluginProxy.AIImagePickLister
    public final void imagePicked(Uri uri, String filePath, String extra) {
        // The key prefix is the current time in milliseconds, so a time of 12345 gives the key
        // "12345headAlum.png", and uploads made at different milliseconds get different keys.
        StringBuilder sb = new StringBuilder();
        sb.append(new Date().getTime());
        String timestamp = sb.toString();
        MineFragment mineFragment = this.fragment;
        CosUploader cosUploader = new CosUploader(mineFragment.getActivity());
        cosUploader.localPath = filePath;
        cosUploader.objectKey = timestamp + "headAlum.png";
        // The upload result is routed through a ResultDispatcher built with code 24 and this
        // listener.
        cosUploader.listener = new ResultDispatcher(24, this);
        // The loading dialog is shown before uploadPendingFile starts, so it is already visible
        // when the upload begins.
        mineFragment.showLoadingDialog("头像上传中");
        cosUploader.uploadPendingFile();
    }

    @Override // com.plugin.AIImagePickerFromCameraPluginProxy.AIImagePickLister
    public final void needGuideWhenNoPermission() {
        MineFragment mineFragment = this.fragment;
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(mineFragment.getContext());
        alertDialogBuilder.message = "更换头像需要访问你的相机/存储权限，用于读取和保存头像图片，本次授权仅用于头像设置，请前往设置界面开启";
        alertDialogBuilder.title = "权限设置";
        alertDialogBuilder.cancelText = "取消";
        alertDialogBuilder.confirmText = "去设置";
        // Cancel uses action 1, which only dismisses the dialog; confirm uses action 0, which
        // opens the settings and then dismisses it.
        alertDialogBuilder.cancelListener = new PermissionDialogClickListener(this, 1);
        alertDialogBuilder.confirmListener = new PermissionDialogClickListener(this, 0);
        // The dialog is kept on the fragment because both button listeners reach it through
        // mineFragment.permissionDialog.
        mineFragment.permissionDialog = alertDialogBuilder.build();
        mineFragment.permissionDialog.show();
    }
}
