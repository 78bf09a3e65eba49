package com.raldera.healthmonitor.TrackRoute.model;

/**
 * One stored position of a run. track is the run's "user-date-time" key from getCurrentRouteTrack.
 */
public class RouteTrackDetailModel {

    int id;
    String user, track, lat, lng, date, time;

    public RouteTrackDetailModel(int id, String user, String track, String lat, String lng, String date, String time) {
        this.id = id;
        this.user = user;
        this.track = track;
        this.lat = lat;
        this.lng = lng;
        this.date = date;
        this.time = time;
    }
}
