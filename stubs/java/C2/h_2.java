package C2;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectorConfig;

/**
 * Stand-in for PictureSelector's selector fragment (its config is protected there): f_2 is the
 * selector config whose image engine pauses and resumes loading.
 */
public class h_2 extends Fragment {
    public SelectorConfig f_2;
}
