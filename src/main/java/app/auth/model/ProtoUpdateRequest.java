/*
 * Message with name, key and value strings that start empty rather than null, and a zero
 * timestamp.
 */
package app.auth.model;

public final class ProtoUpdateRequest extends ProtoMessage<ProtoUpdateRequest> {
    public String name;
    public long timestamp;
    public String key;
    public String value;

    public ProtoUpdateRequest() {
        this.name = "";
        this.timestamp = 0;
        this.value = "";
        this.key = "";
    }
}
