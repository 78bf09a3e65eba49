/*
 * Holds one reminder's fields, with a getter and setter for each and no checks or conversions, so
 * each value stays exactly the string it was given. Date and time are text in the "d/M/yyyy" and
 * "HH:mm" forms that ReminderAddActivity writes and parses.
 */
package com.raldera.healthmonitor.reminder.model;

/**
 * One row of the reminder table. UDatabase fills it with the setters and stores it with the
 * getters. Active holds "ON" or "OFF".
 */
public class ReminderModel {

    int id;
    /**
     * Every field starts null until it is set. The two reminder screens never set or read the
     * repeat fields.
     */
    String title, date, time, repeat, repeatNo, repeatType, active;

    public ReminderModel() {
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getRepeatNo() {
        return repeatNo;
    }

    public void setRepeatNo(String repeatNo) {
        this.repeatNo = repeatNo;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
