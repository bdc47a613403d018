/*
 * Jackson-bound rental terms of an advertisement. PinZoomedView labels rent pins with both
 * mortgageFee and rentFee, each abbreviated, on two separate lines. Absent keys leave the fees at
 * 0, and abbreviation turns a zero amount into an empty string, so that line of the label shows
 * only its fixed word.
 */
package com.brimevex.Map.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Rent implements Serializable {
    @JsonProperty("id")
    private double id;

    /**
     * Held as a double, so amounts above the int range, such as 5e10, parse without overflow.
     */
    @JsonProperty("mortgage_fee")
    private double mortgageFee;

    @JsonProperty("rent_fee")
    private double rentFee;

    @JsonProperty("is_furnished")
    private boolean isFurnished;

    /**
     * An int, so a missing key yields 0 rather than a distinct unknown value.
     */
    @JsonProperty("max_number_of_residents")
    private int maxNumberOfResidents;

    /**
     * Two independent flags; nothing in this class stops both from being true at once.
     */
    @JsonProperty("is_convertible_to_mortgage")
    private boolean isConvertibleToMortgage;

    @JsonProperty("is_convertible_to_rent")
    private boolean isConvertibleToRent;

    public void setId(int id) {
        this.id = id;
    }

    public double getId() {
        return id;
    }

    public double getMortgageFee() {
        return mortgageFee;
    }

    public void setMortgageFee(double mortgageFee) {
        this.mortgageFee = mortgageFee;
    }

    public double getRentFee() {
        return rentFee;
    }

    public void setRentFee(double rentFee) {
        this.rentFee = rentFee;
    }

    public boolean isFurnished() {
        return isFurnished;
    }

    public void setFurnished(boolean furnished) {
        isFurnished = furnished;
    }

    public int getMaxNumberOfResidents() {
        return maxNumberOfResidents;
    }

    public void setMaxNumberOfResidents(int maxNumberOfResidents) {
        this.maxNumberOfResidents = maxNumberOfResidents;
    }

    public boolean isConvertibleToMortgage() {
        return isConvertibleToMortgage;
    }

    public void setConvertibleToMortgage(boolean convertibleToMortgage) {
        isConvertibleToMortgage = convertibleToMortgage;
    }

    public boolean isConvertibleToRent() {
        return isConvertibleToRent;
    }

    public void setConvertibleToRent(boolean convertibleToRent) {
        isConvertibleToRent = convertibleToRent;
    }
}
