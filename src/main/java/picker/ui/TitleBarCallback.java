/*
 * Handles title bar events for the two picker fragments. Kind 0 treats target as a
 * MediaGridFragment, and any other kind treats it as a MediaPreviewFragment. Back presses are
 * handled for both, while the album popup and the double-tap scroll to top apply only to the grid.
 */
package picker.ui;

import android.os.SystemClock;

import com.luck.picture.lib.basic.PictureCommonFragment;

import com.luck.picture.lib.widget.TitleBar;

import android.view.View;

public final class TitleBarCallback
    extends TitleBar.OnTitleBarListener {

    public final int kind;
    public final PictureCommonFragment target;

    public TitleBarCallback(PictureCommonFragment target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackPressed() {
        switch (kind) {
            case 0:
                MediaGridFragment fragment = (MediaGridFragment) target;
                // An open album popup uses up the first back press, and the next back press exits.
                if (fragment.albumPopup.isShowing()) {
                    fragment.albumPopup.dismiss();
                } else {
                    fragment.exitFragment();
                }
                break;
            default:
                MediaPreviewFragment preview = (MediaPreviewFragment) target;
                // External previews animate back through transitionView when zoom is on, and exit
                // directly otherwise. In-app previews go through onBackAction, unless the zoom
                // effect is on and the exit animation is not skipped.
                if (preview.isExternalPreview) {
                    if (preview.config.isPreviewZoomEffect) {
                        preview.transitionView.backToMin();
                    } else {
                        preview.exitPreview();
                    }
                } else if (preview.skipExitAnimation || !preview.config.isPreviewZoomEffect) {
                    preview.onBackAction();
                } else {
                    preview.transitionView.backToMin();
                }
                break;
        }
    }

    @Override
    public void onShowAlbumPopWindow(View titleBar) {
        switch (kind) {
            case 0:
                MediaGridFragment fragment = (MediaGridFragment) target;
                fragment.albumPopup.showAsDropDown(titleBar);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleDoubleClick() {
        switch (kind) {
            case 0:
                MediaGridFragment fragment = (MediaGridFragment) target;
                if (fragment.config.isAutomaticTitleRecyclerTop) {
                    // Two taps within 500 ms scroll to the top, for example taps at 1000 ms and
                    // 1300 ms. lastClickTime is not updated when a scroll happens, so a third tap
                    // within 500 ms of the first also scrolls. With an empty adapter, taps only
                    // record the time.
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
