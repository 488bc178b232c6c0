/*
 * Loads country rows, grouped by initial letter, from string-array resources.
 * getGroupedCountryList tries one array per letter from A to Z. It keeps only letters that yield
 * rows, in A–Z insertion order, because the map is a LinkedHashMap.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class CountryUtils {
    public static HashMap<Character, ArrayList<String[]>> getGroupedCountryList(
    		Context ctx) {
        HashMap<Character, ArrayList<String[]>> list = null;
        Character[] GROUPS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
                'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        list = new LinkedHashMap<Character, ArrayList<String[]>>();
        for (Character group : GROUPS) {
            // The resource name uses the lowercase letter: 'B' looks up the array
            // smssdk_country_group_b.
            ArrayList<String[]> in = getArray(ctx, "smssdk_country_group_"
                    + String.valueOf(group).toLowerCase());
            if (!in.isEmpty()) {
                list.put(group, in);
            }
        }
        return list;
    }

    private static ArrayList<String[]> getArray(Context ctx, String resName) {
        ArrayList<String[]> list = new ArrayList<String[]>();
        int resId = ctx.getResources().getIdentifier(resName, "array",
                ctx.getPackageName());
        // getIdentifier returns 0 when no such array exists, which gives an empty list, so that
        // letter is left out.
        if (resId > 0) {
            String[] array = ctx.getResources().getStringArray(resId);
            for (String s : array) {
                // Each entry becomes a String array split on commas.
                list.add(s.split(","));
            }
        }
        return list;

    }

}
