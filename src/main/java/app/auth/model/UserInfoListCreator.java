/*
 * Rebuilds UserInfoList from a parcel by reading field 2 as a typed list of UserInfo and skipping
 * every other id.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserInfoListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when id 2 is absent; the UserInfoList constructor then substitutes an empty
        // list.
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if ((65535 & readInt) != 2) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                // A repeated id 2 replaces the earlier list.
                list = SafeParcelReader.createTypedList(parcel, readInt, UserInfo.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new UserInfoList(list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserInfoList[size];
    }
}
