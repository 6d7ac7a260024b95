/*
 * Callback pair reporting whether requested runtime permissions were granted.
 */
package app.permission;

public interface PermissionListener {

    void onGranted();

    void onDenied();

}
