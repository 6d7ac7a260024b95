package y2;

/**
 * Stand-in for PictureSelector camerax's click listener (not served): a plain click callback.
 */
public interface e {
    void onClick();
}
