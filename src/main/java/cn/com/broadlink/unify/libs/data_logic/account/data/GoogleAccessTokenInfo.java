/*
 * Plain holder for a Google token reply; the field names keep the reply's snake_case keys.
 */
package cn.com.broadlink.unify.libs.data_logic.account.data;

/**
 * Reply of the Google OAuth token endpoint for an authorization code.
 */
public class GoogleAccessTokenInfo {

    private String access_token;
    private String id_token;
    private String token_type;
    /**
     * The token lifetime in seconds, as OAuth 2.0 defines expires_in; it stays 0 if never set.
     */
    private int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getId_token() {
        return id_token;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
