package a2;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Stand-in for Material's BottomSheetDialog internals (private there): its behavior (b), its
 * sheet container (e) and the edge-to-edge callback in place (i).
 */
public class l_2 extends BottomSheetDialog {
    public BottomSheetBehavior b;
    public View e;
    public k_2 i;

    public l_2(Context context) {
        super(context);
        b = getBehavior();
    }
}
