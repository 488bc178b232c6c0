package app.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable provider entry. The ids 2 to 8 in writeToParcel must match the cases in
 * ProviderUserDataCreator.
 */
public final class ProviderUserData extends g.e.a.a.d.n.u.a {

    public String localId;

    public String email;

    public String displayName;

    public String photoUrl;

    public String providerId;

    public String idToken;

    public String refreshToken;

    /**
     * The no-arg form leaves every field null.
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
        int headerStart = e.u.w.d(parcel);
        e.u.w.K0(parcel, 2, this.localId, false);
        e.u.w.K0(parcel, 3, this.email, false);
        e.u.w.K0(parcel, 4, this.displayName, false);
        e.u.w.K0(parcel, 5, this.photoUrl, false);
        e.u.w.K0(parcel, 6, this.providerId, false);
        e.u.w.K0(parcel, 7, this.idToken, false);
        e.u.w.K0(parcel, 8, this.refreshToken, false);
        e.u.w.h1(parcel, headerStart);
    }

    public static final Parcelable.Creator<ProviderUserData> CREATOR = new ProviderUserDataCreator();
}
