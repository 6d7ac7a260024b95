/*
 * Singleton that launches a WeChat mini program and answers the pending plugin call. The caller
 * first stores the page's CallbackContext in the static field and then calls openMiniProgram.
 * reply takes that context, clears the field and sends one JSON result. So each stored callback
 * gets at most one answer, and a call with no stored callback sends nothing. Both a missing WeChat
 * and a refused request answer with code "01" and ERROR status.
 */
package pay;

import android.content.Context;

import com.plugin.AIBaseResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

/**
 * Opens a WeChat mini program (the pay page) through the WeChat open SDK and answers the page's
 * openPay call: "00" once WeChat took the request, "01" when WeChat is missing or refused it.
 */
public final class MiniProgramPayHelper {
    /** The page callback of the latest openPay call. */
    public static CallbackContext callbackContext;
    private static MiniProgramPayHelper instance;
    private final IWXAPI api;

    private MiniProgramPayHelper(Context context) {
        // Uses the application context, so the singleton does not keep the first caller's activity
        // alive.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null, true);
    }

    /**
     * Synchronized so two first calls still create one instance; contexts passed on later calls
     * are ignored.
     */
    public static synchronized MiniProgramPayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MiniProgramPayHelper(context);
        }
        return instance;
    }

    /**
     * @param miniprogramType 0 release, 1 test, 2 preview
     * @param appletId        the mini program's original id
     * @param path            the page inside the mini program
     */
    public void openMiniProgram(int miniprogramType, String appletId, String path) {
        if (!api.isWXAppInstalled()) {
            reply(PluginResult.Status.ERROR, new AIBaseResult("01", "wechat not installed", ""));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appletId;
        req.path = path;
        req.miniprogramType = miniprogramType;
        // true only means WeChat accepted the launch request, not that any payment went through.
        if (api.sendReq(req)) {
            reply(PluginResult.Status.OK, new AIBaseResult("00", "open miniprogram success", ""));
        } else {
            reply(PluginResult.Status.ERROR, new AIBaseResult("01", "open miniprogram fail", ""));
        }
    }

    private static void reply(PluginResult.Status status, AIBaseResult result) {
        CallbackContext context = callbackContext;
        // Cleared before sending, so a later reply finds no context and does nothing.
        callbackContext = null;
        if (context != null) {
            context.sendPluginResult(new PluginResult(status, result.toJSONString()));
        }
    }
}
