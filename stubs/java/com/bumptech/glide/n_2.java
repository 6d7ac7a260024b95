package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Stand-in for RequestManager's package-private lifecycle field (d, not public API), as the
 * add-self-to-lifecycle runnable copy in app/task/DispatchRunnable kind 13 reads it.
 */
public class n_2 extends RequestManager {
    public final Lifecycle d;

    public n_2(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
        d = this.lifecycle;
    }
}
