/*
 * Has no body; its unknownFieldData and clone come from ProtoMessage.
 */
package app.auth.model;

public final class LinkAccountRequest extends ProtoMessage<LinkAccountRequest> {
}
