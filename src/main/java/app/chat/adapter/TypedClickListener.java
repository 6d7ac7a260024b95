/*
 * Sends a click to one of two kinds of target, chosen by a type code. Types 0 and 1 treat the
 * target as an UploadImageViewHolder and call the delete or retry callback on its adapter's host
 * for the stored position. Any other type treats the target as a ShareDialog and selects the
 * template at that position. That updates the dialog's background, text color, selection state and
 * scroll.
 */
package app.chat.adapter;

import android.view.View;

import com.quadanix.R;

import app.dialog.ShareDialog;

public final class TypedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final int position;

    /**
     * The arguments come as position, type, target, which is a different order from the fields.
     */
    public TypedClickListener(int position, int type, Object target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((ItemActionListener) ((UploadImageViewHolder) this.target).callbacks.host).onDeleteImage(this.position);
                return;
            case 1:
                ((ItemActionListener) ((UploadImageViewHolder) this.target).callbacks.host).onRetryImage(this.position);
                return;
            default:
                ShareDialog shareDialog = (ShareDialog) this.target;
                int i = this.position;
                // The index is stored first so the three calls after the branches see the new
                // selection. Indices 0 to 3 each set their own background image and the same dark
                // text color; any other index only stores the index and runs those three calls.
                shareDialog.selectedIndex = i;
                if (i == 0) {
                    shareDialog.descView.setTextColor(shareDialog.getContext().getColor(R.color.black_3F304B));
                    shareDialog.templateBg.setImageResource(R.mipmap.share_1);
                } else if (i == 1) {
                    shareDialog.templateBg.setImageResource(R.mipmap.share_2);
                    shareDialog.descView.setTextColor(shareDialog.getContext().getColor(R.color.black_3F304B));
                } else if (i == 2) {
                    shareDialog.templateBg.setImageResource(R.mipmap.share_3);
                    shareDialog.descView.setTextColor(shareDialog.getContext().getColor(R.color.black_3F304B));
                } else if (i == 3) {
                    shareDialog.templateBg.setImageResource(R.mipmap.share_4);
                    shareDialog.descView.setTextColor(shareDialog.getContext().getColor(R.color.black_3F304B));
                }
                shareDialog.animateSelection();
                shareDialog.updateSelectedState();
                shareDialog.scrollToTemplate(i);
                return;
        }
    }
}
