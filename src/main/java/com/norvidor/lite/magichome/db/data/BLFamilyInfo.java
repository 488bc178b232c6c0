/*
 * An ORMLite entity for familyInfoTable, served by BLFamilyInfoDao, with familyId as the primary
 * key. Besides the plain accessors, it has a second getter and setter pair for version, and it
 * builds a Location value from country, province and city on request. Location is not a column;
 * only its three source fields are stored.
 */
package com.norvidor.lite.magichome.db.data;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvidor.lite.magichome.db.dao.BLFamilyInfoDao;

/**
 * A family of the signed-in user, keyed by its family id.
 */
@DatabaseTable(tableName = "familyInfoTable", daoClass = BLFamilyInfoDao.class)
public class BLFamilyInfo implements Serializable {

    /**
     * The column name differs from the field name, so queries by column must use familyid.
     */
    @DatabaseField(id = true, columnName = "familyid")
    private String familyId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String version;

    @DatabaseField
    private String adminId;

    /**
     * The address is stored apart from country, province, city and area and is not part of
     * Location.
     */
    @DatabaseField
    private String address;

    @DatabaseField
    private String description;

    @DatabaseField
    private String iconPath;

    /**
     * Latitude and longitude read 0.0 until set, which looks the same as a real position at zero
     * latitude and longitude.
     */
    @DatabaseField
    private double latitude;

    @DatabaseField
    private double longitude;

    /**
     * orderIndex and permissions read 0 until set.
     */
    @DatabaseField
    private int orderIndex;

    @DatabaseField
    private int permissions;

    @DatabaseField
    private String postcode;

    @DatabaseField
    private String country;

    @DatabaseField
    private String province;

    @DatabaseField
    private String city;

    @DatabaseField
    private String area;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /** The version of the family data on the cloud (the same value as getVersion). */
    public String getFamilyVersion() {
        return version;
    }

    /**
     * Writes the same field as setVersion, so the later call of the two wins.
     */
    public void setFamilyVersion(String version) {
        this.version = version;
    }

    /** Where the family is: country, province and city. */
    public Location getLocationObject() {
        // Returns null only when all three parts are null; with country set and province and city
        // null, it still returns a Location with two null parts.
        if (country == null && province == null && city == null) {
            return null;
        }
        // A new Location on each call, with final fields and no setters, so a Location taken
        // earlier does not follow later changes to this family.
        return new Location(country, province, city);
    }

    /**
     * Serializable like the family; address, postcode and area are not part of it.
     */
    public static class Location implements Serializable {
        private final String country;
        private final String province;
        private final String city;

        public Location(String country, String province, String city) {
            this.country = country;
            this.province = province;
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }
}
