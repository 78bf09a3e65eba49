/*
 * Carries one goal row as strings plus an int id, with a getter and setter per field and no logic
 * of its own. Calorie figures stay as text, so any arithmetic on them needs a parse first.
 */
package com.raldera.healthmonitor.user.model;

/**
 * One goal row: the goal label, the daily calories required to keep the weight and the daily
 * calorie goal, both as text.
 */
public class GoalModel {

    int id;
    /**
     * All fields start null, and with no constructor taking arguments, a row is filled only
     * through the setters. goalType, date and time hold whatever text the caller stores.
     */
    String user, goal, goalCal, goalType, requiredCal, date, time;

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

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getGoalCal() {
        return goalCal;
    }

    public void setGoalCal(String goalCal) {
        this.goalCal = goalCal;
    }

    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public String getRequiredCal() {
        return requiredCal;
    }

    public void setRequiredCal(String requiredCal) {
        this.requiredCal = requiredCal;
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
