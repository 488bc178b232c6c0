package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import java.util.List;

/**
 * Data of the family member reply.
 */
public class DataFamilyMemberList {

    /**
     * Renaming this field would stop the reply's list from being read; it is null when the reply
     * has none.
     */
    private List<FamilyMember> familymember;

    public List<FamilyMember> getFamilymember() {
        return familymember;
    }

    public void setFamilymember(List<FamilyMember> familymember) {
        this.familymember = familymember;
    }

    public static class FamilyMember {
        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
