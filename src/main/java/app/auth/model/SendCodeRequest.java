/*
 * Empty ProtoMessage subtype; instances carry only the inherited unknownFieldData.
 */
package app.auth.model;

public final class SendCodeRequest extends ProtoMessage<SendCodeRequest> {
}
