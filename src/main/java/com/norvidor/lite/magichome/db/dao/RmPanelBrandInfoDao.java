/*
 * Stores brand names per category and language with an upper-case pinyin key, and lists them by
 * the key's first character. createBrandList replaces a category's rows inside one transaction.
 * Both list queries also filter on the current language from CommonUtils.getLanguage, so rows
 * saved under another language do not show.
 */
package com.norvidor.lite.magichome.db.dao;

import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.PinyinUtils;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.RmPanelBrandInfo;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class RmPanelBrandInfoDao extends BaseDaoImpl<RmPanelBrandInfo, Long> {

    public RmPanelBrandInfoDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), RmPanelBrandInfo.class);
    }

    public RmPanelBrandInfoDao(ConnectionSource cs, Class<RmPanelBrandInfo> dataClass)
            throws SQLException {
        super(cs, dataClass);
    }

    /**
     * ORMLite applies each infix or() and and() to everything built so far and the next clause, so
     * this reads (pinyin starts with any digit 0 to 9) AND categoryId AND language.
     */
    public List<RmPanelBrandInfo> queryBrandOtherList(String categoryId) throws SQLException {
        QueryBuilder<RmPanelBrandInfo, Long> qBuilder = this.queryBuilder();
        Where<RmPanelBrandInfo, Long> where = qBuilder.where();
        where.like("pinyin", "0%").or()
                .like("pinyin", "1%").or()
                .like("pinyin", "2%").or()
                .like("pinyin", "3%").or()
                .like("pinyin", "4%").or()
                .like("pinyin", "5%").or()
                .like("pinyin", "6%").or()
                .like("pinyin", "7%").or()
                .like("pinyin", "8%").or()
                .like("pinyin", "9%");
        where.and().eq("categoryId", categoryId);
        where.and().eq("language", CommonUtils.getLanguage());
        return this.query(qBuilder.prepare());
    }

    /**
     * Matches pinyin by prefix; the prefix goes into LIKE as given, so a '%' or '_' in it acts as
     * a wildcard, and stored keys are upper case.
     */
    public List<RmPanelBrandInfo> queryBrandNorList(String pinyin, String categoryId)
            throws SQLException {
        QueryBuilder<RmPanelBrandInfo, Long> qBuilder = this.queryBuilder();
        Where<RmPanelBrandInfo, Long> where = qBuilder.where();
        where.eq("categoryId", categoryId);
        where.and().like("pinyin", pinyin + "%");
        where.and().eq("language", CommonUtils.getLanguage());
        return this.query(qBuilder.prepare());
    }

    /**
     * Deletes rows whose categoryId equals the argument, in every language, and returns how many
     * were removed.
     */
    public int deleteBrandList(String productId) throws SQLException {
        DeleteBuilder<RmPanelBrandInfo, Long> builder = deleteBuilder();
        builder.where().eq("categoryId", productId);
        return this.delete(builder.prepare());
    }

    public void createBrandList(final List<String> list, final String categoryId) throws SQLException {
        // A null or empty list returns before the transaction starts, so the category's old rows
        // are kept.
        if (list == null || list.isEmpty()) {
            return;
        }
        // callInTransaction rolls back on any exception, so a failure part way through leaves the
        // old rows rather than a half-written list.
        TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                deleteBrandList(categoryId);
                for (String brandName : list) {
                    RmPanelBrandInfo brandInfo = new RmPanelBrandInfo();
                    String pinyin = PinyinUtils.getInstance().toPinyin(brandName);
                    brandInfo.setCategoryId(categoryId);
                    brandInfo.setName(brandName);
                    brandInfo.setLanguage(CommonUtils.getLanguage());
                    // When toPinyin returns null the name itself is upper-cased, so a name "abc"
                    // gets the key "ABC".
                    brandInfo.setPinyin(pinyin != null ? pinyin.toUpperCase() : brandName.toUpperCase());
                    createOrUpdate(brandInfo);
                }
                return null;
            }
        });
    }
}
