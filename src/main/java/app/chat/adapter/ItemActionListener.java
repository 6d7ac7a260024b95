/*
 * Callbacks for image rows: delete and retry take the row position, and preview takes the clicked
 * view.
 */
package app.chat.adapter;

import android.view.View;

public interface ItemActionListener {
    void onRetryImage(int position);

    void onPreviewClick(View view);

    void onDeleteImage(int position);
}
