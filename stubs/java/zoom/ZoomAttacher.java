package zoom;

import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView's attacher (its zoom state is private there): the base and the user's
 * (supp) matrix of an image view, the largest scale, and applying them to the view.
 */
public class ZoomAttacher {
    public final ImageView imageView;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public float maxScale = 3.0f;

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void applyMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }
}
