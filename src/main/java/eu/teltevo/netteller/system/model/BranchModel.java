/*
 * Carries one branch's fields between screens. Being Serializable lets it travel as an intent
 * extra, and the map activities read it back with getSerializableExtra. @Keep stops code shrinking
 * from removing or renaming the class.
 */
package eu.teltevo.netteller.system.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One branch as the branch web service describes it. Every value is kept as the String given,
 * coordinates and distance included.
 */
@Keep
public class BranchModel implements Serializable {
    private String address;
    private String city;
    /**
     * Kept as text, such as "0.9" in the branch list test, with no unit attached.
     */
    private String distance;
    private String district;
    private String[] facilities;
    private String faxNumber;
    /**
     * Parsed with Double.parseDouble, together with longitude, when a map marker is placed, so
     * both must be plain decimal numbers.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String postalCode;
    private String telephone;
    private String type;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Returns the stored array itself, so changes the caller makes reach this model.
     */
    public String[] getFacilities() {
        return facilities;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFacilities(String[] facilities) {
        this.facilities = facilities;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
