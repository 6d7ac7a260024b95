/*
 * Creates a COS transfer client and starts file uploads with it. The constructor gets credentials
 * from the native interface and builds an HTTPS, accelerated service for a fixed region and
 * bucket. uploadPendingFile sends localPath under objectKey and reports progress through whatever
 * listener the field holds when each callback arrives, while uploadFile sends a given path and
 * name straight to the listener it is given. localPath must be set before uploadPendingFile is
 * called.
 */
package app.media;

import android.app.Activity;

import app.delegate.ArcStateListener;
import app.permission.SharedHelper;
import transfer.TransferStateCallback;

import com.rensabex.AIJniInterface;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

public final class CosUploader {
    public String bucket;
    public String region;
    public final CosXmlService service;
    public final TransferManager transferManager;
    /**
     * Read at each progress callback by ProgressForwarder kind 0; null drops progress.
     */
    public UploadListener listener;
    public String objectKey;
    public String localPath;

    public CosUploader(Activity activity) {
        String secretId = AIJniInterface.getTencentSecretId();
        String secretKey = AIJniInterface.getTencentSecretKey();
        this.bucket = "YOUR_BUCKET-YOUR_APPID";
        this.region = "ap-shanghai";
        this.objectKey = "com_example_obj.png";
        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, 1751481600L, 2067014400L);
        // Acceleration and HTTPS are enabled for every request this service makes.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion(region).setAccelerate(true).isHttps(true).builder();
        this.service = new CosXmlService(activity.getApplicationContext(), serviceConfig, credentialProvider);
        this.transferManager = new TransferManager(service, new TransferConfig.Builder().build());
    }

    public final void uploadPendingFile() {
        // Uses the current localPath and objectKey fields; state changes go to
        // TransferStateCallback kind 14 and the final result to ArcStateListener kind 16.
        COSXMLTask uploadTask = this.transferManager.upload(this.bucket, this.objectKey, localPath, null);
        uploadTask.setTransferStateListener(new TransferStateCallback(14));
        uploadTask.setCosXmlProgressListener(new ProgressForwarder(0, this));
        uploadTask.setCosXmlResultListener(new ArcStateListener(16, this));
    }

    public final void uploadFile(String path, String fileName, UploadListener uploadListener) {
        // fileName becomes the object key in the bucket and path is the local file; progress and
        // result both go to uploadListener.
        COSXMLTask uploadTask = this.transferManager.upload(this.bucket, fileName, path, "");
        uploadTask.setTransferStateListener(new SharedHelper());
        uploadTask.setCosXmlProgressListener(new ProgressForwarder(1, uploadListener));
        uploadTask.setCosXmlResultListener(new I2.b_2(15, uploadListener));
    }
}
