package state;

/**
 * Stand-in for CameraX's CameraCaptureMetaData.AwbState (androidx.camera is not served).
 */
public enum AwbState {
    UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED
}
