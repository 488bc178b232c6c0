package com.norvidor.lite.magichome.http.data.Group;

/**
 * Header with defaults: namespace "DNA.KeyValueControl", name "KeyValueControl" and
 * interfaceVersion "2", held as a String. The control and state-query classes all use this header,
 * so a state query also starts with name "KeyValueControl".
 */
public class GroupControlHeader {
     /**
     * namespace
     */
    private String namespace = "DNA.KeyValueControl";
    /**
     * messageid
     */
    private String messageId;
    /**
     * name
     */
    private String name = "KeyValueControl";
    /**
     * 接口协议版本
     */
    private String interfaceVersion = "2";
    /**
     * @return messageId 
     */
    public String getMessageId() {
    
        return messageId;
    }
    /**
     * @param messageId 要设置的 messageId 
     */
    public void setMessageId(String messageId) {
    
        // messageId is the only header field with no default. It stays null until set here.
        this.messageId = messageId;
    }
    
    /**
     * @param name 要设置的 name 
     */
    public void setName(String name) {
    
        this.name = name;
    }
    
    
    /**
     * @return name
     */
    public String getName() {
    
        return name;
    }
    
    
    /**
     * @return namespace 
     */
    public String getNamespace() {
    
        return namespace;
    }
    
    
    /**
     * @return interfaceVersion 
     */
    public String getInterfaceVersion() {
    
        return interfaceVersion;
    }
    
    /**
     * @param interfaceVersion 要设置的 interfaceVersion 
     */
    public void setInterfaceVersion(String interfaceVersion) {
    
        this.interfaceVersion = interfaceVersion;
    }
    
    /**
     * @param namespace 要设置的 namespace 
     */
    public void setNamespace(String namespace) {
    
        this.namespace = namespace;
    }
   
}
