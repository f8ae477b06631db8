/*
 * Declares a vehicle type that has no fields and no methods.
 */
package com.jalnoria.eber.driver.provider;

public class Vehicle {
}
