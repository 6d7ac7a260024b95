package proto;

import R3.b_2;

public abstract class ResourceSpansDescriptor {

    /**
     * Built once when the class is first loaded and shared by every user.
     */
    public static final b_2 resourceSpans = b_2.a(1, 10, "resourceSpans");
}
