package com.thl.wechatutils.bean;

/**
 * A WeChat auth response (SendAuth.Resp) read back from its Gson form: the code and state.
 */
public class WXBaseRespEntity {

    private int errCode;
    private String code;
    private String state;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
