/*
 * Carries a named meal's totals and stamps, all numbers as text, together with a list of its
 * foods. AddMealActivity fills foodList through getFoodList before passing the meal to
 * uDatabase.addMeal.
 */
package com.raldera.healthmonitor.Foods.model;

import java.util.ArrayList;

/**
 * A named meal: its totals as stored in UDatabase and, while it is being built, its foods.
 */
public class MealModel {

    int id;
    String name = "";
    /**
     * The number of foods in the meal, as text.
     */
    String items = "";
    String calories = "";
    String fat = "";
    String protein = "";
    String carbs = "";
    String date = "";
    String time = "";
    String user = "";
    /**
     * Starts empty; it is filled only by callers working on the returned list.
     */
    ArrayList<FoodModel> foodList = new ArrayList<>();

    /**
     * Does not take the foods; they are added afterwards through getFoodList.
     */
    public MealModel(int id, String name, String items, String calories, String fat, String protein,
                     String carbs, String date, String time, String user) {
        this.id = id;
        this.name = name;
        this.items = items;
        this.calories = calories;
        this.fat = fat;
        this.protein = protein;
        this.carbs = carbs;
        this.date = date;
        this.time = time;
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getItems() {
        return items;
    }

    public String getCalories() {
        return calories;
    }

    public String getFat() {
        return fat;
    }

    public String getProtein() {
        return protein;
    }

    public String getCarbs() {
        return carbs;
    }

    /**
     * Returns the meal's own list, not a copy, so addAll on the result changes the meal.
     */
    public ArrayList<FoodModel> getFoodList() {
        return foodList;
    }
}
