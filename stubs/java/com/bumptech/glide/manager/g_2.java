package com.bumptech.glide.manager;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for Glide's FrameWaiter (package-private there): registers itself with an activity
 * to wait for its first frame.
 */
public interface g_2 {
    void f(FragmentActivity activity);
}
