/*
 * Rebuilds TokenData from a safe-parcel record, reading each field header until the end position
 * from validateObjectHeader and then checking with ensureAtEnd that the record was consumed
 * exactly.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String idToken = null;
        String refreshToken = null;
        // Defaults of 0 and false stand when ids 4 or 5 are absent, matching a no-argument
        // TokenData.
        long expiresIn = 0;
        boolean isNewUser = false;
        // The nested tests map ids 2, 3, 4 and 5 onto idToken, refreshToken, expiresIn and
        // isNewUser. Every other id goes to SafeParcelReader.skipUnknownField.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Example: a header whose low 16 bits are 4 passes the first two tests, fails the
            // third and reads expiresIn with readLong.
            int fieldId = 65535 & readInt;
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                        } else {
                            isNewUser = SafeParcelReader.readBoolean(parcel, readInt);
                        }
                    } else {
                        expiresIn = SafeParcelReader.readLong(parcel, readInt);
                    }
                } else {
                    refreshToken = SafeParcelReader.createString(parcel, readInt);
                }
            } else {
                idToken = SafeParcelReader.createString(parcel, readInt);
            }
        }
        // A field that reads past the declared end makes this throw instead of returning an
        // object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TokenData(idToken, refreshToken, expiresIn, isNewUser);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenData[size];
    }
}
