package widget;

/**
 * Stand-in for the record panel dialog's action callback (DalviTraDialog's buttons, ArcStateListener
 * kind 28): -1 / 1 dismiss, 2 stops, 0 / 3 start.
 */
public interface ActionListener {
    void onDialogAction(int action);
}
