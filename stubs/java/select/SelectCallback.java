package select;

import java.util.ArrayList;

/**
 * Stand-in for the picker's result callback as the chat tab's image pick role takes it.
 */
public interface SelectCallback {
    void onResult(ArrayList result);
}
