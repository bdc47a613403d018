/*
 * Jackson fills the two coordinates from the JSON "latitude" and "longitude" keys, and a missing
 * key leaves 0. InpinMapView builds each pin's LatLng from them.
 */
package com.brimevex.Map.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where the estate stands; its advertisement's pin is put here.
 */
public class Location implements Serializable {
    @JsonProperty("latitude")
    private double latitude;

    @JsonProperty("longitude")
    private double longitude;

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
}
