package com.fenrarex.user.account.bean;

/**
 * Upload credentials for the avatar on UpYun: bucket (space), operator, policy and signature, and
 * the domain the uploaded path is appended to.
 */
public class UpYunBean {

    private String bucket;
    private String operator;
    private String policy;
    private String signature;
    private String domain;

    public String getBucket() {
        return bucket;
    }

    public String getOperator() {
        return operator;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getDomain() {
        return domain;
    }
}
