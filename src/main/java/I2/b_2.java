/*
 * Adapts the COS SDK's result callbacks to an app UploadListener. A success is forwarded with its
 * request and result; a failure is forwarded with only its two exceptions.
 */
package I2;

import app.media.UploadListener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

/** COS result listener; kind 15 hands an upload's result to the listener given with the file. */
public final class b_2 implements CosXmlResultListener {
    public final int kind;
    /**
     * Must be an UploadListener. Both callbacks cast it without a check, so any other object
     * throws ClassCastException on the first result.
     */
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
        ((UploadListener) target).onSuccess(request, result);
    }

    /**
     * The request is not passed on here, so the listener cannot tell from this call which request
     * failed.
     */
    @Override
    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        ((UploadListener) target).onFail(clientException, serviceException);
    }
}
