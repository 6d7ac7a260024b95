package C2;

/**
 * Stand-in for PictureSelector's load-more request (a library internal): a() loads the next page.
 */
public interface m_2 {
    void a();
}
