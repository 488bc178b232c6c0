/*
 * One body class serves two request shapes. ofAccount sets the company id and account, ofClient
 * sets the client id and redirect uri, and the other pair stays null. Built with the implicit
 * constructor, as queryAcrossCusterUserInfo does, all four fields stay null.
 */
package cn.com.broadlink.unify.libs.data_logic.account.service.data;

/**
 * Request body of the account calls that name an account, and of the authorization-code request.
 */
public class ParamAccount {

    private String companyid;
    private String account;
    private String clientId;
    private String redirectUri;

    public static ParamAccount ofAccount(String companyId, String account) {
        ParamAccount param = new ParamAccount();
        param.companyid = companyId;
        param.account = account;
        return param;
    }

    public static ParamAccount ofClient(String clientId, String redirectUri) {
        ParamAccount param = new ParamAccount();
        param.clientId = clientId;
        param.redirectUri = redirectUri;
        return param;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getAccount() {
        return account;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
