/*
 * Deferred task for a MediaGridFragment. Kind 0 scrolls the grid to the saved scrollPosition and
 * records that position as the last visible one, while other kinds call runPending.
 */
package picker.ui;

public final class ScrollRunnable
    implements Runnable {

    public final int kind;
    public final MediaGridFragment target;

    public ScrollRunnable(MediaGridFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MediaGridFragment fragment = this.target;
                fragment.recyclerView.scrollToPosition(fragment.scrollPosition);
                fragment.recyclerView.setLastVisiblePosition(fragment.scrollPosition);
                break;
            default:
                this.target.runPending();
                break;
        }
    }
}
