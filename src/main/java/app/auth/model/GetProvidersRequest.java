/*
 * An empty subclass of ProtoMessage with no members of its own.
 */
package app.auth.model;

public final class GetProvidersRequest extends ProtoMessage<GetProvidersRequest> {
}
