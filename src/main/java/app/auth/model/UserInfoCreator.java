package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.zzd;

/**
 * Reads a UserInfo written by UserInfo.writeToParcel; each case id matches the id used there.
 */
public final class UserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = e.u.w.C0(parcel);
        String localId = null;
        String email = null;
        String displayName = null;
        String photoUrl = null;
        ProviderUserList providerUserList = null;
        String idToken = null;
        String refreshToken = null;
        long createdAt = 0;
        long lastLoginAt = 0;
        zzd credential = null;
        boolean verified = false;
        boolean disabled = false;
        // Fields may arrive in any order, and a repeated id keeps the last value read.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The id is the header masked to its low 16 bits. For example, 0x00040008 & 0xFFFF =
            // 8, which selects idToken.
            switch (65535 & readInt) {
                case 2:
                    localId = e.u.w.C(parcel, readInt);
                    break;
                case 3:
                    email = e.u.w.C(parcel, readInt);
                    break;
                case 4:
                    verified = e.u.w.r0(parcel, readInt);
                    break;
                case 5:
                    displayName = e.u.w.C(parcel, readInt);
                    break;
                case 6:
                    photoUrl = e.u.w.C(parcel, readInt);
                    break;
                case 7:
                    providerUserList = e.u.w.B(parcel, readInt, ProviderUserList.CREATOR);
                    break;
                case 8:
                    idToken = e.u.w.C(parcel, readInt);
                    break;
                case 9:
                    refreshToken = e.u.w.C(parcel, readInt);
                    break;
                case 10:
                    createdAt = e.u.w.u0(parcel, readInt);
                    break;
                case 11:
                    lastLoginAt = e.u.w.u0(parcel, readInt);
                    break;
                case 12:
                    disabled = e.u.w.r0(parcel, readInt);
                    break;
                case 13:
                    credential = e.u.w.B(parcel, readInt, zzd.CREATOR);
                    break;
                // Any id without a case is passed to e.u.w.z0 instead of being stored.
                default:
                    e.u.w.z0(parcel, readInt);
                    break;
            }
        }
        e.u.w.J(parcel, end);
        // Fields absent from the parcel keep the defaults above: null strings, zero times and
        // false flags. A null provider list becomes an empty one in the constructor.
        return new UserInfo(localId, email, verified, displayName, photoUrl, providerUserList, idToken, refreshToken, createdAt, lastLoginAt, disabled, credential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserInfo[size];
    }
}
