package app.task;

import app.util.Checks;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a held resource that also keeps the resource's key and marked flag. */
public final class ResourceRef extends WeakReference {
  public final ResourceKey key;
  public final boolean marked;

  public ResourceListener listener;

  public ResourceRef(
          ResourceKey key,
          HeldResource referent,
          ReferenceQueue queue) {
    // The key and the marked flag are kept here so they are still readable after the referent is
    // collected. A null key fails at construction.
    super(referent, queue);
    Checks.checkNotNull(key, "Argument must not be null");
    this.key = key;
    this.marked = referent.marked;
  }
}
