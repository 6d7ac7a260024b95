/*
 * Cordova plugin that runs one-shot HTTP requests and server-sent event streams for the web page.
 * execute dispatches by action name to sendMessage, sendSSEMessage or disConnect. sendMessage tags
 * each request with an AIID that carries a running index and stores the CallbackContext under that
 * index. AINetworkProxy later calls onResult or onError through INetworkListener, and those
 * methods look up the context, send the final result and remove the entry. Each SSE stream gets
 * the name "SSE_INDEX" plus a counter, and that name is returned to the page first so it can later
 * cancel the stream through disConnectSSE.
 */
package com.plugin;

import android.text.TextUtils;

import com.alsanix.AIGsonGetter;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.INetworkListener;
import com.network.networkmanager.network.VolleyManager;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIGetReqParam;
import com.network.networkmanager.network.model.req.AIRequest;

import app.media.EventSourceClient;
import app.media.ResponseCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Response;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class AISendMsgPlugin extends AIBaseCordovaPlugin implements INetworkListener {
    /**
     * Action names are compared case-sensitively in execute.
     */
    public static  String ACTION_HTTP_SEND_MESSAGE = "sendMessage";
    public static  String ACTION_HTTP_SEND_SSEMESSAGE = "sendSSEMessage";
    public static  String ACTION_HTTP_DISCONNECT_SSE = "disConnectSSE";

    /**
     * Holds every open SSE connection by name; disConnect cancels one or all of them, and
     * onDestroy cancels all.
     */
    private EventSourceClient mAISSEManager;
    private AINetworkProxy mProxy;

    /**
     * Counter for plain HTTP requests, whose string value is the AIID data and the key in
     * mContextHashMap; because of the post-increment, the first request gets "0".
     */
    private int mHTTPIndex = 0;
    /**
     * Separate counter for stream names, so the first stream is named SSE_INDEX0.
     */
    private int mHTTPSSEIndex = 0;

    /**
     * Pending HTTP callbacks keyed by request index; an entry is removed when onResult or onError
     * delivers its final result.
     */
    private HashMap<String,CallbackContext> mContextHashMap = new HashMap<>();

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
        // Both clients are built from the application context rather than the activity.
        mAISSEManager = new EventSourceClient(cordova.getContext().getApplicationContext());
        mProxy = new AINetworkProxy(VolleyManager.getRequestQueue(cordova.getContext().getApplicationContext(), null, null, null), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAISSEManager != null) {
            // Stops all SSE streams and all pending HTTP requests when the plugin is destroyed.
            mAISSEManager.cancelAll();
        }
        if (mProxy != null) {
            mProxy.cancelAllRequest();
        }

    }


    /**
     * Cancels the named stream when args[0] has a non-empty sseIndex and every stream otherwise;
     * the callbackContext is never answered, and exceptions are swallowed.
     */
    private void disConnect(CordovaArgs args, final CallbackContext callbackContext){
        try {
            JSONObject jsonObject = args.getJSONObject(0);
            String sseIndex = null;
            if(jsonObject.has("sseIndex")){
                sseIndex =jsonObject.getString("sseIndex");
            }

            if(!TextUtils.isEmpty(sseIndex)) {
                mAISSEManager.cancel(sseIndex);
            }else{
                mAISSEManager.cancelAll();
            }

        }catch (Exception e){

        }
    }

    private void sendMessage(CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        JSONObject jsonObject = args.getJSONObject(0);
        if(jsonObject ==null){
            AIBaseResult baseResult = new AIBaseResult("01","bad params","");
            this.setResult(callbackContext, PluginResult.Status.ERROR , baseResult.toJSONString());
            return;
        }
        String method = null;

        if(jsonObject.has("method")){
             method = jsonObject.getString("method");
        }

        String url = null;
        if(jsonObject.has("url")){
            url = jsonObject.getString("url");
        }
        // url and method are both required; if either is missing the page gets an ERROR result
        // with code "01", and no request is sent.
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(method)){
            //返回错误参数
            AIBaseResult baseResult = new AIBaseResult("01","bad params","");
            this.setResult(callbackContext, PluginResult.Status.ERROR , baseResult.toJSONString());
            return;
        }

        String encrypt = null;
        if(jsonObject.has("encrypt")){
            encrypt = jsonObject.getString("encrypt");
        }

        // needInit defaults to "1" when absent, and only the exact value "1" makes needInitValue
        // true.
        String needInit = "1";
        if(jsonObject.has("needInit")){
            needInit = jsonObject.getString("needInit");
        }

        boolean needInitValue = "1".equals(needInit);


        JSONObject paramObject = new JSONObject();
        if (jsonObject.has("param")) {
            paramObject = jsonObject.getJSONObject("param");
        }

        JSONObject head = null;
        if(jsonObject.has("head")){
            head = jsonObject.getJSONObject("head");
        }

        // AIID id 1000 marks requests from this plugin, and onResult and onError ignore every
        // other id; the data is the index as a string, so the third request carries "2".
        AIID aiid = new AIID(1000, String.valueOf(mHTTPIndex++));
        if(head !=null){
            Iterator<String> keys = head.keys();
            HashMap<String,String> extraHead = new HashMap<>();
            while (keys.hasNext()){
                String key = keys.next();
                // Header values of any JSON type are turned into strings, so the number 5 becomes
                // "5".
                Object vlaue = head.get(key);
                if(vlaue!=null) {
                    extraHead.put(key,vlaue.toString());
                }
            }
            aiid.setExtraHeads(extraHead);
        }
        // The callback is stored before the request is dispatched, so the listener methods can
        // find it.
        mContextHashMap.put(String.valueOf(aiid.getData()), callbackContext);
        // Any method other than GET, including PUT or DELETE, is sent as a POST with param
        // serialised as the body.
        if("GET".equalsIgnoreCase(method)){

            AIRequest<AIGetReqParam> aiRequest = null;
            if(paramObject!=null){
                // GET params are converted to a HashMap through Gson and wrapped with a 30,000 ms
                // timeout.
                HashMap hashMap = AIGsonGetter.get().fromJson(paramObject.toString(), HashMap.class);
                AIGetReqParam aiGetReqParam = new AIGetReqParam(hashMap,30_000);
                 aiRequest =  new AIRequest<>("",aiGetReqParam);
            }
            // encrypt equal to "1" selects Encrypt.VID; any other value, or none at all, selects
            // NONE.
            mProxy.sendGetMessage(aiid, url, "1".equals(encrypt) ? EncryptValue.Encrypt.VID : EncryptValue.Encrypt.NONE,needInitValue, aiRequest,null);

        }else{
            mProxy.sendPostMessage(aiid, url, "1".equals(encrypt) ? EncryptValue.Encrypt.VID : EncryptValue.Encrypt.NONE,needInitValue, paramObject.toString(), 30_000,null);

        }

        String object = "";
        AIBaseResult baseResult = new AIBaseResult("02","no result",object);
        // This interim NO_RESULT reply passes true, while onResult and onError pass false with the
        // final answer for the same callback.
        this.setResult(callbackContext, PluginResult.Status.NO_RESULT , baseResult.toJSONString(), true);


    }

    /**
     * Opens a stream and answers at once with an "init" event that carries its name. Every later
     * event reuses the same callbackContext and carries sseIndex and an action of message,
     * connect, complete or error. Exceptions are swallowed, and in that case the page gets no
     * reply.
     */
    private void sendSSEMessage(CordovaArgs args, final CallbackContext callbackContext){
        try {

            JSONObject jsonObject = args.getJSONObject(0);
            String method = null;
            if(jsonObject.has("method")){
                method = jsonObject.getString("method");
            }
            String url = null;
            if(jsonObject.has("url")){
                url = jsonObject.getString("url");
            }
            JSONObject paramObject = new JSONObject();
            if(jsonObject.has("param")){
                paramObject = jsonObject.getJSONObject("param");
            }
            JSONObject head = null;
            if(jsonObject.has("head")){
                head = jsonObject.getJSONObject("head");
            }
            int index = mHTTPSSEIndex++;
            String onlyName = "SSE_INDEX"+String.valueOf(index);

            mAISSEManager.connect(onlyName, method, url, paramObject, head, new ResponseCallback() {
                @Override
                public void onMessage(String id, String text) {
                    // Message and connect events pass true, like the init reply; complete and
                    // error pass false because they end the stream.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("sseIndex",onlyName);
                        object.put("action","message");
                        object.put("data",text);

                        AIBaseResult baseResult = new AIBaseResult("00","onMessage",object);
                        setResult(callbackContext, PluginResult.Status.OK, baseResult.toJSONString(),true);
                    }catch (Exception e){

                    }
                }

                @Override
                public void onConnect() {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("sseIndex",onlyName);
                        object.put("action","connect");

                        AIBaseResult baseResult = new AIBaseResult("00","onConnect",object);
                        setResult(callbackContext, PluginResult.Status.OK, baseResult.toJSONString(),true);
                    }catch (Exception e){

                    }
                }

                @Override
                public void onClosed() {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("sseIndex",onlyName);
                        object.put("action","complete");

                        AIBaseResult baseResult = new AIBaseResult("00","complete",object);
                        setResult(callbackContext, PluginResult.Status.OK, baseResult.toJSONString(),false);
                    }catch (Exception e){

                    }
                }

                @Override
                public void onError(IOException e, Response response) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("sseIndex",onlyName);
                        object.put("action","error");
                        // Without a response (no connection) the error is a network error.
                        object.put("isNetworkError",response != null && response.code()==200?"0":"1");
                        // Without a response the code is "01" and the message comes from the
                        // exception, or is empty when there is no exception either.
                        String code = response != null ? String.valueOf(response.code()) : "01";
                        String msg = response != null ? response.message() : (e != null ? e.getMessage() : "");

                        AIBaseResult baseResult = new AIBaseResult(code,msg,object);
                        setResult(callbackContext, PluginResult.Status.ERROR, baseResult.toJSONString(),false);
                    }catch (Exception e2){

                    }
                }
            },true);

            // Returns the stream name so the page can pass it as sseIndex to disConnectSSE.
            JSONObject sseindex = new JSONObject();
            sseindex.put("sseIndex",onlyName);
            sseindex.put("action","init");
            AIBaseResult baseResult = new AIBaseResult("00","back SSE INDEX",sseindex);
            this.setResult(callbackContext, PluginResult.Status.OK , baseResult.toJSONString(), true);


        }catch (Exception e){

        }

    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if (ACTION_HTTP_SEND_MESSAGE.equals(action)) {

            this.sendMessage(args, callbackContext);
            return true;

        } else if (ACTION_HTTP_SEND_SSEMESSAGE.equals(action)) {

            this.sendSSEMessage(args, callbackContext);
            return true;

        }else if(ACTION_HTTP_DISCONNECT_SSE.equals(action)){

            this.disConnect(args, callbackContext);
            return true;

        }

        // Actions not handled here are passed to the base plugin's execute.
        return super.execute(action, args, callbackContext);
    }




    /**
     * Empty: the page is answered only from onResult and onError.
     */
    @Override
    public void onAnalysisResult(AIID id, AIAnalysisResult aiAnalysisResult) {

    }

    @Override
    public void onError(AIID id, String errorCode, String msg) {
        // Handles only ids created by sendMessage; the error is wrapped in AIBaseResult with the
        // given code and message, and the entry is removed, so a later answer for the same index
        // is ignored.
        if(id.getID()==1000){
            Object data = id.getData();
            if(data instanceof String){
                String str = (String) data;
                CallbackContext callbackContext = mContextHashMap.get(str);
                if(callbackContext!=null){
                    try {
                        AIBaseResult baseResult = new AIBaseResult(errorCode,msg,"");
                        this.setResult(callbackContext, PluginResult.Status.ERROR , baseResult.toJSONString(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mContextHashMap.remove(str);
                }

            }
        }
    }

    @Override
    public void onResult(AIID id, String data) {

        if(id.getID()==1000){
            Object datas = id.getData();
            if(datas instanceof String){
                String str = (String) datas;
                CallbackContext callbackContext = mContextHashMap.get(str);
                if(callbackContext!=null){
                    // The raw response text goes to the page unchanged, not wrapped in
                    // AIBaseResult as errors are.
                    this.setResult(callbackContext, PluginResult.Status.OK , data, false);
                    mContextHashMap.remove(str);
                }

            }
        }
    }
}
