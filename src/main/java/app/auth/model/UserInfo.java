/*
 * Holds one user's account record: identity strings, verification and disabled flags, two
 * timestamps, a ProviderUserList and a zzd credential, all written as safe-parcel fields 2 to 13.
 * UserInfoCreator reads those ids and calls the twelve-argument constructor, which copies the
 * provider list into a new object instead of keeping the caller's. Both constructors leave
 * providerUserInfos non-null.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.zzd;

import java.util.List;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class UserInfo extends AbstractSafeParcelable {
    public String localId;
    public String email;
    public boolean verified;
    public String displayName;
    public String photoUrl;
    public ProviderUserList providerUserInfos;
    public String idToken;
    public String refreshToken;
    public long createdAt;
    public long lastLoginAt;
    public boolean disabled;
    public zzd credential;

    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

    /**
     * Only providerUserInfos is set; strings and credential stay null and numbers zero.
     */
    public UserInfo() {
        providerUserInfos = new ProviderUserList();
    }

    public UserInfo(String localId, String email, boolean verified, String displayName, String photoUrl, ProviderUserList providerUserList, String idToken, String refreshToken, long createdAt, long lastLoginAt, boolean disabled, zzd credential) {
        this.localId = localId;
        this.email = email;
        this.verified = verified;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        // Null input gets an empty mutable list, which is what happens when the parcel had no id
        // 7.
        if (providerUserList == null) {
            this.providerUserInfos = new ProviderUserList();
        } else {
            List<ProviderUserData> list = providerUserList.providerUsers;
            // A fresh ProviderUserList() is used because its ArrayList accepts addAll, while the
            // passed list may be an unmodifiable view; the entries themselves are shared, not
            // copied.
            ProviderUserList copiedList = new ProviderUserList();
            this.providerUserInfos = copiedList;
            if (list != null) {
                copiedList.providerUsers.addAll(list);
            }
        }
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.createdAt = createdAt;
        this.lastLoginAt = lastLoginAt;
        this.disabled = disabled;
        this.credential = credential;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.localId, false);
        SafeParcelWriter.writeString(parcel, 3, this.email, false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.verified);
        SafeParcelWriter.writeString(parcel, 5, this.displayName, false);
        SafeParcelWriter.writeString(parcel, 6, this.photoUrl, false);
        // Ids 7 and 13 hold nested parcelables written with the same flags and read back through
        // their own CREATORs.
        SafeParcelWriter.writeParcelable(parcel, 7, this.providerUserInfos, flags, false);
        SafeParcelWriter.writeString(parcel, 8, this.idToken, false);
        SafeParcelWriter.writeString(parcel, 9, this.refreshToken, false);
        SafeParcelWriter.writeLong(parcel, 10, this.createdAt);
        SafeParcelWriter.writeLong(parcel, 11, this.lastLoginAt);
        SafeParcelWriter.writeBoolean(parcel, 12, this.disabled);
        SafeParcelWriter.writeParcelable(parcel, 13, this.credential, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
