/*
 * Counts module rows whose familyId and name both equal the given values, and answers true when at
 * least one exists. isNameUsed and nameExists return the same answer.
 */
package com.norvidor.lite.magichome.common;

import com.j256.ormlite.stmt.SelectArg;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;

import java.sql.SQLException;

/**
 * Whether a family already has a module of a name, so a new or renamed module gets a free one.
 */
public class ModuleNameChecker {

    public static boolean isNameTaken(String name, String familyId, DatabaseHelper helper) {
        try {
            BLModuleInfoDao dao = new BLModuleInfoDao(helper);
            // SelectArg binds the values as query arguments instead of pasting them into the SQL
            // text.
            return dao.queryBuilder().where().eq("familyId", new SelectArg(familyId))
                    .and().eq("name", new SelectArg(name)).countOf() > 0;
        } catch (SQLException e) {
            Logger.error("module name check: " + e);
            // A failed query is logged and answered false, so the name is treated as free.
            return false;
        }
    }

    public static boolean isNameUsed(String name, String familyId, DatabaseHelper helper) {
        return isNameTaken(name, familyId, helper);
    }

    public static boolean nameExists(String name, String familyId, DatabaseHelper helper) {
        return isNameTaken(name, familyId, helper);
    }
}
