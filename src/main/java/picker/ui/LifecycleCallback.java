/*
 * Passes PageListener events to the two picker fragments, with target cast to match kind.
 * onRefresh sends kind 0 to a MediaGridFragment and any other kind to a MediaPreviewFragment. The
 * remaining events act only for one kind (1 for pause and page change, 0 for scroll start) and do
 * nothing for any other kind.
 */
package picker.ui;

import com.luck.picture.lib.basic.PictureCommonFragment;

import com.luck.picture.lib.entity.LocalMedia;

import listener.PageListener;

public final class LifecycleCallback
    extends PageListener {

    public final int kind;
    public final PictureCommonFragment target;

    public LifecycleCallback(PictureCommonFragment target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 0:
                ((MediaGridFragment) target).handleRefresh();
                break;
            default:
                ((MediaPreviewFragment) target).handleRefresh();
                break;
        }
    }

    @Override
    public void onPause() {
        switch (kind) {
            case 1:
                MediaPreviewFragment preview = (MediaPreviewFragment) target;
                // getClass throws NullPointerException when the preview has no config. Nothing
                // else happens on pause.
                preview.config.getClass();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageChanged() {
        switch (kind) {
            case 1:
                MediaPreviewFragment preview = (MediaPreviewFragment) target;
                int position = preview.viewPager.getCurrentItem();
                // Guards against an index at or past the end of mediaList, where get would throw.
                // Otherwise the current page's media goes to confirmSelect with false.
                if (preview.mediaList.size() > position) {
                    LocalMedia localMedia = (LocalMedia) preview.mediaList.get(position);
                    preview.confirmSelect(localMedia, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStart() {
        switch (kind) {
            case 0:
                MediaGridFragment.updateState((MediaGridFragment) target, 0, true);
                break;
            default:
                break;
        }
    }
}
