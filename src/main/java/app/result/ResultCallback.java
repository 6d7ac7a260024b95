/*
 * Adapter that forwards to one wrapped object, whose expected type depends on the method called.
 * onResult needs a ProfileInstallReceiver and onClick needs a PictureCameraActivity; any other
 * type throws ClassCastException.
 */
package app.result;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.luck.lib.camerax.PictureCameraActivity;

import java.io.Serializable;

import listener.ClickCallback;

public final class ResultCallback implements ResultListener, ClickCallback {
    public final Object target;

    public ResultCallback(Object target) {
        this.target = target;
    }

    @Override // app.result.ResultListener
    public void onResult(int i, Serializable serializable) {
        if (i == 6 || i == 7 || i == 8) {
            Throwable th = (Throwable) serializable;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override // listener.ClickCallback
    public void onClick() {
        int i = PictureCameraActivity.e;
        // The activity is closed through onBackPressed with result code 0,
        // Activity.RESULT_CANCELED.
        PictureCameraActivity pictureCameraActivity = (PictureCameraActivity) this.target;
        pictureCameraActivity.setResult(0);
        pictureCameraActivity.onBackPressed();
    }
}
