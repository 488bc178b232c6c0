package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ProviderUserData from ids 2 to 8, which follow the same order as the constructor
 * arguments.
 */
public final class ProviderUserDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = e.u.w.C0(parcel);
        String localId = null;
        String email = null;
        String displayName = null;
        String photoUrl = null;
        String providerId = null;
        String idToken = null;
        String refreshToken = null;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 2:
                    localId = e.u.w.C(parcel, readInt);
                    break;
                case 3:
                    email = e.u.w.C(parcel, readInt);
                    break;
                case 4:
                    displayName = e.u.w.C(parcel, readInt);
                    break;
                case 5:
                    photoUrl = e.u.w.C(parcel, readInt);
                    break;
                case 6:
                    providerId = e.u.w.C(parcel, readInt);
                    break;
                case 7:
                    idToken = e.u.w.C(parcel, readInt);
                    break;
                case 8:
                    refreshToken = e.u.w.C(parcel, readInt);
                    break;
                default:
                    e.u.w.z0(parcel, readInt);
                    break;
            }
        }
        e.u.w.J(parcel, end);
        // Any id not present in the parcel stays null in the result, so every field of
        // ProviderUserData may be null.
        return new ProviderUserData(localId, email, displayName, photoUrl, providerId, idToken, refreshToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProviderUserData[size];
    }
}
