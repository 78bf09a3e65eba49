/*
 * Holds one height and weight entry of a user, with every value a string except the int id and
 * each unit stored beside its measurement. It can be built empty and filled with setters, or in
 * one call with the full constructor. toString writes every field on one line, which is useful in
 * log output.
 */
package com.raldera.healthmonitor.user.model;

/**
 * One height and weight entry of a user, with the BMI computed from them.
 */
public class UserHistoryModel {

    int id;
    /**
     * bmi is stored here, not computed, so it keeps its given value even if height or weight is
     * later changed through the setters.
     */
    String user, height, heightUnit, weight, weightUnit, bmi, date, time;

    public UserHistoryModel() {
    }

    /**
     * Takes all nine values in the order id, user, height, heightUnit, weight, weightUnit, bmi,
     * date, time. Since everything after id is a string, swapped arguments still compile.
     */
    public UserHistoryModel(int id, String user, String height, String heightUnit, String weight,
                            String weightUnit, String bmi, String date, String time) {
        this.id = id;
        this.user = user;
        this.height = height;
        this.heightUnit = heightUnit;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.bmi = bmi;
        this.date = date;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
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

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes, so an empty value shows as '' and null shows
        // as 'null'.
        return "UserHistoryModel{" +
                "id=" + id +
                ", user='" + user + '\'' +
                ", height='" + height + '\'' +
                ", heightUnit='" + heightUnit + '\'' +
                ", weight='" + weight + '\'' +
                ", weightUnit='" + weightUnit + '\'' +
                ", bmi='" + bmi + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
