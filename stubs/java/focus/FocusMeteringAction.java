package focus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX's FocusMeteringAction (androidx.camera is not served): the AF, AE and AWB
 * metering regions and the auto-cancel duration in milliseconds.
 */
public class FocusMeteringAction {
    public final List afPoints = new ArrayList();
    public final List aePoints = new ArrayList();
    public final List awbPoints = new ArrayList();
    public long autoCancelDuration = 5000L;
}
