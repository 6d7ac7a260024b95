package E2;

/**
 * Stand-in for PictureSelector's preloading list (a library internal): g is the request that loads
 * the next page when the list nears its end.
 */
public class o_2 {
    public C2.m_2 g;
}
