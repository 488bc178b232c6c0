package com.norvidor.lite.magichome.http.data.Group;

/**
 * Same shape as GroupTask but with a GroupTaskPayload2 payload. The two classes share no code, so
 * a field added to one is not added to the other.
 */
public class GroupTask2 {
    private int type;
    private GroupTaskPayload2 payload;
    private String command;
    private GroupTaskEndPoint endPoint;
    private String license;
    /**
     * version is held as a String, matching GroupTask.
     */
    private String version;
    /**
     * @return type 
     */
    public int getType() {
    
        return type;
    }
    
    
    
    /**
     * @return endPoint 
     */
    public GroupTaskEndPoint getEndPoint() {
    
        return endPoint;
    }



    /**
     * @return payload 
     */
    public GroupTaskPayload2 getPayload() {
    
        return payload;
    }



    /**
     * @return command 
     */
    public String getCommand() {
    
        return command;
    }



    /**
     * @return license 
     */
    public String getLicense() {
    
        return license;
    }
    
    /**
     * @return version 
     */
    public String getVersion() {
    
        return version;
    }
    
    /**
     * @param type 要设置的 type 
     */
    public void setType(int type) {
    
        this.type = type;
    }
    /**
     * @param payload 要设置的 payload 
     */
    public void setPayload(GroupTaskPayload2 payload) {
    
        this.payload = payload;
    }
    /**
     * @param command 要设置的 command 
     */
    public void setCommand(String command) {
    
        this.command = command;
    }
    
    /**
     * @param endPoint 要设置的 endPoint 
     */
    public void setEndPoint(GroupTaskEndPoint endPoint) {
    
        this.endPoint = endPoint;
    }
    /**
     * @param license 要设置的 license 
     */
    public void setLicense(String license) {
    
        this.license = license;
    }
    
    /**
     * @param version 要设置的 version 
     */
    public void setVersion(String version) {
    
        this.version = version;
    }

   
}
