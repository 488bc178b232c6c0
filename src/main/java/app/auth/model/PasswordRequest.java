package app.auth.model;

import com.google.firebase.auth.api.internal.zzdq;
import com.google.android.gms.common.internal.Preconditions;

public final class PasswordRequest implements zzdq {

    public String email;
    public String password;
    public boolean ready;

    public PasswordRequest(String email, String password) {
        Preconditions.checkNotEmpty(email);
        this.email = email;
        Preconditions.checkNotEmpty(password);
        this.password = password;
        // ready is always true once both email and password have been passed to Preconditions.checkNotEmpty.
        this.ready = true;
    }

    @Override
    public final MessageBase zzaq() {
        return new PasswordRequestProto();
    }
}
