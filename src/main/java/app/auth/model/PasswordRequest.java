package app.auth.model;

import com.google.firebase.auth.api.internal.zzdq;

public final class PasswordRequest implements zzdq {

    public String email;
    public String password;
    public boolean ready;

    public PasswordRequest(String email, String password) {
        e.u.w.l(email);
        this.email = email;
        e.u.w.l(password);
        this.password = password;
        // ready is always true once both email and password have been passed to e.u.w.l.
        this.ready = true;
    }

    @Override
    public final MessageBase zzaq() {
        return new PasswordRequestProto();
    }
}
