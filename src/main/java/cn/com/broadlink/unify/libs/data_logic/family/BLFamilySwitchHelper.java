package cn.com.broadlink.unify.libs.data_logic.family;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * Holds which family is the current one. The choice is kept in the family cache (preferences),
 * the family itself is read from the family table.
 */
public class BLFamilySwitchHelper {

    private BLFamilySwitchHelper() {
    }

    /**
     * Makes the given family the current one; null clears the choice.
     */
    public static void switchFamilyID(BLFamilyInfo familyInfo) {
        if (familyInfo == null) {
            BLFamilyCacheHelper.saveCurtFamilyInfo(null);
            return;
        }
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(familyInfo.getFamilyId(), familyInfo.getName(),
                familyInfo.getCountryCode(), familyInfo.getProvinceCode(), familyInfo.getCityCode()));
    }

    /**
     * The current family as cached, or null when none is chosen or it is no longer cached.
     */
    public static BLFamilyInfo familyInfo() {
        return new DBFamilyHelper(AppDBHelper.class).getFamily(BLFamilyCacheHelper.curtFamilyID());
    }
}
