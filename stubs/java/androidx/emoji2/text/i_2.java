package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for emoji2's background loader callback (not public API), as
 * app/dispatch/DispatchRunnable kind 2 hands it to the default config's metadata loader: a
 * failure goes to the caller's callback (d_2.H); either way the loading executor is shut down.
 */
public class i_2 extends EmojiCompat.MetadataRepoLoaderCallback {
    public final com.bumptech.glide.d_2 callback;
    public final ThreadPoolExecutor executor;

    public i_2(com.bumptech.glide.d_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    /** Loads config's metadata (its protected loader) with this callback. */
    public void load(EmojiCompat.Config config) {
        config.getMetadataRepoLoader().load(this);
    }

    @Override
    public void onLoaded(MetadataRepo metadataRepo) {
        // The repo is dropped here; emoji2's callback passes it to the caller's onLoaded before
        // shutdown.
        executor.shutdown();
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.H(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
