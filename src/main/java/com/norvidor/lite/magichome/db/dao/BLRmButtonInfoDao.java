/*
 * Reads and writes the buttons of a module, selected by moduleId, and reaches their code rows
 * through BLRmButtonCodeInfoDao, linked by buttonId. List queries filter by moduleId and, in some
 * cases, by type, name or extend, and sort by orderIndex. Several of them also fill each button's
 * code list with one extra query per button. Every write method runs its button and code changes
 * inside TransactionManager.callInTransaction. The replace-style creates first remove all of a
 * module's buttons and codes and then insert afresh, using extractId to read the id that the
 * insert assigned before it links codes to it. Each method that touches codes builds a new code
 * DAO on the same connectionSource.
 */
package com.norvidor.lite.magichome.db.dao;

import com.norvidor.lite.magichome.data.BLRMConstants;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRmButtonCodeInfo;
import com.norvidor.lite.magichome.db.data.BLRmButtonInfo;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class BLRmButtonInfoDao extends BaseDaoImpl<BLRmButtonInfo, Long>
{


    public BLRmButtonInfoDao(DatabaseHelper databaseHelper)
            throws SQLException
    {
        super(databaseHelper.getConnectionSource(), BLRmButtonInfo.class);
    }

    public BLRmButtonInfoDao(ConnectionSource connectionSource,
            Class<BLRmButtonInfo> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }


    /**
     * Returns null when no button matches and an empty list when the button exists but has no
     * codes. With several matches, only the first row the query returns is used, and no order is
     * set.
     */
    public List<BLRmButtonCodeInfo> queryBtnIrCodeListByFuncation(String moduleId, String function) throws SQLException{
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = this.queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        where.and();
        where.eq("function", function);
        List<BLRmButtonInfo> btnInfos = queryBuilder.query();
        if (!btnInfos.isEmpty()){
            BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                    BLRmButtonCodeInfo.class);
            return codeInfoDao.queryCodeListbyBtnId(btnInfos.get(0).getButtonId());
        }
        return null;
    }

    /**
     * Uses the same lookup but returns the button row itself, with no code query, so its code list
     * is not filled here.
     */
    public BLRmButtonInfo queryBtnInfoByFuncation(String moduleId, String function) throws SQLException{
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = this.queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        where.and();
        where.eq("function", function);
        List<BLRmButtonInfo> btnInfos = queryBuilder.query();
        if (!btnInfos.isEmpty()){
            return btnInfos.get(0);
        }
        return null;
    }

    /**
     * Lists all of the module's buttons except the one with btnId, each with its codes. For N
     * buttons this runs N+1 queries.
     */
    public List<BLRmButtonInfo> queryBtnlistExBtn(String moduleId, long btnId) throws SQLException {
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        where.and();
        where.ne("buttonId", btnId);
        queryBuilder.orderBy("orderIndex",true);
        List<BLRmButtonInfo> btnList = queryBuilder.query();
        BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                BLRmButtonCodeInfo.class);
        for (BLRmButtonInfo btnInfo:btnList){
            List<BLRmButtonCodeInfo> codelist = codeInfoDao.queryCodeListbyBtnId(btnInfo.getButtonId());
            // addAll appends to the list the button object already holds rather than replacing it.
            btnInfo.getCodeList().addAll(codelist);
        }

        return btnList;
    }

    /**
     * Tells whether the name is taken in the module. Passing the button being edited excludes its
     * own row, so keeping its current name is not reported as a clash. Pass null for a new button.
     */
    public boolean queryBtnExistByName(String moduleId,String btnName,BLRmButtonInfo btnInfo) throws SQLException{
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = this.queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        where.and();
        where.eq("name", btnName);
        if (btnInfo!=null) {
            where.and();
            where.ne("buttonId", btnInfo.getButtonId());
        }
        List<BLRmButtonInfo> btnInfos = queryBuilder.query();
        return !btnInfos.isEmpty();
    }

    /**
     * Works like queryBtnExistByName, but btnName is compared with the extend column, not with
     * name.
     */
    public boolean queryBtnChannelExist(String moduleId,String btnName,BLRmButtonInfo btnInfo) throws SQLException{
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = this.queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        where.and();
        where.eq("extend", btnName);
        if (btnInfo!=null) {
            where.and();
            where.ne("buttonId", btnInfo.getButtonId());
        }
        List<BLRmButtonInfo> btnInfos = queryBuilder.query();
        return !btnInfos.isEmpty();
    }

    /**
     * Returns every button whose type is not BTN_TYPE_CHANNEL, with its codes loaded.
     */
    public List<BLRmButtonInfo> queryBtnlistExceptChannel(String moduleId) throws SQLException {
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        where.and();
        where.ne("type", BLRMConstants.BTN_TYPE_CHANNEL);
        queryBuilder.orderBy("orderIndex",true);
        List<BLRmButtonInfo> btnList = queryBuilder.query();
        BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                BLRmButtonCodeInfo.class);
        for (BLRmButtonInfo btnInfo:btnList){
            List<BLRmButtonCodeInfo> codelist = codeInfoDao.queryCodeListbyBtnId(btnInfo.getButtonId());
            btnInfo.getCodeList().addAll(codelist);
        }

        return btnList;
    }

    /**
     * Scene buttons are always excluded and codes are not loaded. For module type 25, the two
     * conditions give type <> 2 AND type = 3. For any other module type, every non-scene button is
     * returned.
     */
    public List<BLRmButtonInfo> queryChannelBtnlist(BLModuleInfo moduleInfo) throws SQLException {
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleInfo.getModuleId());
        where.and();
        where.ne("type", BLRMConstants.BTN_TYPE_SCENE);

        // module types 25 and 24 list only channel buttons
        if (moduleInfo.getType() == 25 || moduleInfo.getType() == 24){
            where.and();
            where.eq("type", BLRMConstants.BTN_TYPE_CHANNEL);
        }

        queryBuilder.orderBy("orderIndex",true);
        List<BLRmButtonInfo> btnList = queryBuilder.query();

        return btnList;
    }


    /**
     * Returns button rows only; their code lists are not filled.
     */
    public List<BLRmButtonInfo> queryBtnlist(String moduleId) throws SQLException {
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        queryBuilder.orderBy("orderIndex",true);
        return queryBuilder.query();
    }

    /**
     * Returns every button whose type is not BTN_TYPE_CUSTOM, with its codes loaded by one query
     * per button.
     */
    public List<BLRmButtonInfo> queryUnCustomBtnlistWithCode(String moduleId) throws SQLException {
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        where.and();
        where.ne("type", BLRMConstants.BTN_TYPE_CUSTOM);

        //不要自定义按钮
        queryBuilder.orderBy("orderIndex",true);
        List<BLRmButtonInfo> btnInfos = queryBuilder.query();
        BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                BLRmButtonCodeInfo.class);
        for (BLRmButtonInfo btnInfo:btnInfos){
            List<BLRmButtonCodeInfo> codelist = codeInfoDao.queryCodeListbyBtnId(btnInfo.getButtonId());
            btnInfo.getCodeList().addAll(codelist);
        }

        return btnInfos;
    }

    /**
     * Returns all of the module's buttons, each with its codes.
     */
    public List<BLRmButtonInfo> queryBtnlistWithCode(String moduleId) throws SQLException {
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        queryBuilder.orderBy("orderIndex",true);
        List<BLRmButtonInfo> btnInfos = queryBuilder.query();

        BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                BLRmButtonCodeInfo.class);
        for (BLRmButtonInfo btnInfo:btnInfos){
            List<BLRmButtonCodeInfo> codeList = codeInfoDao.queryCodeListbyBtnId(btnInfo.getButtonId());
            btnInfo.getCodeList().addAll(codeList);
        }

        return btnInfos;
    }

    /**
     * Returns custom buttons only, without codes.
     */
    public List<BLRmButtonInfo> queryCustomBtnlist(String moduleId) throws SQLException {
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        where.and();
        where.eq("type", BLRMConstants.BTN_TYPE_CUSTOM);
        queryBuilder.orderBy("orderIndex",true);
        return queryBuilder.query();
    }

    /**
     * Returns the same custom buttons as queryCustomBtnlist, but with each button's codes
     * appended.
     */
    public List<BLRmButtonInfo> queryCustomBtnlistWithCode(String moduleId) throws SQLException {
        QueryBuilder<BLRmButtonInfo, Long> queryBuilder = queryBuilder();
        Where<BLRmButtonInfo, Long> where = queryBuilder.where();
        where.eq("moduleId", moduleId);
        where.and();
        where.eq("type", BLRMConstants.BTN_TYPE_CUSTOM);
        queryBuilder.orderBy("orderIndex",true);

        List<BLRmButtonInfo> btnInfos = queryBuilder.query();

        BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                BLRmButtonCodeInfo.class);
        for (BLRmButtonInfo btnInfo:btnInfos){
            List<BLRmButtonCodeInfo> codeList = codeInfoDao.queryCodeListbyBtnId(btnInfo.getButtonId());
            btnInfo.getCodeList().addAll(codeList);
        }
        return btnInfos;
    }
    /**
     * The button list is read before the transaction opens. Inside it, each button row is deleted
     * and then its codes by buttonId, so a failure rolls back both kinds of delete together.
     */
    public void deleteBtnMyModuleId(final String moduleId) throws SQLException{
        final List<BLRmButtonInfo> btnList = queryBtnlist(moduleId);
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                        BLRmButtonCodeInfo.class);
                for (BLRmButtonInfo btnInfo:btnList){
                    delete(btnInfo);
                    codeInfoDao.deleteByBtnId(btnInfo.getButtonId());
                }
                return null;
            }
        });
    }

    /**
     * Each button must carry its buttonId, because that id drives both the row delete and the code
     * delete.
     */
    public void deleteBtnList(final List<BLRmButtonInfo> btnList) throws SQLException{
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                        BLRmButtonCodeInfo.class);
                for (BLRmButtonInfo btnInfo:btnList){
                    delete(btnInfo);
                    codeInfoDao.deleteByBtnId(btnInfo.getButtonId());
                }
                return null;
            }
        });
    }

    /**
     * For each module id key, the method removes that module's existing buttons and codes, then
     * inserts the listed buttons with moduleId set and inserts their codes. orderIndex is not
     * assigned here, so buttons and codes keep whatever value they already carry.
     */
    public void create(final HashMap<String, List<BLRmButtonInfo>> btnMap) throws SQLException{
        TransactionManager.callInTransaction(connectionSource,new Callable<Void>(){
            @Override
            public Void call() throws Exception {
                BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                        BLRmButtonCodeInfo.class);
                for (Map.Entry<String,List<BLRmButtonInfo>> entry:btnMap.entrySet()){

                    String moduleId = entry.getKey();
                    List<BLRmButtonInfo> btnList = entry.getValue();

                    // This runs before the inserts of the same key, so the module ends up holding
                    // only the buttons in this entry.
                    deleteBtnMyModuleId(moduleId);
                    for (BLRmButtonInfo btnInfo:btnList){
                        btnInfo.setModuleId(moduleId);
                        create(btnInfo);
                        // After the insert, the generated id is on the object, and extractId reads
                        // it so that the codes can point at the new row.
                        long btnId = extractId(btnInfo);
                        for (BLRmButtonCodeInfo code:btnInfo.getCodeList()){
                            code.setButtonId(btnId);
                            code.setCode(code.getCode());
                            codeInfoDao.create(code);
                        }
                    }
                }

                return null;
            }
        });
    }

    /**
     * Replaces one module's buttons and codes, and orderIndex values are kept as given.
     */
    public void create(List<BLRmButtonInfo> btnList,String moduleId) throws SQLException{
        // This delete runs in its own transaction before the insert transaction opens, so if an
        // insert below fails, the old buttons stay deleted.
        deleteBtnMyModuleId(moduleId);
        // The copies are final so that the anonymous Callable can capture them.
        final String moduleIdCopy = moduleId;
        final List<BLRmButtonInfo> btnListCopy = btnList;
        TransactionManager.callInTransaction(connectionSource,new Callable<Void>(){
            @Override
            public Void call() throws Exception {
                BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                        BLRmButtonCodeInfo.class);
                for (BLRmButtonInfo btnInfo:btnListCopy){
                    btnInfo.setModuleId(moduleIdCopy);
                    create(btnInfo);
                    long btnId = extractId(btnInfo);
                    for (BLRmButtonCodeInfo code:btnInfo.getCodeList()){
                        code.setButtonId(btnId);
                        code.setCode(code.getCode());
                        codeInfoDao.create(code);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Sets each button's orderIndex to its list position, so position 0 gets 0, and then inserts
     * the button or updates it by id. Code rows are not touched.
     */
    public void createOrUpdate(final List<BLRmButtonInfo> btnList)
            throws SQLException
    {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (int i=0;i<btnList.size();i++){
                    btnList.get(i).setOrderIndex(i);
                    createOrUpdate(btnList.get(i));
                }
                return null;
            }
        });



    }

    /**
     * Also sets orderIndex from list position, and then swaps each button's codes for the ones in
     * its code list.
     */
    public void createOrUpdateBtnListWithCode(final List<BLRmButtonInfo> btnList)
            throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                        BLRmButtonCodeInfo.class);
                for (int i = 0; i < btnList.size(); i++) {
                    BLRmButtonInfo btnInfo = btnList.get(i);
                    btnInfo.setOrderIndex(i);
                    createOrUpdate(btnInfo);
                    // After createOrUpdate, this reads the id of the new or existing row, which
                    // the code delete and create need.
                    long btnId = extractId(btnInfo);
                    codeInfoDao.deleteByBtnId(btnId);
                    // The list form of create renumbers the codes' orderIndex from 0 in list
                    // order.
                    codeInfoDao.create(btnInfo.getCodeList(),btnId);
                }
                return null;
            }
        });
    }

    /**
     * Saves one button under moduleId and replaces its codes. Unlike
     * createOrUpdateBtnListWithCode, it sets no orderIndex on the button or its codes.
     */
    public void createOrUpdateBtn(final BLRmButtonInfo btnInfo,final String moduleId) throws SQLException {
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                BLRmButtonCodeInfoDao codeInfoDao = new BLRmButtonCodeInfoDao(connectionSource,
                        BLRmButtonCodeInfo.class);
                    btnInfo.setModuleId(moduleId);

                    createOrUpdate(btnInfo);
                    long btnId = extractId(btnInfo);
                    // The old codes are deleted only after createOrUpdate, so a new button already
                    // has its id by this point.
                    codeInfoDao.deleteByBtnId(btnInfo.getButtonId());
                    for (BLRmButtonCodeInfo code:btnInfo.getCodeList()){
                        code.setButtonId(btnId);
                        code.setCode(code.getCode());
                        codeInfoDao.create(code);
                    }


                return null;
            }
        });
    }
}
