package picker.ui;

import android.view.View;

import app.ui.adapter.MediaGridAdapter;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.dialog.AlbumListPopWindow;
import com.luck.picture.lib.widget.RecyclerPreloadView;

import java.util.ArrayList;

/**
 * Stand-in for PictureSelector's grid fragment (PictureSelectorFragment) with its private state
 * opened for the picker/ui callbacks: the grid, its adapter, the album popup, the empty view and
 * the paging flags. Steps that the library exposes publicly hand on to it.
 */
public class MediaGridFragment extends PictureSelectorFragment {
    public static final Object LOCK = new Object();
    public SelectorConfig config;
    public RecyclerPreloadView recyclerView;
    public MediaGridAdapter adapter;
    public AlbumListPopWindow albumPopup;
    public View emptyView;
    public boolean filterPending;
    public int scrollPosition;
    public long lastClickTime;

    public static void updateState(MediaGridFragment fragment, int state, boolean scrolling) {
    }

    public void handleRefresh() {
        loadMoreMediaData();
    }

    public void handleFirstLoad(ArrayList list, boolean hasMore) {
        recyclerView.setEnabledLoadMore(hasMore);
        setAdapterData(list);
    }

    public void setAdapterData(ArrayList list) {
        adapter.medias.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void onNoMoreData() {
        recyclerView.setEnabledLoadMore(false);
    }

    public void runPending() {
    }

    public void openCamera() {
        openSelectedCamera();
    }

    public void dispatchResult() {
        dispatchTransformResult();
    }

    public void exitFragment() {
        onKeyBackFragmentFinish();
    }
}
