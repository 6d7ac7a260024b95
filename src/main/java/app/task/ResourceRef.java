package app.task;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a held resource that also keeps the resource's key and marked flag. */
public final class ResourceRef extends WeakReference {
  public final Key key;
  public final boolean marked;

  public Resource listener;

  public ResourceRef(
          Key key,
          HeldResource referent,
          ReferenceQueue queue) {
    // The key and the marked flag are kept here so they are still readable after the referent is
    // collected. A null key fails at construction.
    super(referent, queue);
    Preconditions.checkNotNull(key, "Argument must not be null");
    this.key = key;
    this.marked = referent.marked;
  }
}
