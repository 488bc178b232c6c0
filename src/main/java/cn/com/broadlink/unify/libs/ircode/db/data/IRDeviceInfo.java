/*
 * Maps one remote to the IRDeviceInfo table through ORMLite: every @DatabaseField public field is
 * a column, and the getters and setters only read and write those fields. Unlike the channel and
 * key tables, its key is a string the caller supplies rather than one the database generates, so
 * the same id always names the same row. It holds only String and int fields, so the Serializable
 * object can be serialized whole.
 */
package cn.com.broadlink.unify.libs.ircode.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A virtual IR remote of a family (TV, air conditioner, set-top box …, by type) sent from the
 * phone's IR blaster: where its codes came from (irSource, irId, brand, model), its icon, its place
 * in the list and, for a set-top box, the TV provider and region.
 */
@DatabaseTable(tableName = "IRDeviceInfo")
public class IRDeviceInfo implements Serializable {

    /**
     * With id = true this field is the primary key and is not generated. It must be set before the
     * row is created, and ORMLite finds the row by it for update, refresh and delete.
     */
    @DatabaseField(id = true)
    public String id;
    /**
     * The remotes of one family share this string, so they can be selected together by it.
     */
    @DatabaseField
    public String familyId;
    @DatabaseField
    public String name;
    @DatabaseField
    public int type;
    @DatabaseField
    public String iconPath;
    @DatabaseField
    public String brand;
    @DatabaseField
    public String model;
    @DatabaseField
    public String irId;
    @DatabaseField
    public String irSource;
    /**
     * The TV provider and the region are separate string columns. The region is split into
     * country, province and city, so each level can be stored on its own.
     */
    @DatabaseField
    public String providerId;
    @DatabaseField
    public String countryId;
    @DatabaseField
    public String provinceId;
    @DatabaseField
    public String cityId;
    @DatabaseField
    public int order;

    /**
     * Unlike the generated keys of the channel and key rows, id has a getter and a setter, because
     * the caller sets the key.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getIrId() {
        return irId;
    }

    public void setIrId(String irId) {
        this.irId = irId;
    }

    public String getIrSource() {
        return irSource;
    }

    public void setIrSource(String irSource) {
        this.irSource = irSource;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
