/*
 * Holds one account's details as strings, each with a getter and setter and no checks or
 * conversions. It has no id field and no constructor with arguments, so an instance is filled one
 * field at a time.
 */
package com.raldera.healthmonitor.user.model;

/**
 * One registered account, as Register fills it and UDatabase.addUser stores it.
 */
public class UserModel {

    /**
     * height, weight and bmi are text like the rest, so any BMI sum such as Functions.getBmi
     * parses them first. The password field keeps whatever string its setter receives.
     */
    String name, email, password, height, weight, gender, dob, bmi, date, time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
