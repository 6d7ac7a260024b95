/*
 * Builds the interceptor list once, when the class loads. Two specific brand and model pairs,
 * matched ignoring case, get an extra interceptor ahead of the default one, and every device gets
 * the default. The finished list is wrapped in a Quirks and kept in interceptors.
 */
package platform.interceptor;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import quirk.Quirk;
import quirks.Quirks;

public abstract class Interceptors {

    public static final Quirks interceptors;

    static {
        List<Quirk> list = new ArrayList<>();

        // Extra entry only for these two Huawei/Honor models
        if ("HUAWEI".equalsIgnoreCase(Build.BRAND) && "SNE-LX1".equalsIgnoreCase(Build.MODEL) || "HONOR".equalsIgnoreCase(Build.BRAND) && "STK-LX1".equalsIgnoreCase(Build.MODEL)) {
            list.add(new HuaweiInterceptor());
        }

        list.add(new DefaultInterceptor());
        interceptors = new Quirks(list);
    }
}
