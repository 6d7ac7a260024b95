package results;

import android.os.Bundle;

/**
 * Stand-in for a library activity-result listener: true when it handled the result.
 */
public interface ResultListener {
    boolean handleResult(int requestCode, int resultCode, Bundle data);
}
