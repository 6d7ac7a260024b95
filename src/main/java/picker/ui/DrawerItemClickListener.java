/*
 * Row click listener that branches on kind. Kind 3 posts the clicked conversation on the default
 * EventBus with the tag the chat tab listens for, then closes the drawer. Every other kind hands
 * position and folder to an album listener. The adapter, position and item are all captured when
 * the row is bound.
 */
package picker.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.DrawerAdapter;
import app.ui.adapter.MultiTypeAdapter;

import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.interfaces.OnAlbumItemClickListener;
import com.quadanix.activity.bean.EventInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * A row click in a list. Kind 3 is the drawer's conversation row: posts the row's conversation as
 * "event_conversation_recieve" (the chat tab switches to it) and closes the drawer. Other kinds are
 * the album list (kind 1): hand the row's position and folder to the album listener that the
 * adapter holds in holders, if any.
 */
public final class DrawerItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final Object item;
    public final int kind;

    public DrawerItemClickListener(RecyclerView.Adapter adapter, int position, Object item, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                EventInfo eventInfo = new EventInfo();
                eventInfo.setTag("event_conversation_recieve");
                eventInfo.setEventInfo(item);
                EventBus.getDefault().post(eventInfo);
                ((DrawerAdapter) adapter).activity.drawerLayout.closeDrawers();
                break;
            default:
                // holders is cast to OnAlbumItemClickListener: a null holders skips the call, and
                // any other type throws.
                OnAlbumItemClickListener listener = (OnAlbumItemClickListener) ((MultiTypeAdapter) adapter).holders;
                if (listener != null) {
                    // Uses the position captured at bind time, not the holder's current adapter
                    // position.
                    listener.onItemClick(position, (LocalMediaFolder) item);
                }
                break;
        }
    }
}
