/*
 * Runnable that applies ShareDialog's selectedIndex on the UI thread. Mode 0 animates the tiles,
 * sets their selected flags and centres the chosen tile, while any other mode only centres it,
 * using the index current at run time.
 */
package app.dialog;

public final class ShareDialogTask
implements Runnable{
    public final int mode;
    public final ShareDialog dialog;
    public ShareDialogTask(ShareDialog shareDialog, int i) {
        this.mode = i;
        this.dialog = shareDialog;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                this.dialog.animateSelection();
                this.dialog.updateSelectedState();
                this.dialog.scrollToTemplate(this.dialog.selectedIndex);
                break;
            }
            default: {
                this.dialog.scrollToTemplate(this.dialog.selectedIndex);
                break;
            }
        }
    }

}
