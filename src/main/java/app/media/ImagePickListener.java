/*
 * Callbacks from the pickers: one delivers a chosen image's Uri, the other asks for user guidance
 * when permission is missing.
 */
package app.media;

import android.net.Uri;

public interface ImagePickListener {
    void needGuideWhenNoPermission();

    void onImagePicked(Uri uri);
}
