/*
 * Rebuilds an AuthResult from a safe-parcel record by reading ids 2 to 6 into refreshToken,
 * accessToken, expiresIn, tokenType and issuedAt, skipping other ids, then checking that the
 * record ended where its header said.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String refreshToken = null;
        String accessToken = null;
        // These Long objects stay null when their id never appears, so a missing time stays
        // distinct from zero.
        Long expiresIn = null;
        String tokenType = null;
        Long issuedAt = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits pick the field: a header of 0x00080004 gives 4 and goes to
            // expiresIn.
            int fieldId = 65535 & readInt;
            if (fieldId == 2) {
                refreshToken = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 3) {
                accessToken = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId == 4) {
                expiresIn = SafeParcelReader.readLongObject(parcel, readInt);
            } else if (fieldId == 5) {
                tokenType = SafeParcelReader.createString(parcel, readInt);
            } else if (fieldId != 6) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                issuedAt = SafeParcelReader.readLongObject(parcel, readInt);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthResult(refreshToken, accessToken, expiresIn, tokenType, issuedAt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthResult[size];
    }
}
