/* Stand-in for the Tencent COS (object storage) Android SDK, which is not served: members that the app calls only. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** Where the stored object can be fetched. */
    public String accessUrl;
    /** The storage server's HTTP status. */
    public int httpCode;

    public String printResult() {
        return httpCode + " " + accessUrl;
    }
}
