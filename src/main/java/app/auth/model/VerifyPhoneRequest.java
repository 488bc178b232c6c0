/*
 * Adds nothing to ProtoMessage; cloning goes through the inherited clone.
 */
package app.auth.model;

public final class VerifyPhoneRequest extends ProtoMessage<VerifyPhoneRequest> {
}
