package cn.com.broadlink.unify.libs.multi_language.data;

import java.util.List;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/** The cloud's list of languages it has app texts for. */
public class AppResLanguageListResult extends BaseResult {

    private List<AppResLanguageInfo> result;

    public List<AppResLanguageInfo> getResult() {
        return result;
    }

    public void setResult(List<AppResLanguageInfo> result) {
        this.result = result;
    }
}
