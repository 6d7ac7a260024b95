/* Stand-in for the Tencent COS (object storage) Android SDK, which is not served: members that the app calls only. */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Starts uploading srcPath as bucket/cosPath once the caller has set its listeners. */
    public COSXMLTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        // uploadId is ignored here; the real SDK uses it to resume a multipart upload.
        COSXMLTask task = new COSXMLTask(service, bucket, cosPath, srcPath);
        service.add(task);
        task.start();
        return task;
    }
}
