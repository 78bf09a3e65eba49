package com.raldera.healthmonitor.Pedometer.utils;

/**
 * StepCountingService implements this to store every detected step.
 */
public interface StepListener {
    /**
     * Called by the StepDetector when a step has been detected.
     */
    public void step(long timeNs);
}
