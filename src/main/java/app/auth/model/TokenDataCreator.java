package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = e.u.w.C0(parcel);
        String idToken = null;
        String refreshToken = null;
        long expiresIn = 0;
        boolean isNewUser = false;
        // The nested tests map ids 2, 3, 4 and 5 onto idToken, refreshToken, expiresIn and
        // isNewUser. Every other id goes to e.u.w.z0.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int fieldId = 65535 & readInt;
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            e.u.w.z0(parcel, readInt);
                        } else {
                            isNewUser = e.u.w.r0(parcel, readInt);
                        }
                    } else {
                        expiresIn = e.u.w.u0(parcel, readInt);
                    }
                } else {
                    refreshToken = e.u.w.C(parcel, readInt);
                }
            } else {
                idToken = e.u.w.C(parcel, readInt);
            }
        }
        e.u.w.J(parcel, end);
        // Missing fields arrive as null strings, zero expiresIn and false isNewUser.
        return new TokenData(idToken, refreshToken, expiresIn, isNewUser);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenData[size];
    }
}
