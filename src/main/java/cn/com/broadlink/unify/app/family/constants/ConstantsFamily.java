/*
 * Key strings for Intent and Bundle extras. The address pickers use INTENT_COUNTRY and
 * INTENT_PROVINCES to feed the city page, and INTENT_ADDRESS to hand a CountryInfo to the province
 * page.
 */
package cn.com.broadlink.unify.app.family.constants;

public class ConstantsFamily {
    public static final String INTENT_FAMILY = "INTENT_FAMILY";
    public static final String INTENT_ID     = "INTENT_ID";
    public static final String INTENT_NAME   = "INTENT_NAME";
    public static final String INTENT_VALUE  = "INTENT_VALUE";

    public static final String INTENT_COUNTRY   = "INTENT_COUNTRY";
    public static final String INTENT_PROVINCES = "INTENT_PROVINCES";
    public static final String INTENT_CITY      = "INTENT_CITY";
    public static final String INTENT_ADDRESS   = "INTENT_ADDRESS";
    public static final String INTENT_ARRAY     = "INTENT_ARRAY";
}
