/*
 * Holds one entry of the AR data. Its JSON keys match the objects of the array that the example
 * host passes to startAR, where the agency comes with an empty advertisementType. It is
 * Serializable, like the map models.
 */
package com.brimevex.ar;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One entry of the AR data: an advertisement or an agency, with where it stands and its snapshot
 * image.
 */
public class ArModel implements Serializable {
    /**
     * The two values the type key has in that data; the field is a plain string, so it also takes
     * any other value.
     */
    public static final String TYPE_ADVERTISEMENT = "advertisement";
    public static final String TYPE_AGENCY = "agency";

    /**
     * In the example data, the advertisements and the agency take ids from one sequence: 1, 2 and
     * 3.
     */
    @JsonProperty("id")
    private long id;

    /**
     * TYPE_ADVERTISEMENT or TYPE_AGENCY.
     */
    @JsonProperty("type")
    private String type;

    @JsonProperty("latitude")
    private double latitude;

    @JsonProperty("longitude")
    private double longitude;

    /**
     * 0 for every entry in the example data.
     */
    @JsonProperty("altitude")
    private double altitude;

    /**
     * sale, presale, rent or construction_contribution; empty for an agency.
     */
    @JsonProperty("advertisementType")
    private String advertisementType;

    /**
     * In the example data, a file URI to each entry's snapshot image.
     */
    @JsonProperty("path")
    private String path;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAdvertisementType(String advertisementType) {
        this.advertisementType = advertisementType;
    }

    public String getAdvertisementType() {
        return advertisementType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
