package com.jalnoria.eber.driver.utils;

/**
 * Server address of the ride API. The system property app.base.url replaces it, so that a run
 * can point the app at another server.
 */
public class AppConfig {
    public static final String BASE_URL = System.getProperty("app.base.url",
            "https://rides.example/");
}
