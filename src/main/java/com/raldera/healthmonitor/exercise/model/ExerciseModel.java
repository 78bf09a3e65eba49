package com.raldera.healthmonitor.exercise.model;

/**
 * One exercise: a health-database exercise (name, intensity and MET multiplier) or a diary entry,
 * which adds the user, the duration as "hours:minutes", the calories burned, date and time. The id
 * is the health-database exercise id in both.
 */
public class ExerciseModel {

    int id;
    String name = "";
    String multiplier = "";
    String intensity = "";
    String user = "";
    String exerciseTime = "";
    String calories = "";
    String date = "";
    String time = "";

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

    public String getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(String multiplier) {
        this.multiplier = multiplier;
    }

    public String getIntensity() {
        return intensity;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getExerciseTime() {
        return exerciseTime;
    }

    public void setExerciseTime(String exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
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
