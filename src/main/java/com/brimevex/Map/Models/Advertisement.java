/*
 * Jackson-bound model of one advertisement, mapping snake_case JSON keys onto fields. It nests an
 * Estate plus, depending on the deal, Rent, Sale or Presale terms. PinZoomedView reads the
 * advertisement type's title and the matching deal object to choose a pin colour and price label.
 * Keys absent from the JSON leave primitives at 0 or false and object fields null.
 */
package com.brimevex.Map.Models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, but only at this level; nested
 * types follow their own annotations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Advertisement implements Serializable {
    /**
     * Held as a double; setId widens its int argument into it.
     */
    @JsonProperty("id")
    private double id;

    @JsonProperty("status")
    private String status;

    @JsonProperty("is_liked")
    private boolean isLiked;

    /**
     * PinZoomedView switches on this type's title, so a null value here makes building the pin
     * throw.
     */
    @JsonProperty("advertisement_type")
    private AdvertisementType advertisementType;

    @JsonProperty("is_special")
    private boolean isSpecial;

    @JsonProperty("is_seen")
    private boolean isSeen;

    /**
     * Timestamps stay as raw strings; nothing in this class parses them or checks their format.
     */
    @JsonProperty("published_at")
    private String publishedAt;

    @JsonProperty("laddered_at")
    private String ladderedAt;

    @JsonProperty("estate")
    private Estate estate;

    /**
     * PinZoomedView reads rent only for the "rent" title, sale only for "sale" and presale only
     * for "presale". For those titles the matching object must be non-null.
     */
    @JsonProperty("rent")
    private Rent rent;

    @JsonProperty("sale")
    private Sale sale;

    @JsonProperty("presale")
    private Presale presale;

    @JsonProperty("type")
    private String type;

    public void setId(int id) {
        this.id = id;
    }

    public double getId() {
        return id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isIsLiked() {
        return isLiked;
    }

    public void setAdvertisementType(AdvertisementType advertisementType) {
        this.advertisementType = advertisementType;
    }

    public AdvertisementType getAdvertisementType() {
        return advertisementType;
    }

    public void setIsSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    public boolean isIsSpecial() {
        return isSpecial;
    }

    public void setIsSeen(boolean isSeen) {
        this.isSeen = isSeen;
    }

    public boolean isIsSeen() {
        return isSeen;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setLadderedAt(String ladderedAt) {
        this.ladderedAt = ladderedAt;
    }

    public String getLadderedAt() {
        return ladderedAt;
    }

    public void setEstate(Estate estate) {
        this.estate = estate;
    }

    public Estate getEstate() {
        return estate;
    }

    public void setRent(Rent rent) {
        this.rent = rent;
    }

    public Rent getRent() {
        return rent;
    }

    public void setSale(Sale sale) {
        this.sale = sale;
    }

    public Sale getSale() {
        return sale;
    }

    public void setPresale(Presale presale) {
        this.presale = presale;
    }

    public Presale getPresale() {
        return presale;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return
                "Advertisement{" +
                        "id = '" + id + '\'' +
                        ",status = '" + status + '\'' +
                        ",is_liked = '" + isLiked + '\'' +
                        ",advertisement_type = '" + advertisementType + '\'' +
                        ",is_special = '" + isSpecial + '\'' +
                        ",is_seen = '" + isSeen + '\'' +
                        ",published_at = '" + publishedAt + '\'' +
                        ",laddered_at = '" + ladderedAt + '\'' +
                        ",estate = '" + estate + '\'' +
                        ",rent = '" + rent + '\'' +
                        ",sale = '" + sale + '\'' +
                        ",presale = '" + presale + '\'' +
                        ",type = '" + type + '\'' +
                        "}";
    }
}
