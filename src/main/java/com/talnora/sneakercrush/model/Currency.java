package com.talnora.sneakercrush.model;

/**
 * One entry of the bundled exchange_rates.json: an ISO 4217 code and its rate from dollars. The
 * name is set afterwards from the device's locale.
 */
public class Currency {

    private String code;
    private float rate;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getRate() {
        return rate;
    }
}
