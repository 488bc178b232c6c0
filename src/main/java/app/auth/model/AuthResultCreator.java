package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = e.u.w.C0(parcel);
        String refreshToken = null;
        String accessToken = null;
        // expiresIn and issuedAt are boxed Long values, so a missing field 4 or 6 reaches
        // AuthResult as null rather than zero.
        Long expiresIn = null;
        String tokenType = null;
        Long issuedAt = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 65535 & readInt;
            if (fieldId == 2) {
                refreshToken = e.u.w.C(parcel, readInt);
            } else if (fieldId == 3) {
                accessToken = e.u.w.C(parcel, readInt);
            } else if (fieldId == 4) {
                expiresIn = e.u.w.v0(parcel, readInt);
            } else if (fieldId == 5) {
                tokenType = e.u.w.C(parcel, readInt);
            } else if (fieldId != 6) {
                e.u.w.z0(parcel, readInt);
            } else {
                issuedAt = e.u.w.v0(parcel, readInt);
            }
        }
        e.u.w.J(parcel, end);
        return new AuthResult(refreshToken, accessToken, expiresIn, tokenType, issuedAt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthResult[size];
    }
}
