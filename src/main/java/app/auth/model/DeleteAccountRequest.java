/*
 * Adds no fields or methods; behavior is entirely inherited from ProtoMessage.
 */
package app.auth.model;

public final class DeleteAccountRequest extends ProtoMessage<DeleteAccountRequest> {
}
