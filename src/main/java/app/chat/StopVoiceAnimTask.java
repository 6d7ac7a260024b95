/*
 * Stops a running frame animation on an image view and puts back the static voice icon. All three
 * mode branches run identical steps, so the mode value does not change the result. A view that is
 * not an ImageView, or a drawable that is not an AnimationDrawable, is left as it is, so the task
 * is a no-op unless an animation drawable is actually set.
 */
package app.chat;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.quadanix.R;

public final class StopVoiceAnimTask implements Runnable {
    public final int mode;
    public final View view;

    public StopVoiceAnimTask(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                View targetView = this.view;
                // The instanceof test stands in for a null check, since null is never an instance
                // of ImageView.
                if (targetView instanceof ImageView) {
                    ImageView iv = (ImageView) targetView;
                    Drawable d = iv.getDrawable();
                    if (d instanceof AnimationDrawable) {
                        ((AnimationDrawable) d).stop();
                        // stop() halts the old drawable's frame animation first; setImageResource
                        // then swaps in the static icon.
                        iv.setImageResource(R.mipmap.voice);
                    }
                }
                return;
            }
            case 1: {
                View targetView = this.view;
                if (targetView instanceof ImageView) {
                    ImageView iv = (ImageView) targetView;
                    Drawable d = iv.getDrawable();
                    if (d instanceof AnimationDrawable) {
                        ((AnimationDrawable) d).stop();
                        iv.setImageResource(R.mipmap.voice);
                    }
                }
                return;
            }
            default: {
                View targetView = this.view;
                if (targetView instanceof ImageView) {
                    ImageView iv = (ImageView) targetView;
                    Drawable d = iv.getDrawable();
                    if (d instanceof AnimationDrawable) {
                        ((AnimationDrawable) d).stop();
                        iv.setImageResource(R.mipmap.voice);
                    }
                }
                return;
            }
        }
    }
}
