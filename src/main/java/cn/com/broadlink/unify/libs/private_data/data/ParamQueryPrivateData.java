package cn.com.broadlink.unify.libs.private_data.data;

import java.util.List;

/**
 * Request body of the private data query: the keys (mkeys) to read in one family.
 */
public class ParamQueryPrivateData {

    private String familyId;
    private List<String> mkeys;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public List<String> getMkeys() {
        return mkeys;
    }

    public void setMkeys(List<String> mkeys) {
        this.mkeys = mkeys;
    }
}
