package app.auth.model;

import com.google.firebase.auth.api.internal.zzch;

public final class ProviderInfo implements zzch {
    public String providerId;
    public long lastSignIn;
    public String federatedId;

    @Override
    public final zzch zza(MessageBase message) {
        ProviderProto proto = (ProviderProto) message;
        // Only providerId, federatedId and lastSignIn are kept; the results of the other calls are
        // discarded.
        g.e.a.a.d.q.f.a(proto.localId);
        g.e.a.a.d.q.f.a(proto.email);
        g.e.a.a.d.q.f.a(proto.displayName);
        this.providerId = g.e.a.a.d.q.f.a(proto.providerId);
        g.e.a.a.d.q.f.a(proto.photoUrl);
        this.federatedId = g.e.a.a.d.q.f.a(proto.federatedId);
        this.lastSignIn = proto.lastSignIn;
        return this;
    }

    @Override
    public final Class<ProviderProto> zzai() {
        return ProviderProto.class;
    }
}
