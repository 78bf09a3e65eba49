/*
 * Holds one food's data for every food screen, with every value but the id kept as text. Numbers
 * such as quantity and calories are parsed by callers with Double.parseDouble when they compute.
 * quantity is the base amount the nutrients belong to, and userQuantity is the servings chosen;
 * dividing the second by the first gives the scale used for totals. Serializable lets it pass
 * between activities in an Intent.
 */
package com.raldera.healthmonitor.Foods.model;

import java.io.Serializable;

/**
 * One food: a health-database food, a user's own food, a quick food or a diary entry. Serializable
 * because it travels in an Intent under Constants.ARG_MODEL_FOOD.
 */
public class FoodModel implements Serializable {

    /**
     * Stays 0 unless setId is called; adapters use it as the row id.
     */
    int id;
    String name = "";
    String category = "";
    String categoryVegNonVeg = "";
    /**
     * The base amount that calories, fat, carbs and protein refer to; callers divide by it, so it
     * has to parse as a number.
     */
    String quantity = "";
    /**
     * The amount the user chose; empty until set, so scaling code needs it filled first.
     */
    String userQuantity = "";
    String unit_id = "";
    String unitName = "";
    /**
     * Nutrient values per base quantity, stored as text and parsed when summed or scaled.
     */
    String calories = "";
    String fat = "";
    String carbs = "";
    String protein = "";
    String description = "";
    /**
     * Owner, day and time stamp of the entry; screens set these before storing a food.
     */
    String user = "";
    String date = "";
    String time = "";

    /**
     * Leaves every text field empty and the id 0.
     */
    public FoodModel() {
    }

    /**
     * Leaves id, category and userQuantity at their defaults.
     */
    public FoodModel(String name, String categoryVegNonVeg, String quantity, String unit_id, String calories,
                     String fat, String carbs, String protein, String description, String unitName,
                     String user, String date, String time) {
        this.name = name;
        this.categoryVegNonVeg = categoryVegNonVeg;
        this.quantity = quantity;
        this.unit_id = unit_id;
        this.calories = calories;
        this.fat = fat;
        this.carbs = carbs;
        this.protein = protein;
        this.description = description;
        this.unitName = unitName;
        this.user = user;
        this.date = date;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryVegNonVeg() {
        return categoryVegNonVeg;
    }

    public void setCategoryVegNonVeg(String categoryVegNonVeg) {
        this.categoryVegNonVeg = categoryVegNonVeg;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUserQuantity() {
        return userQuantity;
    }

    public void setUserQuantity(String userQuantity) {
        this.userQuantity = userQuantity;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getCarbs() {
        return carbs;
    }

    public void setCarbs(String carbs) {
        this.carbs = carbs;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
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
