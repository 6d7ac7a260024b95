package quirk;

/**
 * Stand-in for CameraX's Quirk (androidx.camera.core.impl, not served): the marker type of one
 * device workaround.
 */
public interface Quirk {
}
