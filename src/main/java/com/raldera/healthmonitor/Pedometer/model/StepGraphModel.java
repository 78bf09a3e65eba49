package com.raldera.healthmonitor.Pedometer.model;

/**
 * One bar of the pedometer report: a session of today (steps and its time span) or, with day
 * set, one day's total in the monthly chart.
 */
public class StepGraphModel {

    int id;
    String step, startTime, endTime, day;

    public StepGraphModel(int id, String step, String startTime, String endTime) {
        this.id = id;
        this.step = step;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public StepGraphModel(int id, String step, String startTime, String endTime, String day) {
        this(id, step, startTime, endTime);
        this.day = day;
    }

    public String getStep() {
        return step;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDay() {
        return day;
    }
}
