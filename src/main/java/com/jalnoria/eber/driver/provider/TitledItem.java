package com.jalnoria.eber.driver.provider;

/**
 * One cell of the analytics grid: a title and its value, already formatted.
 */
public class TitledItem {
    private final String title;
    private final String value;

    public TitledItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
