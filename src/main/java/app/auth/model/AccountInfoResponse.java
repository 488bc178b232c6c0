/*
 * Holds a list of user records that can travel through an Android Parcel or be filled from an
 * AccountInfoProto message. The list constructor copies the given users into a fresh, mutable
 * UserInfoList, and AccountInfoResponseCreator builds every decoded object through that
 * constructor. writeToParcel stores the list under safe-parcel field id 2, the same id the creator
 * reads back.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.api.internal.zzch;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountInfoResponse extends AbstractSafeParcelable implements zzch {
    public static final Parcelable.Creator<AccountInfoResponse> CREATOR = new AccountInfoResponseCreator();

    public AccountInfoResponse() {
    }

    public AccountInfoResponse(UserInfoList userInfoList) {
        // Null input, which the creator passes when id 2 is absent, gives an empty list instead of
        // a null field.
        if (userInfoList == null) {
            this.userInfoList = new UserInfoList();
        } else {
            List<UserInfo> list = userInfoList.users;
            // A new UserInfoList() is used because its ArrayList accepts addAll, while the
            // list-taking constructor wraps an unmodifiable view that would reject it.
            UserInfoList copiedList = new UserInfoList();
            this.userInfoList = copiedList;
            if (list != null && !list.isEmpty()) {
                copiedList.users.addAll(list);
            }
        }
    }

    public UserInfoList userInfoList;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, this.userInfoList, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    @Override
    public final zzch zza(MessageBase message) {
        AccountInfoProto proto = (AccountInfoProto) message;
        // A proto with no users leaves userInfoList null, unlike either constructor.
        if (proto.users == null) {
            this.userInfoList = null;
        } else {
            ArrayList<UserInfo> arrayList = new ArrayList<>(proto.users.length);
            UserProto[] users = proto.users;
            // entries are not converted: a non-empty array always ends in a NullPointerException
            if (users.length > 0) {
                UserProto first = users[0];
                throw null;
            }
            this.userInfoList = new UserInfoList(arrayList);
        }
        return this;
    }

    @Override
    public final Class<AccountInfoProto> zzai() {
        return AccountInfoProto.class;
    }
}
