package com.jalnoria.eber.driver.provider;

/**
 * One row of an invoice: what is charged, its price, and what the price is for.
 */
public class FareRow {
    private String title;
    private String price;
    private String subPrice;

    public FareRow(String title, String price, String subPrice) {
        this.title = title;
        this.price = price;
        this.subPrice = subPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getSubPrice() {
        return subPrice;
    }
}
