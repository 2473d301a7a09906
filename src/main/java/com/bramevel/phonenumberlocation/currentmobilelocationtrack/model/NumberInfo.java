/*
 * A plain holder for the operator, state, icon value and coordinates of one database row.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.model;

/** One row of the number database: where a number prefix belongs. */
public class NumberInfo {
    /**
     * Latitude and longitude stay as text, as the lat and lang columns store them.
     */
    private String operatorName, stateName, latitude, longitude;
    /**
     * An int, while the iconval column is text, so whoever fills it converts the value.
     */
    private int iconValue;

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setIconValue(int iconValue) {
        this.iconValue = iconValue;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
