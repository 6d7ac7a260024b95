/*
 * Static helpers for Android screens. They turn a flat JSON object into a Bundle of strings,
 * append JSON key-value pairs to a URL query, convert dp to pixels, read the status bar height and
 * set status bar flags. The methods share no state, so they can be called in any order.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class AppUtils {

    private static final Pattern CLEAN_PATTERN = Pattern.compile("[,.!?;:\\uFF0C\\u3002\\uFF01\\uFF1F\\uFF1B\\uFF1A\\n\\r]");

    /**
     * Null or unparsable input gives an empty Bundle. Each value is stored as a string, because
     * getString turns numbers, booleans and nested objects into their text.
     */
    public static Bundle jsonToBundle(String json) {
        Bundle bundle = new Bundle();
        if(json == null){
            return bundle;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
				Object value = jsonObject.getString(key);
				bundle.putString(key,(String) value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Example with {"a":"1","b":"2"}: on /p it gives /p?a=1&b=2, on /p?q=0 it gives
     * /p?q=0&a=1&b=2, and on /p?q=0& it gives the same. If the JSON fails to parse, the '?' added
     * below is still part of the returned string.
     */
    public static String appendQueryParams(String queryParams, String urlString) {
        if (queryParams == null || urlString == null) return urlString;
        StringBuilder urlBuilder = new StringBuilder(urlString);
        if(!(urlString.contains("?") || urlString.endsWith("?"))){
            urlBuilder.append("?");
        }
        try {
            JSONObject jsonObject = new JSONObject(queryParams);
            Iterator<String> keys = jsonObject.keys();
            int index = 0;
            // A URL that already carries a query gets a '&' before the first new parameter.
            boolean needsSeparator = !(urlBuilder.charAt(urlBuilder.length() - 1) == '?' || urlString.endsWith("&"));
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                if(index > 0 || needsSeparator){
                    urlBuilder.append("&");
                }
                urlBuilder.append(key).append("=").append(value);
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlBuilder.toString();
    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 is 27.5, plus 0.5 gives 28 px.
     */
    public static int dpToPx(Context activity, int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + .5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Returns 0 when the platform defines no status_bar_height dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    // 9216 = LAYOUT_FULLSCREEN | LIGHT_STATUS_BAR, 1280 = LAYOUT_FULLSCREEN | LAYOUT_STABLE
    public static void setStatusBarStyle(Activity activity, boolean darkMode) {
        View decorView = activity.getWindow().getDecorView();
        // darkMode true adds the light-status-bar flag, which makes the platform draw dark status
        // bar icons. Both choices keep the layout drawn under the status bar.
        if (darkMode) {
            decorView.setSystemUiVisibility(9216);
        } else {
            decorView.setSystemUiVisibility(1280);
        }
    }
}
