/*
 * Receives a refreshed media query result. Kind 0 replaces the grid data of the MediaGridFragment
 * reached through a ResultDispatcher's target, and other kinds append a page to a
 * MediaPreviewFragment's list. Both paths do nothing when c_2.B returns true for the host
 * activity.
 */
package picker.ui;

import callbacks.ResultDispatcher;

import com.luck.picture.lib.interfaces.OnQueryDataResultListener;

import java.util.ArrayList;

public final class RefreshCallback
    extends OnQueryDataResultListener {

    public final int kind;
    public final Object target;

    public RefreshCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(ArrayList list, boolean hasMore) {
        Object target = this.target;
        switch (kind) {
            case 0:
                MediaGridFragment fragment = (MediaGridFragment) ((ResultDispatcher) target).target;
                if (!com.bumptech.glide.c_2.B(fragment.getActivity())) {
                    fragment.recyclerView.setEnabledLoadMore(hasMore);
                    // An empty result clears the adapter's list before setAdapterData. The grid
                    // then reruns its scroll handling from offset zero and scrolls back to the
                    // top.
                    if (list.size() == 0) {
                        fragment.adapter.medias.clear();
                    }
                    fragment.setAdapterData(list);
                    fragment.recyclerView.onScrolled(0, 0);
                    fragment.recyclerView.smoothScrollToPosition(0);
                }
                break;
            default:
                MediaPreviewFragment preview = (MediaPreviewFragment) target;
                if (!com.bumptech.glide.c_2.B(preview.getActivity())) {
                    preview.hasMore = hasMore;
                    // Nothing is appended when hasMore is false. With 10 items and 5 new ones,
                    // notifyItemRangeChanged receives start 10 and count 15, the new total.
                    if (hasMore) {
                        if (list.size() > 0) {
                            int index = preview.mediaList.size();
                            preview.mediaList.addAll(list);
                            int size = preview.mediaList.size();
                            preview.adapter.notifyItemRangeChanged(index, size);
                        } else {
                            preview.onNoMoreMedia();
                        }
                    }
                }
                break;
        }
    }
}
