package cn.com.broadlink.unify.libs.notification.model.response;

import java.util.List;

/**
 * Reply of the push switch query: the token types push is turned on for (none: off).
 */
public class QueryPushEnableResponse extends BaseResponse {

    private List<String> tousertypelist;

    public List<String> getTousertypelist() {
        return tousertypelist;
    }

    public void setTousertypelist(List<String> tousertypelist) {
        this.tousertypelist = tousertypelist;
    }
}
