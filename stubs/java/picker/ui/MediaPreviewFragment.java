package picker.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.adapter.PicturePreviewAdapter;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.magical.MagicalView;

import java.util.ArrayList;

/**
 * Stand-in for PictureSelector's preview fragment (PictureSelectorPreviewFragment) with its
 * protected state opened for the picker/ui callbacks; public steps hand on to the library.
 */
public class MediaPreviewFragment extends PictureSelectorPreviewFragment {
    public SelectorConfig config;
    public ViewPager2 viewPager;
    public PicturePreviewAdapter adapter;
    public ArrayList mediaList = new ArrayList();
    public MagicalView transitionView;
    public boolean hasMore;
    public boolean isExternalPreview;
    public boolean skipExitAnimation;

    public void handleRefresh() {
    }

    public void onNoMoreMedia() {
        hasMore = false;
    }

    public void exitPreview() {
        onExitFragment();
    }

    public void onBackAction() {
        onKeyBackFragmentFinish();
    }
}
