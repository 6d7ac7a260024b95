/*
 * Opens a popup menu from a drawer row's more icon. Each click builds a new PopupWindow and stores
 * it, together with a PopupActionData holding the adapter and position, in one MultiTaskHandler.
 * The item_rename, item_top and item_delete entries share that handler through
 * PopupItemClickListener indices 0, 1 and 2. The item_top label follows the item's type, and the
 * popup opens below the icon, or above it when there is no room below.
 */
package app.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.quadanix.R;
import com.quadanix.activity.bean.ConversationInfo;

import app.dalvitra.PopupItemClickListener;
import app.compat.MultiTaskHandler;
import app.task.PopupActionData;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final DrawerAdapter drawer;
    public final DrawerActionViewHolder holder;
    public final ConversationInfo info;
    public final int position;

    public ItemMenuClickListener(DrawerAdapter drawerAdapter, ConversationInfo conversationInfo, int position, DrawerActionViewHolder drawerActionViewHolder) {
        this.drawer = drawerAdapter;
        this.info = conversationInfo;
        this.position = position;
        this.holder = drawerActionViewHolder;
    }

    @Override
    public final void onClick(View view) {
        DrawerAdapter drawerAdapter = this.drawer;
        drawerAdapter.getClass();
        String type = this.info.getType();
        // A type of "1" counts as pinned and selects the label that undoes pinning.
        boolean pinned = "1".equalsIgnoreCase(type);
        MultiTaskHandler multiTaskHandler = new MultiTaskHandler(22, false);
        AppCompatActivity appCompatActivity = drawerAdapter.activity;
        View popupView = LayoutInflater.from(appCompatActivity).inflate(R.layout.drawer_popup_menu, (ViewGroup) null);
        // -2 is WRAP_CONTENT for both dimensions; focusable lets the popup receive input such as
        // the back key.
        PopupWindow popupWindow = new PopupWindow(popupView, -2, -2, true);
        multiTaskHandler.primary = popupWindow;
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(appCompatActivity, R.drawable.shape_drawer_pop));
        popupWindow.setElevation(8.0f);
        popupView.findViewById(R.id.item_rename).setOnClickListener(new PopupItemClickListener(multiTaskHandler, 0));
        popupView.findViewById(R.id.item_top).setOnClickListener(new PopupItemClickListener(multiTaskHandler, 1));
        popupView.findViewById(R.id.item_delete).setOnClickListener(new PopupItemClickListener(multiTaskHandler, 2));
        String str = pinned ? "取消置顶" : "置顶";
        TextView textView = popupView.findViewById(R.id.tvPop_item_top);
        if (textView != null && !TextUtils.isEmpty(str)) {
            textView.setText(str);
        }
        int position = this.position;
        PopupActionData popupActionData = new PopupActionData();
        popupActionData.drawer = drawerAdapter;
        popupActionData.position = position;
        popupActionData.handler = multiTaskHandler;
        multiTaskHandler.secondary = popupActionData;
        View anchor = this.holder.moreView;
        if (popupWindow.isShowing()) {
            return;
        }
        // Measuring with 0 and 0 (MeasureSpec UNSPECIFIED) yields the popup's natural size before
        // it is shown, which the placement check needs.
        popupView.measure(0, 0);
        int measuredWidth = popupView.getMeasuredWidth();
        int measuredHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorTop = location[1];
        int height = anchor.getHeight();
        // Example: anchor top 1800, height 48 and popup height 300 on a 2000 px screen give 2148 >
        // 2000, so the popup opens above.
        int screenHeight = appCompatActivity.getResources().getDisplayMetrics().heightPixels;
        int width = anchor.getWidth() - measuredWidth;
        // Show below the anchor if it fits on screen, otherwise above it
        if (anchorTop + height + measuredHeight <= screenHeight) {
            popupWindow.showAsDropDown(anchor, width, 0, GravityCompat.END);
        } else {
            // The offset -(height + measuredHeight) moves the popup from the anchor's bottom until
            // its bottom edge meets the anchor's top.
            popupWindow.showAsDropDown(anchor, width, -(height + measuredHeight), GravityCompat.END);
        }
    }
}
