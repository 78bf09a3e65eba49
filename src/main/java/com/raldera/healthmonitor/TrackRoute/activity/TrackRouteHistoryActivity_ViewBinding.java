package com.raldera.healthmonitor.TrackRoute.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

public class TrackRouteHistoryActivity_ViewBinding implements Unbinder {
  private TrackRouteHistoryActivity target;

  public TrackRouteHistoryActivity_ViewBinding(TrackRouteHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackRouteHistoryActivity_ViewBinding(TrackRouteHistoryActivity target, View source) {
    this.target = target;

    target.lstTrack = Utils.findRequiredViewAsType(source, R.id.lstTrack, "field 'lstTrack'", ListView.class);
    target.txtTrackEmpty = Utils.findRequiredViewAsType(source, R.id.txtTrackEmpty, "field 'txtTrackEmpty'", TextView.class);
    target.btnTrackAction = Utils.findRequiredViewAsType(source, R.id.btnTrackAction, "field 'btnTrackAction'", Button.class);
  }

  @Override
  public void unbind() {
    TrackRouteHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstTrack = null;
    target.txtTrackEmpty = null;
    target.btnTrackAction = null;
  }
}
