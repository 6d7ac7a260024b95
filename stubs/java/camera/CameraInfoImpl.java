package camera;

import android.content.Context;

import device.CameraProvider;
import stats.ChatStatistics;

/**
 * Stand-in for CameraX's Camera2 camera info (androidx.camera is not served): one camera id and
 * what it was made with.
 */
public class CameraInfoImpl {
    public final Context context;
    public final String cameraId;
    public final CameraProvider provider;
    public final ChatStatistics statistics;

    public CameraInfoImpl(Context context, String cameraId, CameraProvider provider, ChatStatistics statistics) {
        this.context = context;
        this.cameraId = cameraId;
        this.provider = provider;
        this.statistics = statistics;
    }
}
