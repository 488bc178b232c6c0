/*
 * Base for the message types; clone takes the object from cloneMessage and passes it with this to
 * MessageCopier.copyInto before returning it.
 */
package app.auth.model;

public abstract class ProtoMessage<M extends ProtoMessage<M>> extends MessageBase {

    public UnknownFieldStore unknownFieldData;

    @Override
    public Object clone() throws CloneNotSupportedException {
        ProtoMessage<M> clone = (ProtoMessage<M>) super.cloneMessage();
        MessageCopier.copyInto(this, clone);
        return clone;
    }

}
