package app.chat.adapter;

import com.quadanix.activity.MainActivity;

public final class MainPagerAdapter extends androidx.viewpager2.adapter.e {
    public MainPagerAdapter(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public final int getItemCount() {
        // The pager always has exactly three pages.
        return 3;
    }
}
