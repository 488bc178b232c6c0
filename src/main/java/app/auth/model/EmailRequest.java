/*
 * Holds a required non-empty email with enabled set true; zzaq returns a newly built
 * EmailRequestProto on every call.
 */
package app.auth.model;

import com.google.firebase.auth.api.internal.zzdq;
import com.google.android.gms.common.internal.Preconditions;

public final class EmailRequest implements zzdq {
    public String email;
    public boolean enabled;

    public EmailRequest(String email) {
        // Null or empty email throws IllegalArgumentException before any field is set.
        Preconditions.checkNotEmpty(email);
        this.email = email;
        this.enabled = true;
    }

    @Override
    public final MessageBase zzaq() {
        return new EmailRequestProto();
    }
}
