/*
 * Jackson-bound description of the property behind an advertisement: a typed estate kind, a
 * numeric area and a Location, with most other attributes kept as untyped Objects. An untyped
 * field receives whatever Jackson builds from the JSON value. That is a Map for an object, a List
 * for an array, or otherwise a String, Number, Boolean or null, so readers must check the runtime
 * type before casting. Getters and setters only store and return references.
 */
package com.brimevex.Map.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Estate implements Serializable {
    @JsonProperty("main_picture")
    private Object mainPicture;

    @JsonProperty("estate_type")
    private EstateType estateType;

    @JsonProperty("building_age")
    private Object buildingAge;

    @JsonProperty("residential")
    private Object residential;

    @JsonProperty("elevation")
    private Object elevation;

    @JsonProperty("region")
    private Object region;

    /**
     * A missing area key leaves 0, which can't be told apart from a real zero area.
     */
    @JsonProperty("area")
    private int area;

    @JsonProperty("commercial")
    private Object commercial;

    @JsonProperty("factory")
    private Object factory;

    @JsonProperty("garden")
    private Object garden;

    @JsonProperty("documentType")
    private Object documentType;

    /**
     * Typed, so coordinates are parsed into a Location object rather than a raw Map.
     */
    @JsonProperty("location")
    private Location location;

    @JsonProperty("owner")
    private Object owner;

    /**
     * Raw list whose element types follow the JSON; it stays null when the key is absent.
     */
    @JsonProperty("applications")
    private List<Object> applications;


    public void setMainPicture(Object mainPicture) {
        this.mainPicture = mainPicture;
    }

    public Object getMainPicture() {
        return mainPicture;
    }

    public void setEstateType(EstateType estateType) {
        this.estateType = estateType;
    }

    public EstateType getEstateType() {
        return estateType;
    }

    public void setBuildingAge(Object buildingAge) {
        this.buildingAge = buildingAge;
    }

    public Object getBuildingAge() {
        return buildingAge;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getArea() {
        return area;
    }

    public void setElevation(Object elevation) {
        this.elevation = elevation;
    }

    public Object getElevation() {
        return elevation;
    }

    public void setRegion(Object region) {
        this.region = region;
    }

    public Object getRegion() {
        return region;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setResidential(Object residential) {
        this.residential = residential;
    }

    public Object getResidential() {
        return residential;
    }

    @Override
    public String toString() {
        return
                "Estate{" +
                        "main_picture = '" + mainPicture + '\'' +
                        ",estate_type = '" + estateType + '\'' +
                        ",building_age = '" + buildingAge + '\'' +
                        ",area = '" + area + '\'' +
                        ",elevation = '" + elevation + '\'' +
                        ",region = '" + region + '\'' +
                        ",location = '" + location + '\'' +
                        ",residential = '" + residential + '\'' +
                        "}";
    }

    public Object getCommercial() {
        return commercial;
    }

    public void setCommercial(Object commercial) {
        this.commercial = commercial;
    }

    public Object getFactory() {
        return factory;
    }

    public void setFactory(Object factory) {
        this.factory = factory;
    }

    public Object getGarden() {
        return garden;
    }

    public void setGarden(Object garden) {
        this.garden = garden;
    }

    public Object getDocumentType() {
        return documentType;
    }

    public void setDocumentType(Object documentType) {
        this.documentType = documentType;
    }

    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this Estate.
     */
    public List<Object> getApplications() {
        return applications;
    }

    public void setApplications(List<Object> applications) {
        this.applications = applications;
    }
}
