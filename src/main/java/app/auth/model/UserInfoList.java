/*
 * Wraps a list of UserInfo records and writes it as a safe-parcel typed list under field id 2,
 * read back by UserInfoListCreator.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class UserInfoList extends AbstractSafeParcelable {

    /**
     * The user info profile list, never null.
     */
    public List<UserInfo> users;

    public UserInfoList() {
        users = new ArrayList<>();
    }

    public UserInfoList(List<UserInfo> users) {
        // Null becomes an empty list, but an empty non-null list is wrapped as an unmodifiable
        // view; lists from this constructor reject additions, unlike the no-argument one.
        this.users = users == null ? Collections.emptyList() :
                Collections.unmodifiableList(users);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 2, this.users, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public static final Parcelable.Creator<UserInfoList> CREATOR = new UserInfoListCreator();
}
