/*
 * Takes a ProfileProto through zza, keeping verification, name, photo, expiry, provider, refresh
 * token, new-user flag, access token and token type, and can build a zzd credential from provider,
 * token type and access token. zza turns empty strings into null for most fields but copies
 * accessToken and tokenType exactly as the proto holds them.
 */
package app.auth.model;

import android.text.TextUtils;

import com.google.firebase.auth.api.internal.zzch;
import com.google.firebase.auth.zzd;
import com.google.android.gms.common.util.Strings;

public final class ProfileSnapshot implements zzch {
    public long expiresAt;
    public String photoUrl;
    public boolean emailVerified;
    public String displayName;
    public String refreshToken;
    public String accessToken;
    public String providerId;
    public String tokenType;
    public boolean isNewUser;

    public final zzd buildCredential() {
        // TextUtils.isEmpty treats null and empty alike, so the unconverted accessToken and
        // tokenType need no extra check; one non-empty value of the two is enough to build the
        // credential.
        if (TextUtils.isEmpty(this.accessToken) && TextUtils.isEmpty(this.tokenType)) {
            return null;
        }
        return zzd.zza(this.providerId, this.tokenType, this.accessToken);
    }

    @Override
    public final zzch zza(MessageBase message) {
        ProfileProto proto = (ProfileProto) message;
        this.emailVerified = proto.emailVerified;
        this.displayName = Strings.emptyToNull(proto.displayName);
        this.photoUrl = Strings.emptyToNull(proto.photoUrl);
        this.expiresAt = proto.expiresAt;
        Strings.emptyToNull(proto.firstName);
        Strings.emptyToNull(proto.localId);
        Strings.emptyToNull(proto.lastName);
        Strings.emptyToNull(proto.email);
        this.providerId = Strings.emptyToNull(proto.providerId);
        this.refreshToken = Strings.emptyToNull(proto.refreshToken);
        this.isNewUser = proto.isNewUser;
        this.accessToken = proto.accessToken;
        this.tokenType = proto.tokenType;
        return this;
    }

    @Override
    public final Class<ProfileProto> zzai() {
        return ProfileProto.class;
    }
}
