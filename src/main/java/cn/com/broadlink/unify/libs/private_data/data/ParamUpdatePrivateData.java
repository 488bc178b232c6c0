/*
 * Request body shared by the private data update and delete. Each PrivateData pairs a key with its
 * content, all for the one familyId, and every value is stored unchecked.
 */
package cn.com.broadlink.unify.libs.private_data.data;

import java.util.List;

/**
 * Request body of the private data update and delete: entries of one family by key.
 */
public class ParamUpdatePrivateData {

    private String familyId;
    private List<PrivateData> datas;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public List<PrivateData> getDatas() {
        return datas;
    }

    public void setDatas(List<PrivateData> datas) {
        this.datas = datas;
    }

    /**
     * One entry by key. Nothing here checks that mkeys are unique within datas, or that content is
     * set.
     */
    public static class PrivateData {
        private String mkey;
        private String content;

        public String getMkey() {
            return mkey;
        }

        public void setMkey(String mkey) {
            this.mkey = mkey;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
