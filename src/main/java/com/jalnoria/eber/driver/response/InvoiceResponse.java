package com.jalnoria.eber.driver.response;

public class InvoiceResponse {
}
