package androidx.lifecycle;

/**
 * Stand-in for LiveData's private postValue state (not public API), as the posted-value runnable
 * copy in app/task/DispatchRunnable kind 10 reads it: the data lock (a), the pending value (f_2),
 * its NOT_SET marker (k) and setValue (j).
 */
public class y_2<T> extends MutableLiveData<T> {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f_2 = k;

    @SuppressWarnings("unchecked")
    public void j(Object value) {
        setValue((T) value);
    }
}
