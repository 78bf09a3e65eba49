package com.raldera.healthmonitor.TrackRoute.model;

/**
 * One run of the track table. The 4-argument form leaves distance null; the history list uses the
 * 5-argument form, whose distance is in miles.
 */
public class RouteTrackModel {

    int id;
    String user, startDate, startTime, distance;

    public RouteTrackModel(int id, String user, String startDate, String startTime) {
        this.id = id;
        this.user = user;
        this.startDate = startDate;
        this.startTime = startTime;
    }

    public RouteTrackModel(int id, String user, String startDate, String startTime, String distance) {
        this(id, user, startDate, startTime);
        this.distance = distance;
    }

    public int getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * The start time in milliseconds, as a string.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getDistance() {
        return distance;
    }
}
