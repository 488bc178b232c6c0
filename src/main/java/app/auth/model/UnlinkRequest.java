/*
 * Bodyless ProtoMessage subclass, so it holds only inherited state.
 */
package app.auth.model;

public final class UnlinkRequest extends ProtoMessage<UnlinkRequest> {
}
