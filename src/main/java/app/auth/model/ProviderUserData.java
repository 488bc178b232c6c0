/*
 * Holds seven provider-user strings and writes them to a Parcel as safe-parcel fields 2 through 8
 * in constructor order. ProviderUserDataCreator reads the same ids back and calls the
 * seven-argument constructor, so changing an id means changing both sides.
 */
package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ProviderUserData extends AbstractSafeParcelable {

    public String localId;

    public String email;

    public String displayName;

    public String photoUrl;

    public String providerId;

    public String idToken;

    public String refreshToken;

    /**
     * Built this way, all seven fields stay null.
     */
    public ProviderUserData() {
    }

    public ProviderUserData(String localId, String email, String displayName, String photoUrl, String providerId, String idToken, String refreshToken) {
        this.localId = localId;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false leaves a null string out of the parcel instead of writing a null marker;
        // the creator then keeps that field null.
        SafeParcelWriter.writeString(parcel, 2, this.localId, false);
        SafeParcelWriter.writeString(parcel, 3, this.email, false);
        SafeParcelWriter.writeString(parcel, 4, this.displayName, false);
        SafeParcelWriter.writeString(parcel, 5, this.photoUrl, false);
        SafeParcelWriter.writeString(parcel, 6, this.providerId, false);
        SafeParcelWriter.writeString(parcel, 7, this.idToken, false);
        SafeParcelWriter.writeString(parcel, 8, this.refreshToken, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public static final Parcelable.Creator<ProviderUserData> CREATOR = new ProviderUserDataCreator();
}
