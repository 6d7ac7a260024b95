package L1;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

/**
 * Stand-in for Glide's ResourceRecycler callback (package-private in the served library): a
 * message 1 carries a resource to recycle on the main thread.
 */
public final class f implements Handler.Callback {
    public final int kind;
    public final Object owner;

    public f(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            ((Resource) message.obj).recycle();
            return true;
        }
        return false;
    }
}
