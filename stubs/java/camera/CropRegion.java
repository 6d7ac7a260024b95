package camera;

import android.graphics.Rect;

/** Stand-in for CameraX's zoom crop region (androidx.camera is not served): the sensor crop rectangle. */
public class CropRegion {
    public final Rect cropRect;

    public CropRegion(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public Rect getCropRect() {
        return cropRect;
    }
}
