package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * Upload target. type "aliyun" means the file goes to OSS with the STS token below and OSS then
 * posts token.params to callback; any other type means posting the file to the server.
 */
public class CloudAddressBean implements Serializable {
    private String type;
    private String callback;
    private TokenBean token;

    public String getType() {
        return type;
    }

    public String getCallback() {
        return callback;
    }

    public TokenBean getToken() {
        return token;
    }

    public static class TokenBean implements Serializable {
        private String appkey;
        private String secret;
        private String token;
        private String endpoint;
        private String bucket;
        private String params;

        public String getAppkey() {
            return appkey;
        }

        public String getSecret() {
            return secret;
        }

        public String getToken() {
            return token;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getBucket() {
            return bucket;
        }

        public String getParams() {
            return params;
        }
    }
}
