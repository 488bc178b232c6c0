/*
 * Pairs one family with its endpoint list, which stays empty when the fetch returns no list.
 */
package family.backup;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭分组
 */
public class FamilyGroup {

    public BLFamilyInfo family;

    public List<BLEndpointInfo> endpoints = new ArrayList<>();
}
