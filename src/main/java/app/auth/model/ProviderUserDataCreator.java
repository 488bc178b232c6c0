/*
 * Reads one safe-parcel record back into ProviderUserData. validateObjectHeader gives the end
 * position, the loop reads one header int per field and dispatches on its low 16 bits, and
 * ensureAtEnd checks the read stopped exactly at that end before the constructor runs.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderUserDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Every string starts null, so a field the writer left out comes back null.
        String localId = null;
        String email = null;
        String displayName = null;
        String photoUrl = null;
        String providerId = null;
        String idToken = null;
        String refreshToken = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Example: a header whose low 16 bits are 6 stores its string into providerId; a
            // repeated id simply overwrites the earlier value.
            switch (65535 & readInt) {
                case 2:
                    localId = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    email = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 4:
                    displayName = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    photoUrl = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    providerId = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    idToken = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    refreshToken = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are stepped over using the size in their header, so records
                    // carrying extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ProviderUserData(localId, email, displayName, photoUrl, providerId, idToken, refreshToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProviderUserData[size];
    }
}
