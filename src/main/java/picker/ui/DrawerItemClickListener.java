package picker.ui;

import android.view.View;

import app.ui.adapter.MultiTypeAdapter;

import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.interfaces.OnAlbumItemClickListener;

/**
 * A row click in the album list (kind 1): hands the row's position and folder to the album
 * listener that the adapter holds in holders, if any.
 */
public final class DrawerItemClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final int position;
    public final Object item;
    public final int kind;

    public DrawerItemClickListener(MultiTypeAdapter adapter, int position, Object item, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        OnAlbumItemClickListener listener = (OnAlbumItemClickListener) adapter.holders;
        if (listener != null) {
            listener.onItemClick(position, (LocalMediaFolder) item);
        }
    }
}
