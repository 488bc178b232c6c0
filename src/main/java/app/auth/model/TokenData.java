/*
 * Carries an id token, refresh token, expiry number and new-user flag, filled either from a
 * TokenProto via zza or from a Parcel via TokenDataCreator, and written back out as safe-parcel
 * fields 2 to 5. zza and the creator both set all four fields; zzai names TokenProto as the type
 * zza casts to.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.api.internal.zzch;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.util.Strings;

public final class TokenData extends AbstractSafeParcelable implements zzch {
    public String idToken;
    public String refreshToken;
    public long expiresIn;
    public boolean isNewUser;

    /**
     * Leaves the strings null, expiresIn 0 and isNewUser false until zza fills them.
     */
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
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 2 to 5 must match the tests in TokenDataCreator; the strings are omitted when null,
        // while the long and boolean are always written.
        SafeParcelWriter.writeString(parcel, 2, this.idToken, false);
        SafeParcelWriter.writeString(parcel, 3, this.refreshToken, false);
        SafeParcelWriter.writeLong(parcel, 4, this.expiresIn);
        SafeParcelWriter.writeBoolean(parcel, 5, this.isNewUser);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    @Override
    public final zzch zza(MessageBase message) {
        TokenProto proto = (TokenProto) message;
        this.idToken = Strings.emptyToNull(proto.idToken);
        this.refreshToken = Strings.emptyToNull(proto.refreshToken);
        // expiresIn and isNewUser are copied as they are; only the two strings go through
        // Strings.emptyToNull.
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
