package cn.com.broadlink.unify.libs.data_logic.account;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * What the signed-in user may do: only the master (administrator) of a family manages it.
 */
public class BLUserPermissions {

    private BLUserPermissions() {
    }

    /**
     * True when the signed-in user is the master of the current family.
     */
    public static boolean isAdmin() {
        return isFamilyAdmin(BLFamilySwitchHelper.familyInfo());
    }

    public static boolean isFamilyAdmin(BLFamilyInfo familyInfo) {
        if (familyInfo == null || familyInfo.getMaster() == null) {
            return false;
        }
        return familyInfo.getMaster().equals(BLAccountCacheHelper.userInfo().getUserId());
    }
}
