package arrays;

/**
 * Stand-in for a library callback that hands on an int array (PictureSelector's size callback).
 */
public interface IntArrayListener {
    void setIntArray(Object intArray);
}
