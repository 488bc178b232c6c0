/*
 * Decodes a safe-parcel record into UserInfo, mapping ids 2 to 13 onto the constructor arguments
 * in the order UserInfo.writeToParcel writes them. Id 7 is decoded by ProviderUserList.CREATOR and
 * id 13 by zzd.CREATOR, each consuming its own sub-record. The loop stops at the end position from
 * validateObjectHeader, and ensureAtEnd then confirms nothing was overread.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.zzd;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent ids keep these defaults of null objects, zero times and false flags; a null
        // provider list is replaced by an empty one in the constructor.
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
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The switch uses only the low 16 bits of the header; for example a header whose low
            // half is 10 reads createdAt with readLong.
            switch (65535 & readInt) {
                case 2:
                    localId = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    email = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    verified = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 5:
                    displayName = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    photoUrl = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    // Reading the nested list advances the parcel past its whole sub-record, so
                    // the loop resumes at the next field header.
                    providerUserList = SafeParcelReader.createParcelable(parcel, readInt, ProviderUserList.CREATOR);
                    break;
                case 8:
                    idToken = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 9:
                    refreshToken = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 10:
                    createdAt = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 11:
                    lastLoginAt = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 12:
                    disabled = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 13:
                    // A missing id 13 leaves credential null, which writeToParcel later omits
                    // again.
                    credential = SafeParcelReader.createParcelable(parcel, readInt, zzd.CREATOR);
                    break;
                // Any id without a case is passed to SafeParcelReader.skipUnknownField instead of being stored.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new UserInfo(localId, email, verified, displayName, photoUrl, providerUserList, idToken, refreshToken, createdAt, lastLoginAt, disabled, credential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserInfo[size];
    }
}
