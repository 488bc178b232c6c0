package com.norvidor.lite.magichome.http.data.Group;

/**
 * Per-device outcome of a control task. errcode is an int here, while
 * GroupGetStatusBackPayloadResultDetail holds errcode as a String and has no status. Values moved
 * between the two classes must be converted.
 */
public class GroupControlBackPayloadResultDetail {
     /**
     * did
     */
    private String did;
    /**
     * resp
     */
    private String resp;
    /**
     * msg
     */
    private String msg;
    /**
     * errcode
     */
    private int errcode;
    /**
     * status
     */
    private int status;
    
    /**
     * @return status 
     */
    public int getStatus() {
    
        return status;
    }
    /**
     * @return did 
     */
    public String getDid() {
    
        return did;
    }
    /**
     * @return resp 
     */
    public String getResp() {
    
        return resp;
    }
    /**
     * @return msg 
     */
    public String getMsg() {
    
        return msg;
    }
    /**
     * @return errcode 
     */
    public int getErrcode() {
    
        return errcode;
    }
    /**
     * @param status 要设置的 status 
     */
    public void setStatus(int status) {
    
        this.status = status;
    }
    /**
     * @param did 要设置的 did 
     */
    public void setDid(String did) {
    
        this.did = did;
    }
    /**
     * @param resp 要设置的 resp 
     */
    public void setResp(String resp) {
    
        this.resp = resp;
    }
    /**
     * @param msg 要设置的 msg 
     */
    public void setMsg(String msg) {
    
        this.msg = msg;
    }
    /**
     * @param errcode 要设置的 errcode 
     */
    public void setErrcode(int errcode) {
    
        this.errcode = errcode;
    }
   
}
