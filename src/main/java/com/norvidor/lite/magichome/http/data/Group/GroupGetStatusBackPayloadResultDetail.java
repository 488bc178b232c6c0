package com.norvidor.lite.magichome.http.data.Group;

/**
 * Per-device status entry. errcode is a String here but an int in
 * GroupControlBackPayloadResultDetail, and this class has no status field.
 */
public class GroupGetStatusBackPayloadResultDetail {
    private String did;
    private String resp;
    private String msg;
    private String errcode;
   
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
    public String getErrcode() {
    
        return errcode;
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
    public void setErrcode(String errcode) {
    
        this.errcode = errcode;
    }

   
}
