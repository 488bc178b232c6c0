package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class UserInfoListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = e.u.w.C0(parcel);
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if ((65535 & readInt) != 2) {
                e.u.w.z0(parcel, readInt);
            } else {
                // Only id 2 holds the users. If it is absent, list stays null and UserInfoList
                // stores an immutable empty list.
                list = e.u.w.F(parcel, readInt, UserInfo.CREATOR);
            }
        }
        e.u.w.J(parcel, end);
        return new UserInfoList(list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserInfoList[size];
    }
}
