package C2;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for PictureSelector's preview fragment internals (private there): G hands it the
 * measured size of the media it previews.
 */
public class u_2 extends Fragment {
    public int[] mediaSize;

    public static void G(u_2 fragment, int[] size) {
        fragment.mediaSize = size;
    }
}
