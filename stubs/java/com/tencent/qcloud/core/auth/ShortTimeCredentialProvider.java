/* Stand-in for the Tencent COS (object storage) Android SDK's credential provider, which is not served. */
package com.tencent.qcloud.core.auth;

/** A secret id / key pair valid between two epoch-second bounds. */
public class ShortTimeCredentialProvider {
    public final String secretId;
    public final String secretKey;
    public final long startTime;
    public final long expiredTime;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }
}
