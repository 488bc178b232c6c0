/*
 * Wraps the provider-user entries of one user and writes them as a typed list under safe-parcel
 * field 2. The no-argument constructor gives a mutable ArrayList; the list constructor gives an
 * empty list or an unmodifiable view, so only the former accepts additions such as the copy
 * UserInfo makes.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ProviderUserList extends AbstractSafeParcelable {
    public List<ProviderUserData> providerUsers;

    public ProviderUserList() {
        providerUsers = new ArrayList<>();
    }

    public ProviderUserList(List<ProviderUserData> list) {
        // Null and empty inputs share Collections.emptyList(); a non-empty list is wrapped, not
        // copied, so later changes to it show through this view.
        if (list == null || list.isEmpty()) {
            providerUsers = Collections.emptyList();
        } else {
            providerUsers = Collections.unmodifiableList(list);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 2, providerUsers, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public static final Parcelable.Creator<ProviderUserList> CREATOR = new ProviderUserListCreator();

    public static ProviderUserList fromArray(ProviderUserProto[] entries) {
        ArrayList<ProviderUserData> list = new ArrayList<>();
        // entries are not converted: a non-empty array always ends in a NullPointerException
        if (entries.length > 0) {
            ProviderUserProto first = entries[0];
            throw null;
        }
        return new ProviderUserList(list);
    }
}
