package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountInfoResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = e.u.w.C0(parcel);
        UserInfoList userInfoList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header are the field id. Id 2 is the user list; any
            // other id goes to e.u.w.z0.
            if ((65535 & readInt) != 2) {
                e.u.w.z0(parcel, readInt);
            } else {
                userInfoList = e.u.w.B(parcel, readInt, UserInfoList.CREATOR);
            }
        }
        e.u.w.J(parcel, end);
        // A missing field 2 stays null, and the constructor turns that into an empty list.
        return new AccountInfoResponse(userInfoList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountInfoResponse[size];
    }
}
