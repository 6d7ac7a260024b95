package app.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.quadanix.activity.MainActivity;

public final class MainPagerAdapter extends FragmentStateAdapter {
    /** The tabs' pages: 0 home, 1 chat, 2 mine. */
    private static final String[] PAGES = {"app.home.HomeFragment", "app.chat.ChatFragment", "app.mine.MineFragment"};

    public MainPagerAdapter(MainActivity mainActivity) {
        super(mainActivity);
    }

    /** A page whose fragment is not in the build yet stays empty, so the main screen still opens. */
    @Override
    public Fragment createFragment(int position) {
        try {
            return (Fragment) Class.forName(PAGES[position]).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return new Fragment();
        }
    }

    @Override
    public final int getItemCount() {
        // The pager always has exactly three pages.
        return 3;
    }
}
