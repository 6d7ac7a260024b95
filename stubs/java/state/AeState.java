package state;

/**
 * Stand-in for CameraX's CameraCaptureMetaData.AeState (androidx.camera is not served).
 */
public enum AeState {
    UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED
}
