/*
 * Stand-in: the vendor cloud's account calls that the app makes over HTTP rather than through the device SDK
 * (account lookup on a regional server, cross-cluster session lookup, authorization codes for a linking app, the
 * account icons uploaded through the SDK),
 * and Google's OAuth token endpoint, which as a sign-in stand-in never hands out a token. The web sign-in page for
 * Google/Apple stands in for the third party's: it shows its stand-in identity as a link, which the user taps to sign
 * in (nobody is signed in without it); the link goes to the page's callback with the token the third party issued for
 * that identity (Google: JSON whose "data" holds it as access_token; Apple: the token itself). The region server a
 * request was addressed to is its X-Forwarded-Host (the app names it when its requests are sent to this server);
 * one addressed to this server itself looks at every region. Accounts and sessions come from
 * standin.store.CloudStore.
 */
package standin.cloud.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.cloud.CloudServer;
import standin.cloud.Response;
import standin.store.CloudStore;

public final class AccountRoutes {

    /** Where the sign-in page's link goes: the app's web view hands the result it carries back to the app. */
    private static final String CALLBACK_PATH = "/account/oauth/h5/callback";

    private AccountRoutes() {
    }

    public static void install() {
        CloudServer.route("POST", "/account/exist", req -> FamilyRoutes.reply(() -> {
            JSONObject param = FamilyRoutes.body(req);
            if (CloudStore.get().findAccount(FamilyRoutes.header(req, "X-Forwarded-Host"), param.getString("account")) == null) {
                throw new CloudStore.Failure(CloudStore.ERR_NO_ACCOUNT, "account does not exist");
            }
            return FamilyRoutes.ok(null);
        }));
        CloudServer.route("POST", "/account/acrosscluster/userinfo", req -> FamilyRoutes.reply(() -> {
            CloudStore.Account me = FamilyRoutes.caller(req);
            // This server is the only cluster, so the list holds this server's session alone.
            JSONObject entry = new JSONObject();
            entry.put("clusterurl", FamilyRoutes.header(req, "host"));
            entry.put("userid", me.userid);
            entry.put("loginsession", FamilyRoutes.header(req, "loginsession"));
            entry.put("email", me.email);
            entry.put("phone", me.phone);
            entry.put("companyid", CloudStore.get().companyId);
            entry.put("countrycode", me.countryCode);
            JSONArray list = new JSONArray();
            list.add(entry);
            JSONObject result = FamilyRoutes.ok(null);
            result.put("acrossclusteruserlist", list);
            return result;
        }));
        CloudServer.route("POST", "/account/oauth/authcode", req -> FamilyRoutes.reply(() -> {
            FamilyRoutes.caller(req);
            JSONObject param = FamilyRoutes.body(req);
            if (isEmpty(param.getString("clientId")) || isEmpty(param.getString("redirectUri"))) {
                throw new CloudStore.Failure(CloudStore.ERR_PARAM, "client id and redirect uri are needed");
            }
            JSONObject result = FamilyRoutes.ok(null);
            result.put("code", CloudStore.get().newId());
            return result;
        }));
        CloudServer.route("GET", "/account/oauth/h5", req -> Response.of(200, "text/html; charset=utf-8",
                signInPage(req.query.get("thirdtype")).getBytes(StandardCharsets.UTF_8)));
        CloudServer.route("GET", "/account/icon", req -> {
            byte[] picture = CloudStore.get().picture(req.query.get("id"));
            return picture == null ? Response.of(404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8))
                    : Response.of(200, "image/jpeg", picture);
        });
        CloudServer.route("POST", "/oauth2/v4/token", req -> Response.of(400, "application/json",
                "{\"error\":\"invalid_grant\",\"error_description\":\"sign-in stand-in issues no tokens\"}"
                        .getBytes(StandardCharsets.UTF_8)));
    }

    /** The third party's sign-in page: its identity as a link to the callback with a token issued for it. */
    private static String signInPage(String thirdType) {
        if (!"google".equals(thirdType) && !"apple".equals(thirdType)) {
            return "<html><body><p>Sign-in with " + escape(thirdType) + " is not available on this server.</p></body></html>";
        }
        String name = "google".equals(thirdType) ? "Google" : "Apple";
        String token = CloudStore.get().issueThirdToken(thirdType);
        String result = "google".equals(thirdType) ? "{\"data\":{\"access_token\":\"" + token + "\"}}" : token;
        return "<html><body><h1>Sign in with " + name + " (stand-in)</h1><p>Choose an account to continue to the app:</p>"
                + "<p><a href=\"" + CALLBACK_PATH + "?result_data=" + URLEncoder.encode(result, StandardCharsets.UTF_8)
                + "\">Continue as " + name + " user</a></p></body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
