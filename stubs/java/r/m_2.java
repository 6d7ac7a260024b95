package r;

import quirk.Quirk;

/**
 * Stand-in for one CameraX device quirk class (androidx.camera is not served).
 */
public class m_2 implements Quirk {
}
