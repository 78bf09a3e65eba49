package com.raldera.healthmonitor.pedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldera.healthmonitor.Pedometer.utils.StepDetector;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StepDetectorTest {

    /** Nanoseconds between samples: 50 Hz. */
    static final long SAMPLE_NS = 20000000L;

    /**
     * Accelerometer samples {x, y, z} at 50 Hz of a phone held tilted by 45°: 2 s still, then
     * the given number of strides, each a bounce of the given size along gravity at freq Hz,
     * with uniform noise of up to noise m/s² on every axis.
     */
    static List<float[]> walk(int strides, float bounce, double freq, float noise) {
        Random random = new Random(7);
        List<float[]> samples = new ArrayList<>();
        int still = 100;
        int moving = (int) Math.round(strides * 50 / freq);
        for (int i = 0; i < still + moving; i++) {
            double t = Math.max(0, i - still) / 50.0;
            double along = 9.81 + bounce * Math.sin(2 * Math.PI * freq * t);
            float[] sample = new float[]{0, (float) (along * Math.sqrt(0.5)), (float) (along * Math.sqrt(0.5))};
            for (int axis = 0; axis < 3; axis++)
                sample[axis] += noise * (2 * random.nextFloat() - 1);
            samples.add(sample);
        }
        return samples;
    }

    private int count(List<float[]> samples) {
        final int[] steps = {0};
        StepDetector detector = new StepDetector();
        detector.registerListener(timeNs -> steps[0]++);
        long time = 1000000000L;
        for (float[] s : samples) {
            detector.updateAccel(time, s[0], s[1], s[2]);
            time += SAMPLE_NS;
        }
        return steps[0];
    }

    @Test
    public void walkGivesOneStepPerStride() {
        int steps = count(walk(20, 4f, 2, 0.3f));
        assertTrue("steps " + steps, steps >= 19 && steps <= 21);
    }

    @Test
    public void stillPhoneAndNoiseBelowThresholdGiveNoSteps() {
        assertEquals(0, count(walk(0, 0, 2, 0)));
        assertEquals(0, count(walk(40, 0, 2, 1f)));
        assertEquals(0, count(walk(40, 1.5f, 2, 0.2f)));
    }

    @Test
    public void stepsAreAtLeastAQuarterSecondApart() {
        // 40 shakes at 6 Hz rise through the threshold 40 times, 167 ms apart: every other counts.
        int steps = count(walk(40, 4f, 6, 0));
        assertTrue("steps " + steps, steps >= 19 && steps <= 21);
    }
}
