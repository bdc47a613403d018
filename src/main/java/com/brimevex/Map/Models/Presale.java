/*
 * Jackson-bound price terms of a presale advertisement; PinZoomedView abbreviates totalPrice into
 * the pin label. Missing keys leave numbers at 0 and flags false, so a zero price may just mean
 * the key was absent.
 */
package com.brimevex.Map.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Presale implements Serializable {
    @JsonProperty("id")
    private double id;

    @JsonProperty("total_price")
    private double totalPrice;

    @JsonProperty("is_furnished")
    private boolean isFurnished;

    @JsonProperty("is_swappable")
    private boolean isSwappable;

    @JsonProperty("has_loan")
    private boolean hasLoan;

    /**
     * A plain boolean, so only two payment states can be represented here.
     */
    @JsonProperty("payment_method")
    private boolean paymentMethod;


    /**
     * Widens its int argument into the double id field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public double getId() {
        return id;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isFurnished() {
        return isFurnished;
    }

    public void setFurnished(boolean furnished) {
        isFurnished = furnished;
    }

    public boolean isSwappable() {
        return isSwappable;
    }

    public void setSwappable(boolean swappable) {
        isSwappable = swappable;
    }

    public boolean isHasLoan() {
        return hasLoan;
    }

    public void setHasLoan(boolean hasLoan) {
        this.hasLoan = hasLoan;
    }

    public boolean isPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(boolean paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
