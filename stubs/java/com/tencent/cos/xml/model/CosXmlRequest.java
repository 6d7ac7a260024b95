/* Stand-in for the Tencent COS (object storage) Android SDK, which is not served: members that the app calls only. */
package com.tencent.cos.xml.model;

/** One upload: the object's bucket and key, and the local file sent. */
public class CosXmlRequest {
    public final String bucket;
    public final String cosPath;
    public final String srcPath;

    public CosXmlRequest(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }
}
