package picker.ui;

import android.os.SystemClock;

import base.SelectorFragment;

import com.luck.picture.lib.widget.TitleBar;

import listener.TitleBarListener;

public final class TitleBarCallback
    extends TitleBarListener {

    public final int kind;
    public final SelectorFragment target;

    public TitleBarCallback(SelectorFragment target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBack() {
        switch (kind) {
            case 0:
                // An open album popup is dismissed first. Only a second back exits the fragment.
                MediaGridFragment fragment = (MediaGridFragment) target;
                if (fragment.albumPopup.isShowing()) {
                    fragment.albumPopup.dismiss();
                } else {
                    fragment.exitFragment();
                }
                break;
            default:
                MediaPreviewFragment preview = (MediaPreviewFragment) target;
                // External previews play the exit transition only with the zoom effect. Otherwise
                // they call exitPreview.
                if (preview.isExternalPreview) {
                    if (preview.config.previewZoomEffect) {
                        preview.transitionView.playExit();
                    } else {
                        preview.exitPreview();
                    }
                } else if (preview.skipExitAnimation || !preview.config.previewZoomEffect) {
                    preview.onBackAction();
                } else {
                    preview.transitionView.playExit();
                }
                break;
        }
    }

    @Override
    public void onTitleBarBack(TitleBar titleBar) {
        switch (kind) {
            case 0:
                MediaGridFragment fragment = (MediaGridFragment) target;
                // Grid only: opens the album popup below the title bar.
                fragment.albumPopup.showAsDropDown(titleBar);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleBarDoubleTap() {
        switch (kind) {
            case 0:
                MediaGridFragment fragment = (MediaGridFragment) target;
                if (fragment.config.scrollTopOnDoubleTap) {
                    // A tap within 500 ms of the recorded tap scrolls to the top of a non-empty
                    // grid; otherwise the time is recorded. Taps at 0 and 300 ms scroll. A tap at
                    // 700 ms only records the time. A scroll does not update lastClickTime.
                    if (SystemClock.uptimeMillis() - fragment.lastClickTime < 500 && fragment.adapter.getItemCount() > 0) {
                        fragment.recyclerView.scrollToPosition(0);
                    } else {
                        fragment.lastClickTime = SystemClock.uptimeMillis();
                    }
                }
                break;
            default:
                break;
        }
    }
}
