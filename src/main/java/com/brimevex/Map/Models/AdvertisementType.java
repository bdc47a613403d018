/*
 * Holds the one title Jackson maps from the JSON "title" key; the example host prints it for each
 * map pin.
 */
package com.brimevex.Map.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AdvertisementType implements Serializable {
    @JsonProperty("title")
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
