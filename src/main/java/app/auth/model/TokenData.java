package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.api.internal.zzch;

/**
 * Token fields, filled either from a TokenProto via zza or from a parcel through TokenDataCreator.
 */
public final class TokenData extends g.e.a.a.d.n.u.a implements zzch {
    public String idToken;
    public String refreshToken;
    public long expiresIn;
    public boolean isNewUser;

    public TokenData() {

    }

    public TokenData(
            String idToken,
            String refreshToken,
            long expiresIn,
            boolean isNewUser) {
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.isNewUser = isNewUser;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Ids 2 to 5 here must equal the ids TokenDataCreator tests for.
        int headerStart = e.u.w.d(parcel);
        e.u.w.K0(parcel, 2, this.idToken, false);
        e.u.w.K0(parcel, 3, this.refreshToken, false);
        e.u.w.H0(parcel, 4, this.expiresIn);
        e.u.w.D0(parcel, 5, this.isNewUser);
        e.u.w.h1(parcel, headerStart);
    }

    @Override
    public final zzch zza(MessageBase message) {
        TokenProto proto = (TokenProto) message;
        this.idToken = g.e.a.a.d.q.f.a(proto.idToken);
        this.refreshToken = g.e.a.a.d.q.f.a(proto.refreshToken);
        // expiresIn and isNewUser are copied as they are; only the two strings go through
        // g.e.a.a.d.q.f.a.
        this.expiresIn = proto.expiresIn;
        this.isNewUser = proto.isNewUser;
        return this;
    }

    @Override
    public final Class<TokenProto> zzai() {
        return TokenProto.class;
    }

    public static final Parcelable.Creator<TokenData> CREATOR = new TokenDataCreator();
}
