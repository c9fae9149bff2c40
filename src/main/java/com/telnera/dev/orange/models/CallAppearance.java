package com.telnera.dev.orange.models;

/**
 * One call appearance (line button) of a caller ID, numbered from 1. The status follows the last
 * CallInfoData the server reported for it.
 */
public class CallAppearance {
    private String user;
    private String domain;
    private int position;
    private String status;
    private CallInfoData callInfo;

    public CallAppearance(String user, String domain, int position, String status) {
        this.user = user;
        this.domain = domain;
        this.position = position;
        this.status = status;
    }

    public String getUser() {
        return user;
    }

    public String getDomain() {
        return domain;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCallinfo(CallInfoData callInfo) {
        this.callInfo = callInfo;
        if (callInfo.status != null) {
            this.status = callInfo.status;
        }
    }

    public CallInfoData getCallInfo() {
        return callInfo;
    }
}
