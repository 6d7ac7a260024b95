package app.bridge;

import android.content.Context;

import app.compat.MultiTaskHandler;

import java.util.LinkedHashSet;

import session.CameraRepositoryException;
import session.CameraException;

/**
 * Only a CameraException is wrapped here; other exceptions thrown by the MultiTaskHandler
 * constructor pass through to the caller unchanged.
 */
public final class BridgeFactory {
    /**
     * Creates a {@link MultiTaskHandler}. A {@link CameraException} thrown while creating it
     * is rethrown wrapped in a {@link CameraRepositoryException}.
     */
    public static MultiTaskHandler create(
            Context context,
            Object cameraProvider,
            LinkedHashSet availableCamerasLimit
    ) throws CameraRepositoryException {
        try {
            return new MultiTaskHandler(context, cameraProvider, availableCamerasLimit);
        } catch (CameraException e) {
            throw new CameraRepositoryException(e);
        }
    }
}
