package com.raldera.healthmonitor.Pedometer.utils;

/**
 * Finds steps in the accelerometer stream. Gravity's direction is the mean of the recent samples;
 * the part of each sample along it, less gravity itself, is the vertical acceleration. A step is
 * counted each time that value rises through STEP_THRESHOLD, but never twice within STEP_DELAY_NS,
 * so a held phone or small shakes give no steps.
 */
public class StepDetector {

    // samples averaged for gravity, about half a second at the fastest sensor rate
    private static final int GRAVITY_SAMPLES = 100;
    // vertical acceleration in m/s², above gravity, that a step must reach
    private static final float STEP_THRESHOLD = 2f;
    // shortest time between two steps: 250 ms
    private static final long STEP_DELAY_NS = 250000000;

    private final float[] accelX = new float[GRAVITY_SAMPLES];
    private final float[] accelY = new float[GRAVITY_SAMPLES];
    private final float[] accelZ = new float[GRAVITY_SAMPLES];
    private int sampleCount = 0;
    private float lastVertical = 0;
    private long lastStepTimeNs = 0;

    private StepListener listener;

    public void registerListener(StepListener listener) {
        this.listener = listener;
    }

    public void updateAccel(long timeNs, float x, float y, float z) {
        int slot = sampleCount % GRAVITY_SAMPLES;
        accelX[slot] = x;
        accelY[slot] = y;
        accelZ[slot] = z;
        sampleCount++;

        // Slots not yet filled hold 0, so dividing by the samples seen gives their mean.
        int samples = Math.min(sampleCount, GRAVITY_SAMPLES);
        float[] gravity = new float[]{
                SensorFilter.sum(accelX) / samples,
                SensorFilter.sum(accelY) / samples,
                SensorFilter.sum(accelZ) / samples};

        float vertical = SensorFilter.dot(SensorFilter.normalize(gravity), new float[]{x, y, z})
                - SensorFilter.norm(gravity);

        if (vertical > STEP_THRESHOLD && lastVertical <= STEP_THRESHOLD
                && timeNs - lastStepTimeNs > STEP_DELAY_NS) {
            lastStepTimeNs = timeNs;
            listener.step(timeNs);
        }
        lastVertical = vertical;
    }
}
