/*
 * Declares nothing itself; all state and cloning come from ProtoMessage.
 */
package app.auth.model;

public final class ConfirmResetRequest extends ProtoMessage<ConfirmResetRequest> {
}
