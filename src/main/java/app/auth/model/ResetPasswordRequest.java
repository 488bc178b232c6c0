/*
 * Declares no members and inherits clone and unknownFieldData from ProtoMessage.
 */
package app.auth.model;

public final class ResetPasswordRequest extends ProtoMessage<ResetPasswordRequest> {
}
