/*
 * ORMLite row, read and written through ShareEndpointInfoDao, that links a sharing record
 * (recipient userId, ownerUserId and shareTime kept as text) to one endpoint row.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import cn.com.broadlink.unify.libs.data_logic.device.db.dao.ShareEndpointInfoDao;

/**
 * A device another user shared with userId; the endpoint row itself lives in BLEndpointInfo.
 */
@DatabaseTable(tableName = "ShareEndpointInfo", daoClass = ShareEndpointInfoDao.class)
public class ShareEndpointInfo {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String userId;
    @DatabaseField
    public String ownerUserId;
    @DatabaseField
    public String shareTime;
    /**
     * Stored as a foreign key column holding the BLEndpointInfo row's id; with foreignAutoRefresh
     * ORMLite loads the rest of that row whenever this record is queried, so the endpoint needs
     * its own row first.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public BLEndpointInfo endpointInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public BLEndpointInfo getEndpointInfo() {
        return endpointInfo;
    }

    public void setEndpointInfo(BLEndpointInfo endpointInfo) {
        this.endpointInfo = endpointInfo;
    }
}
