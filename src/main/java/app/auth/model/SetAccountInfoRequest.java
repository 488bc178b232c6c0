/*
 * No members are declared; ProtoMessage supplies its field and clone.
 */
package app.auth.model;

public final class SetAccountInfoRequest extends ProtoMessage<SetAccountInfoRequest> {
}
