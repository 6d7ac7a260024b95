/*
 * Starts a new conversation search when the keyboard's search action fires in
 * AIConversionSearchActivity. It reads the trimmed keyword, empties the result list and refreshes
 * the adapter, passes the keyword to requestSearch, and then hides the keyboard.
 */
package app.chat;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quadanix.activity.content.AIConversionSearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final AIConversionSearchActivity activity;

    // 键盘点击"搜索"按钮时调用
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // EditorInfo.IME_ACTION_SEARCH = 3（键盘的"搜索"按钮）
        if (actionId == 3) {

            AIConversionSearchActivity host = this.activity;
            // Trimming means a keyword of only spaces is searched as an empty string.
            String kw = host.searchEdit.getEditText().getText().toString().trim();
            host.messages.clear();
            host.adapter.notifyDataSetChanged();
            AIConversionSearchActivity.requestSearch(host, kw, "", true);

            // If no InputMethodManager is available, the keyboard just stays open.
            InputMethodManager im = (InputMethodManager)this.activity.getSystemService("input_method");
            if (im != null) {
                IBinder token = view.getWindowToken();
                im.hideSoftInputFromWindow(token, 0);
            }

            // Returning true consumes the search action; any other action returns false, so the
            // view's default handling runs.
            return true;
        } else {
            return false;
        }
    }

    public SearchEditorActionListener(AIConversionSearchActivity activity) {
        this.activity = activity;
    }
}
