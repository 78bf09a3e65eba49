package com.raldera.healthmonitor.user.model;

/**
 * One cell of UserHistoryActivity's month grid. type is DAY_CALENDER_BLANK, DAY_CALENDER_MONTH or
 * DAY_CALENDER_CURRENT; date is "d/M/yyyy" and dayOfMonth the day shown, both "" for a blank cell.
 */
public class UserHistoryCalenderItemModel {

    String type, date, dayOfMonth = "";

    public UserHistoryCalenderItemModel(String type, String date, String dayOfMonth) {
        this.type = type;
        this.date = date;
        this.dayOfMonth = dayOfMonth;
    }

    public UserHistoryCalenderItemModel(String type, String date) {
        this.type = type;
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }
}
