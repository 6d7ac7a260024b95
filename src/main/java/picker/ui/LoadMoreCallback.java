/*
 * Receives a page of media query results for a MediaGridFragment. Kind 0 hands the first page to
 * handleFirstLoad, and any other kind adds a later page to the grid's adapter. The append path
 * sets load-more from hasMore and, when the page strategy asks for it, drops items already in the
 * adapter. It then appends and notifies the adapter, or reports that no more data exists.
 */
package picker.ui;

import android.view.View;

import app.ui.adapter.MediaGridAdapter;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.RecyclerPreloadView;

import com.luck.picture.lib.interfaces.OnQueryDataResultListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class LoadMoreCallback
    extends OnQueryDataResultListener {

    public final int kind;
    public final MediaGridFragment fragment;

    public LoadMoreCallback(MediaGridFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(ArrayList list, boolean hasMore) {
        switch (kind) {
            case 0:
                fragment.handleFirstLoad(list, hasMore);
                break;
            default:
                MediaGridFragment host = fragment;
                // Skipped when c_2.B returns true for the fragment's activity.
                if (!com.bumptech.glide.c_2.B(host.getActivity())) {
                    host.recyclerView.setEnabledLoadMore(hasMore);
                    // The rest runs only while isEnabledLoadMore reports true after being set from
                    // hasMore, so a page that arrives with hasMore false is not appended.
                    if (host.recyclerView.isEnabledLoadMore()) {
                        try {
                            // Filtering happens only once per request, because filterPending is
                            // cleared in finally whether the filter ran or threw.
                            // MediaGridFragment.LOCK is held while adapter.medias is read.
                            if (host.config.isPageStrategy && host.filterPending) {
                                synchronized (MediaGridFragment.LOCK) {
                                    Iterator<LocalMedia> iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        LocalMedia media = iterator.next();
                                        if (host.adapter.medias.contains(media)) {
                                            // 已经存在列表中则移除
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            host.filterPending = false;
                        }

                        if (list.size() > 0) {
                            // index is the item count before the append, so with 20 items and 5
                            // new ones the change notice starts at position 20.
                            int index = host.adapter.medias.size();
                            host.adapter.medias.addAll(list);
                            MediaGridAdapter mediaGridAdapter = host.adapter;
                            mediaGridAdapter.notifyItemRangeChanged(index, mediaGridAdapter.getItemCount());
                            // The empty view hides once items arrive.
                            if (host.emptyView.getVisibility() == View.VISIBLE) {
                                host.emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            host.onNoMoreData();
                        }

                        // A page of fewer than 10 items calls onScrolled again with the current
                        // scroll offsets, so the view's scroll handling runs again without the
                        // user scrolling.
                        if (list.size() < 10) {
                            RecyclerPreloadView recyclerView = host.recyclerView;
                            recyclerView.onScrolled(recyclerView.getScrollX(), host.recyclerView.getScrollY());
                        }
                    }
                }
                break;
        }
    }
}
