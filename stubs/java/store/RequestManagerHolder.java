package store;

import com.bumptech.glide.RequestManager;

/**
 * Stand-in for Markwon's GlideImagesPlugin store (an anonymous GlideStore there): the Glide
 * RequestManager that loads and clears the images.
 */
public class RequestManagerHolder {
    public final RequestManager requestManager;

    public RequestManagerHolder(RequestManager requestManager) {
        this.requestManager = requestManager;
    }
}
