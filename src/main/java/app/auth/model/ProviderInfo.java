/*
 * Copies providerId, federatedId and lastSignIn out of a ProviderProto in zza, storing empty
 * strings as null, and returns itself. zzai reports ProviderProto, the type zza casts its argument
 * to.
 */
package app.auth.model;

import com.google.firebase.auth.api.internal.zzch;
import com.google.android.gms.common.util.Strings;

public final class ProviderInfo implements zzch {
    public String providerId;
    public long lastSignIn;
    public String federatedId;

    @Override
    public final zzch zza(MessageBase message) {
        // Any other message type fails here with ClassCastException.
        ProviderProto proto = (ProviderProto) message;
        Strings.emptyToNull(proto.localId);
        Strings.emptyToNull(proto.email);
        Strings.emptyToNull(proto.displayName);
        this.providerId = Strings.emptyToNull(proto.providerId);
        Strings.emptyToNull(proto.photoUrl);
        this.federatedId = Strings.emptyToNull(proto.federatedId);
        this.lastSignIn = proto.lastSignIn;
        return this;
    }

    @Override
    public final Class<ProviderProto> zzai() {
        return ProviderProto.class;
    }
}
