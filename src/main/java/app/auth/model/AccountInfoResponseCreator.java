package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountInfoResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        UserInfoList userInfoList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header are the field id. Id 2 is the user list; any
            // other id goes to SafeParcelReader.skipUnknownField.
            if ((65535 & readInt) != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                userInfoList = SafeParcelReader.createParcelable(parcel, readInt, UserInfoList.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A missing field 2 stays null, and the constructor turns that into an empty list.
        return new AccountInfoResponse(userInfoList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountInfoResponse[size];
    }
}
