/*
 * Holds one point for a daily graph in one of two shapes: a named reading with a time and a float
 * value, or a day and date with an array of activity amounts. Each constructor fills only its own
 * fields, and toString prints all of them.
 */
package com.raldera.healthmonitor.user.model;

import java.util.Arrays;

public class DailyGraphModel {

    String name, time;
    /**
     * These default to empty so the reading constructor leaves day and date non-null, while name
     * and time stay null after the activity constructor.
     */
    String day = "", date = "";
    float[] doneActivity;
    float value;

    public DailyGraphModel(String name, String time, float value) {
        this.name = name;
        this.time = time;
        this.value = value;
    }

    public DailyGraphModel(String day, String date, float[] doneActivity) {
        this.day = day;
        this.date = date;
        this.doneActivity = doneActivity;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }


    /**
     * Returns the stored array itself, so changes made by a caller show up in this model.
     */
    public float[] getDoneActivity() {
        return doneActivity;
    }

    @Override
    public String toString() {
        return "\n{" +
                "name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", day='" + day + '\'' +
                ", date='" + date + '\'' +
                ", doneActivity=" + Arrays.toString(doneActivity) +
                '}';
    }
}
