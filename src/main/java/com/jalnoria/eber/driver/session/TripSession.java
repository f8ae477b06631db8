/*
 * Holds one process-wide object of current driver and trip data, such as vehicle details, wallet
 * and trip totals, status codes, fare figures and stops. Any code reaches it through getInstance()
 * and reads or writes it with plain getters and setters. Values live only in memory for as long as
 * the process runs. resetTotals zeroes just the wallet balance and trip count, and clear wipes the
 * vehicle, status and list data.
 */
package com.jalnoria.eber.driver.session;

import com.jalnoria.eber.driver.provider.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class TripSession {

    /**
     * The instance is created when the class loads, so getInstance never returns null and needs no
     * lock. The private constructor prevents any other instance.
     */
    private static TripSession instance = new TripSession();
    private String vehicleId;
    private String vehicleNumber;
    private String vehicleModel;
    private String vehicleType;
    private double walletBalance;
    private int totalTrips;
    private String providerStatus;
    private int tripStatus;
    private int serviceTypeId;
    private String currencyCode;
    private String email;
    private double fare;
    private double tax;
    private double distance;
    private ArrayList<String> stops = new ArrayList<>();
    private ArrayList<String> cancelReasons = new ArrayList<>();
    private Vehicle vehicle;
    private int vehicleIndex;
    /**
     * The ids of the languages the driver speaks.
     */
    private List<String> languages = new ArrayList<>();
    /**
     * The finished trip: its rider, its time in minutes and the unit of its distance (1 km,
     * else miles).
     */
    private String firstName;
    private String lastName;
    private String profileImage;
    private double time;
    private int unit;

    private TripSession() {
    }

    public static TripSession getInstance() {
        return instance;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setVehicleIndex(int vehicleIndex) {
        this.vehicleIndex = vehicleIndex;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStops(ArrayList<String> stops) {
        // The passed list is copied into the existing one rather than kept, so a list taken
        // earlier from getStops stays live and later edits to the argument don't reach the
        // session. A null argument throws NullPointerException at addAll, after the list has
        // already been cleared.
        this.stops.clear();
        this.stops.addAll(stops);
    }

    public int getVehicleIndex() {
        return vehicleIndex;
    }

    public void setFare(double fare) {
        this.fare = fare;
    }

    public void setServiceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setTripStatus(int tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setWalletBalance(double walletBalance) {
        this.walletBalance = walletBalance;
    }

    public void setTotalTrips(int totalTrips) {
        this.totalTrips = totalTrips;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public double getFare() {
        return fare;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public double getTax() {
        return tax;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getEmail() {
        return email;
    }

    public ArrayList<String> getStops() {
        // Returns the live list, not a copy, so a caller that adds or removes entries changes the
        // session's stops.
        return stops;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getServiceTypeId() {
        return serviceTypeId;
    }

    public double getWalletBalance() {
        return walletBalance;
    }

    public int getTripStatus() {
        return tripStatus;
    }

    public int getTotalTrips() {
        return totalTrips;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        // Unlike setStops, this keeps the caller's list itself, so later changes to it show
        // through getLanguages. Passing null makes getLanguages return null.
        this.languages = languages;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void resetTotals() {
        // Every field other than the wallet balance and trip count keeps its value.
        walletBalance = 0.0;
        totalTrips = 0;
    }

    public void clear() {
        // String fields get empty text rather than null, while vehicle alone is set to null.
        vehicleId = "";
        vehicleNumber = "";
        vehicleModel = "";
        vehicleType = "";
        walletBalance = 0.0;
        totalTrips = 0;
        providerStatus = "";
        // Numbers go back to 0, as in a fresh instance. Email, fare, tax, distance, vehicleIndex,
        // languages, the rider name and image, time and unit keep their current values.
        tripStatus = 0;
        serviceTypeId = 0;
        currencyCode = "";
        stops.clear();
        cancelReasons.clear();
        vehicle = null;
    }
}
