/*
 * A one-method callback carrying a single int; the listener decides what each value means.
 */
package app.dalvitra;

/**
 * DalviTraPanel's state listener: on release, DalviTraDialog reports the arc the finger was
 * released on (-1 for a short click) through onDialogAction.
 */
public interface RecordCallback {
    void onDialogAction(int action);
}
