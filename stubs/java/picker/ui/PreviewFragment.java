package picker.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.MultiTypeAdapter;

/**
 * Stand-in for PictureSelector's preview fragment state (not public API): its pager, the pager's
 * adapter, the current position and whether positions are shifted by one.
 */
public class PreviewFragment extends Fragment {
    public MultiTypeAdapter adapter;
    public ViewPager2 viewPager;
    public int currentPosition;
    public boolean shiftIndex;
}
