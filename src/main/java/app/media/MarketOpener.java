/*
 * Opens the app's page in an app store chosen by a lowercase substring match on the device brand,
 * falling back to the standard market scheme with the default store package.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class MarketOpener {
    public final Context context;

    public MarketOpener(Context context) {
        this.context = context;
    }

    public static void openMarket(Context context) {
        String packageName = context.getPackageName();
        String lowerCase = Build.BRAND.toLowerCase();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity.
        intent.addFlags(268435456);
        try {
            // Checks run in order and the first matching brand wins; each branch sets both a
            // vendor URI scheme and that store's package, so only that app may handle the intent.
            if (lowerCase.contains("huawei") || lowerCase.contains("honor")) {
                intent.setData(Uri.parse("appmarket://details?id=" + packageName));
                intent.setPackage("com.huawei.appmarket");
            } else if (lowerCase.contains("xiaomi") || lowerCase.contains("redmi")) {
                intent.setData(Uri.parse("mimarket://details?id=" + packageName));
                intent.setPackage("com.xiaomi.market");
            } else if (lowerCase.contains("oppo")) {
                // This branch passes the package as packagename instead of id.
                intent.setData(Uri.parse("oppomarket://details?packagename=" + packageName));
                intent.setPackage("com.heytap.market");
            } else if (lowerCase.contains("vivo")) {
                intent.setData(Uri.parse("vivomarket://details?id=" + packageName));
                intent.setPackage("com.bbk.appstore");
                intent.addFlags(268435456);
            } else if (lowerCase.contains("samsung")) {
                intent.setData(Uri.parse("samsungapps://ProductDetail/" + packageName));
                intent.setPackage("com.sec.android.app.samsungapps");
            } else {
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setPackage("com.android.vending");
            }
            // If the chosen store app is missing, startActivity throws, the catch swallows it, and
            // no other store is tried.
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
