/*
 * Called by TabLayoutMediator once for each tab position. It reads the TabBean at that position
 * from MainActivity.tabBeans, inflates the normal or centre layout, fills in the icon and title,
 * and sets the result as the tab's custom view. The RequestOptions passed in apply only to the
 * centre tab.
 */
package dispatch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quadanix.R;
import com.quadanix.activity.MainActivity;
import com.quadanix.activity.bean.TabBean;

/**
 * Builds the main screen's tab views from MainActivity.tabBeans (kind 2): icon and title, the
 * centre tab larger with its icon drawn through the given options.
 */
public final class TabConfigCallback implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final Object target;
    public final RequestOptions options;

    public TabConfigCallback(int kind, Object target, RequestOptions options) {
        this.kind = kind;
        this.target = target;
        this.options = options;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // target is cast without checking kind, so it must be a MainActivity.
        MainActivity activity = (MainActivity) target;
        // position indexes tabBeans directly, so the list needs one bean for each page or get
        // throws.
        TabBean bean = activity.tabBeans.get(position);
        // Inflated with a null parent, so layout_ attributes on the root of the tab layout are not
        // applied here.
        View view = LayoutInflater.from(activity).inflate(
                bean.isCenterBig ? R.layout.tab_item_center : R.layout.tab_item_normal, null);
        ImageView icon = view.findViewById(R.id.iv_tab_icon);
        TextView title = view.findViewById(R.id.tv_tab_text);
        // Only the centre tab loads through Glide with options; the other tabs set the resource
        // directly and skip options.
        if (bean.isCenterBig) {
            Glide.with(activity).load(bean.iconRes).apply(options).into(icon);
        } else {
            icon.setImageResource(bean.iconRes);
        }
        title.setText(bean.title);
        tab.setCustomView(view);
    }
}
