/*
 * Answer of the provider request for one id; its RespBody is also the element type of
 * GetProviderListResult's list.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * A TV provider of the set-top-box library.
 */
public class GetProviderInfoResult extends BaseResult {

    public RespBody respbody;

    public RespBody getRespbody() {
        return respbody;
    }

    public void setRespbody(RespBody respbody) {
        this.respbody = respbody;
    }

    public static class RespBody {

        /**
         * An int, so a missing id reads as 0; provider stays null.
         */
        public int providerid;
        public String provider;

        public int getProviderid() {
            return providerid;
        }

        public void setProviderid(int providerid) {
            this.providerid = providerid;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }
    }
}
