/* Stand-in for the Tencent COS (object storage) Android SDK, which is not served: members that the app calls only. */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlBaseService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One upload: an HTTP PUT of the file to the configured endpoint on a worker thread, reporting
 * state, progress and the result to the listeners (from that thread, as the SDK does).
 */
public class COSXMLTask {
    private final CosXmlBaseService service;
    private final CosXmlRequest request;
    private volatile TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    COSXMLTask(CosXmlBaseService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath, srcPath);
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    void start() {
        // The caller sets its listeners right after upload() returns, on this same thread.
        Runnable begin = () -> new Thread(this::run, "cos-upload").start();
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(begin);
        } else {
            begin.run();
        }
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    private void state(TransferState state) {
        TransferStateListener l = stateListener;
        if (l != null && !cancelled) {
            l.onStateChanged(state);
        }
    }

    private void run() {
        state(TransferState.IN_PROGRESS);
        ShortTimeCredentialProvider credentials = service.credentialProvider;
        long now = System.currentTimeMillis() / 1000;
        if (now < credentials.startTime || now > credentials.expiredTime) {
            fail(null, new CosXmlServiceException("AccessDenied", "Request has expired"));
            return;
        }
        String url = service.config.endpoint() + request.bucket + "/" + request.cosPath;
        File file = new File(request.srcPath);
        try (InputStream in = new FileInputStream(file)) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            // The whole file goes out in one PUT whatever its size, whereas the real
            // TransferManager switches to a multipart upload for files above its slice threshold.
            c.setFixedLengthStreamingMode(file.length());
            // Only the secret id and the key time are sent and secretKey is never used, whereas
            // the real SDK signs each request with the secret key (q-signature and the other
            // signature fields), so a real COS server would refuse this header.
            c.setRequestProperty("Authorization",
                    "q-ak=" + credentials.secretId + "&q-key-time=" + credentials.startTime + ";" + credentials.expiredTime);
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[16 * 1024];
            try (OutputStream out = c.getOutputStream()) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    CosXmlProgressListener p = progressListener;
                    if (p != null && !cancelled) {
                        p.onProgress(sent, total);
                    }
                }
            }
            int code = c.getResponseCode();
            if (code / 100 != 2) {
                fail(null, new CosXmlServiceException(String.valueOf(code), c.getResponseMessage()));
                return;
            }
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = url;
            result.httpCode = code;
            state(TransferState.COMPLETED);
            CosXmlResultListener l = resultListener;
            if (l != null && !cancelled) {
                l.onSuccess(request, result);
            }
        } catch (Exception e) {
            fail(new CosXmlClientException(10000, String.valueOf(e.getMessage()), e), null);
        }
    }

    private void fail(CosXmlClientException clientException, CosXmlServiceException serviceException) {
        if (cancelled) {
            return;
        }
        state(TransferState.FAILED);
        CosXmlResultListener l = resultListener;
        if (l != null) {
            l.onFail(request, clientException, serviceException);
        }
    }
}
