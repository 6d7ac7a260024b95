package callbacks;

import android.text.TextUtils;

import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.INetworkListener;
import com.network.networkmanager.network.VolleyManager;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.resp.AIInitRespParam;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import app.media.EventSourceClient;
import app.media.SseRetryParams;

/**
 * Listener of an EventSourceClient's own requests: the re-init (AIID 35, data SseRetryParams)
 * that SseListener sends after a 420. A good init stores the new session and reopens the stream
 * once more (no further re-init); a failed one ends the stream's callback with an error.
 */
public final class ResultCallback2 implements INetworkListener {
    public final int kind;
    public final Object target;

    public ResultCallback2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(AIID id, String response) {
    }

    @Override
    public void onError(AIID id, String errorCode, String errorMessage) {
        if (id != null && id.getID() == 35 && id.getData() instanceof SseRetryParams) {
            SseRetryParams params = (SseRetryParams) id.getData();
            if (params.callback != null) {
                params.callback.onError(new IOException("init 失败"), null);
            }
        }
    }

    @Override
    public void onAnalysisResult(AIID id, AIAnalysisResult result) {
        if (id == null || id.getID() != 35 || result == null) {
            return;
        }
        AIInitRespParam init = result.getResult(AIInitRespParam.class);
        SseRetryParams params = (SseRetryParams) id.getData();
        if (init == null || params == null) {
            return;
        }
        if (!TextUtils.isEmpty(init.getmSid()) && !TextUtils.isEmpty(init.getmSK())) {
            VolleyManager.getNetWorkIMP().saveSid(init.getmSid());
            VolleyManager.getNetWorkIMP().makeSessionKey(init.getmSK());
            VolleyManager.getNetWorkIMP().saveVid(init.getmVid());
            MMKV.defaultMMKV().encode("key_data_file_userid", init.getmUserId());
            ((EventSourceClient) target).connect(params.requestId, params.param, params.tag,
                    params.requestBody, params.extraBody, params.callback, false);
        } else if (params.callback != null) {
            params.callback.onError(new IOException("init 错误"), null);
        }
    }
}
