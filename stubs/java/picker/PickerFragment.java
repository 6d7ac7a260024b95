package picker;

import android.content.Context;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.SelectorConfig;

/**
 * Stand-in for the protected parts of PictureSelector's PictureCommonFragment that its video
 * capture permission callback (MultiCallbackHandler's default onGranted) reads: the selector
 * config and the application context.
 */
public abstract class PickerFragment extends PictureCommonFragment {
    public SelectorConfig getConfig() {
        return selectorConfig;
    }

    @Override
    public Context getAppContext() {
        return super.getAppContext();
    }
}
