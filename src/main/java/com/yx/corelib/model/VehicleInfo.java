/*
 * Holds one vehicle record and its owner's contact details, with a delete flag and a last-modified
 * time. The full constructor marks the record not deleted and stamps the current time. Each setter
 * then stores its value and stamps the time again, so last_mod_dt follows the latest change made
 * through a setter.
 */
package com.yx.corelib.model;

import java.io.Serializable;
import java.util.Date;

public class VehicleInfo implements Serializable {

    private String contact_person;
    private String telephone;
    private String address;
    private String license_no;
    private String vin_no;
    private String brand;
    private String year;
    private String engine_volume;
    private String color;
    private String vehicle_image;

    /**
     * Only a setter changes it from its initial false. The full constructor sets it to false
     * explicitly.
     */
    private boolean delete_flag;

    /**
     * Null after the no-argument constructor until a setter or the full constructor stamps it.
     */
    private Date last_mod_dt;

    /**
     * Leaves every string and last_mod_dt null and delete_flag false. Setting any field afterwards
     * fills in the timestamp.
     */
    public VehicleInfo() {
    }

    /**
     * Stores the ten values unchecked and takes the time at construction, so a record built with
     * nulls still gets a timestamp.
     */
    public VehicleInfo(String contact_persion, String telephone,
                       String address, String licenseNo,
                       String vinNo, String brand, String year,
                       String engineVolume, String color, String imagepath) {
        this.contact_person = contact_persion;
        this.telephone = telephone;
        this.address = address;
        this.license_no = licenseNo;
        this.vin_no = vinNo;
        this.brand = brand;
        this.year = year;
        this.engine_volume = engineVolume;
        this.color = color;
        this.vehicle_image = imagepath;
        this.delete_flag = false;
        this.last_mod_dt = new Date();
    }

    public String getAddress() {
        return address;
    }

    public String getBrand() {
        return brand;
    }

    public String getColor() {
        return color;
    }

    public String getContact_persion() {
        return contact_person;
    }

    public String getEngine_volume() {
        return engine_volume;
    }

    /**
     * Returns the stored Date object itself. Date is mutable, so a caller that changes it alters
     * this record's timestamp.
     */
    public Date getLast_mod_dt() {
        return last_mod_dt;
    }

    public String getLicense_no() {
        return license_no;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getVehicle_image() {
        return vehicle_image;
    }

    public String getVin_no() {
        return vin_no;
    }

    public String getYear() {
        return year;
    }

    public boolean isDelete_flag() {
        return delete_flag;
    }

    /**
     * Same pattern as every setter below: the value is stored first, then last_mod_dt is replaced
     * with a new Date for the current time.
     */
    public void setAddress(String address) {
        this.address = address;
        this.last_mod_dt = new Date();
    }

    public void setBrand(String brand) {
        this.brand = brand;
        this.last_mod_dt = new Date();
    }

    public void setColor(String color) {
        this.color = color;
        this.last_mod_dt = new Date();
    }

    public void setContact_persion(String contact_persion) {
        this.contact_person = contact_persion;
        this.last_mod_dt = new Date();
    }

    public void setDelete_flag(boolean delete_flag) {
        this.delete_flag = delete_flag;
        this.last_mod_dt = new Date();
    }

    public void setEngine_volume(String engine_volume) {
        this.engine_volume = engine_volume;
        this.last_mod_dt = new Date();
    }

    public void setLast_mod_dt(Date last_mod_dt) {
        this.last_mod_dt = last_mod_dt;
        this.last_mod_dt = new Date();
    }

    public void setLicense_no(String license_no) {
        this.license_no = license_no;
        this.last_mod_dt = new Date();
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
        this.last_mod_dt = new Date();
    }

    public void setVehicle_image(String vehicle_image) {
        this.vehicle_image = vehicle_image;
        this.last_mod_dt = new Date();
    }

    public void setVin_no(String vin_no) {
        this.vin_no = vin_no;
        this.last_mod_dt = new Date();
    }

    public void setYear(String year) {
        this.year = year;
        this.last_mod_dt = new Date();
    }
}
