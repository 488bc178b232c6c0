/*
 * Stand-in: the vendor cloud's account calls that the app makes over HTTP rather than through the device SDK
 * (account lookup on a regional server, cross-cluster session lookup, authorization codes for a linking app, the
 * account icons uploaded through the SDK),
 * and Google's OAuth token endpoint, which as a sign-in stand-in never hands out a token; likewise the web
 * sign-in page for Google/Apple only says the sign-in is not available, so the user can but leave it
 * (a cancelled sign-in). Accounts and sessions come from standin.store.CloudStore.
 */
package standin.cloud.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import standin.cloud.CloudServer;
import standin.cloud.Response;
import standin.store.CloudStore;

public final class AccountRoutes {

    private AccountRoutes() {
    }

    public static void install() {
        CloudServer.route("POST", "/account/exist", req -> FamilyRoutes.reply(() -> {
            JSONObject param = FamilyRoutes.body(req);
            if (CloudStore.get().findAccount(param.getString("account")) == null) {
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
                ("<html><body><p>Sign-in with " + escape(req.query.get("thirdtype"))
                        + " is not available on this server.</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        CloudServer.route("GET", "/account/icon", req -> {
            byte[] picture = CloudStore.get().picture(req.query.get("id"));
            return picture == null ? Response.of(404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8))
                    : Response.of(200, "image/jpeg", picture);
        });
        CloudServer.route("POST", "/oauth2/v4/token", req -> Response.of(400, "application/json",
                "{\"error\":\"invalid_grant\",\"error_description\":\"sign-in stand-in issues no tokens\"}"
                        .getBytes(StandardCharsets.UTF_8)));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
