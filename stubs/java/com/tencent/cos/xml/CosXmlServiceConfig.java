/* Stand-in for the Tencent COS (object storage) Android SDK, which is not served: members that the app calls only. */
package com.tencent.cos.xml;

/**
 * Where uploads go. The stand-in sends them to the storage endpoint named by the system property
 * cos.endpoint (default https://www.service.example/cos/, the app's backend host), as
 * ENDPOINT + bucket + "/" + key; region, acceleration and the scheme are kept as given.
 */
public class CosXmlServiceConfig {
    public final String region;
    public final boolean accelerate;
    public final boolean https;

    CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.accelerate = builder.accelerate;
        this.https = builder.https;
    }

    public String endpoint() {
        return System.getProperty("cos.endpoint", "https://www.service.example/cos/");
    }

    public static class Builder {
        String region;
        boolean accelerate;
        boolean https = true;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setAccelerate(boolean accelerate) {
            this.accelerate = accelerate;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
