/*
 * Manages family rows keyed by a family id string. Queries fetch families by name prefix or by id
 * and strip rows lacking an id. Deleting a family also removes the rooms listed for it in the
 * family-room relation table, plus its modules, using sibling DAOs on the same connection source.
 * createFamilyList saves a batch in one transaction and keeps a stored version when an incoming
 * row has no family version.
 */
package com.norvidor.lite.magichome.db.dao;

import android.text.TextUtils;

import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.db.data.FamilyRoomRelation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class BLFamilyInfoDao extends BaseDaoImpl<BLFamilyInfo, String> {

    public BLFamilyInfoDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), BLFamilyInfo.class);
    }

    public BLFamilyInfoDao(ConnectionSource connectionSource, Class<BLFamilyInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The families whose name starts with name. Returns null, not an empty list, when the query
     * finds nothing; rows that are null or have no familyId are dropped.
     */
    public List<BLFamilyInfo> queryAllHomeFamily(String name) throws SQLException {
        QueryBuilder<BLFamilyInfo, String> queryBuilder = queryBuilder();
        // SelectArg binds name plus % as a parameter, so this is a prefix match: "Home" matches
        // "Home" and "Home 2". A % or _ inside name still acts as a wildcard.
        queryBuilder.where().like("name", new SelectArg(name + "%"));
        PreparedQuery<BLFamilyInfo> preparedQuery = queryBuilder.prepare();

        List<BLFamilyInfo> homeFamilyInfoList = query(preparedQuery);
        if (homeFamilyInfoList.size() == 0) {
            return null;
        }
        if (homeFamilyInfoList.size() > 0) {
            // Removing an item shifts the later ones left, so i steps back to recheck the same
            // index. Example: [a, null, b] removes index 1, i returns to 1 and now sees b.
            for (int i = 0; i < homeFamilyInfoList.size(); i++) {
                if (homeFamilyInfoList.get(i) == null || homeFamilyInfoList.get(i).getFamilyId() == null) {
                    homeFamilyInfoList.remove(i);
                    i--;
                }
            }
        }
        return homeFamilyInfoList;
    }

    public List<BLFamilyInfo> queryFamilyByFamilyid(String familyId) throws SQLException {
        QueryBuilder<BLFamilyInfo, String> queryBuilder = queryBuilder();
        queryBuilder.where().eq("familyid", familyId);
        PreparedQuery<BLFamilyInfo> preparedQuery = queryBuilder.prepare();

        List<BLFamilyInfo> familyInfoList = query(preparedQuery);
        // Unlike queryAllHomeFamily, an empty result comes back as the empty list, not null.
        if (familyInfoList.size() == 0) {
            return familyInfoList;
        }
        if (familyInfoList.size() > 0) {
            for (int i = 0; i < familyInfoList.size(); i++) {
                if (familyInfoList.get(i) == null || familyInfoList.get(i).getFamilyId() == null) {
                    familyInfoList.remove(i);
                    i--;
                }
            }
        }
        return familyInfoList;
    }

    public void deleteFamily(BLFamilyInfo familyInfo) throws SQLException {
        if (familyInfo != null) {
            String familyId = familyInfo.getFamilyId();
            deleteFamilyById(familyId);
        }
    }

    public void deleteFamilyByFamilyid(String familyId) throws SQLException {
        if (familyId != null) {
            deleteFamilyById(familyId);
        }
    }

    /**
     * Deletes in a fixed order: the family row, then the rooms found through the relation table
     * for this id, then its modules. No transaction wraps these steps, so an exception in a later
     * step leaves the earlier deletions in place.
     */
    public void deleteFamilyById(String familyid) throws SQLException {
        if (familyid != null) {
            deleteById(familyid);
            FamilyRoomRelationDao familyRoomRelationDao = new FamilyRoomRelationDao(connectionSource, FamilyRoomRelation.class);
            List<BLRoomInfo> roomList = familyRoomRelationDao.queryFamilyAllRoomList(familyid);
            final BLRoomInfoDao dao = new BLRoomInfoDao(connectionSource, BLRoomInfo.class);
            dao.deleteRoomList(roomList, familyid);
            BLModuleInfoDao blModuleInfoDao = new BLModuleInfoDao(connectionSource, BLModuleInfo.class);
            blModuleInfoDao.deleteModuleByFamilyId(familyid);
        }
    }


    public void createFamilyList(final List<BLFamilyInfo> list) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                for (BLFamilyInfo familyInfo : list) {
                    // A family with no family version takes the version of its stored row. This
                    // keeps createOrUpdate from replacing the stored version. A family not yet
                    // stored is saved as given.
                    if (TextUtils.isEmpty(familyInfo.getFamilyVersion())) {
                        BLFamilyInfo dbFamilyInfo = queryForId(familyInfo.getFamilyId());
                        if (dbFamilyInfo != null) {
                            familyInfo.setVersion(dbFamilyInfo.getVersion());
                        }
                    }
                    createOrUpdate(familyInfo);
                }
                return null;
            }
        });
    }
}
