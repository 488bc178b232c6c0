/* Stand-in for the vendor family SDK's family member record (type 0 creator, 1 member) (cn.com.broadlink.family.params.BLFamilyMemberInfo). */
package cn.com.broadlink.family.params;

import java.io.Serializable;

public class BLFamilyMemberInfo implements Serializable {
    private String familyId;
    private String userId;
    private String nickName;
    private String icon;
    private int type;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
