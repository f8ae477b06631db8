package com.jalnoria.eber.driver.provider;

/**
 * One line of an earning group: a title and its amount, already formatted.
 */
public class ReceiptItem {
    private final String title;
    private final String price;

    public ReceiptItem(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
