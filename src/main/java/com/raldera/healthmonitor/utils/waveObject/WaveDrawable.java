package com.raldera.healthmonitor.utils.waveObject;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

/**
 * Draws an image filled from the bottom up to getLevel()/10000, with a moving wave on the edge of
 * the fill. The unfilled part stays visible but faint.
 */
public class WaveDrawable extends Drawable {

    private static final int FAINT_ALPHA = 60;
    private static final int FRAME_DELAY = 16;
    /**
     * Radians the wave moves per frame for each step of the wave speed.
     */
    private static final float PHASE_PER_SPEED = 0.01f;

    private final Drawable drawable;
    private final Path wavePath = new Path();
    private int waveAmplitude;
    private int waveSpeed;
    private float wavePhase;
    private int alpha = 255;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            wavePhase += waveSpeed * PHASE_PER_SPEED;
            invalidateSelf();
        }
    };

    public WaveDrawable(Context context, int drawableRes) {
        drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
    }

    /**
     * Height of the wave's crests above the fill line, in pixels.
     */
    public void setWaveAmplitude(int amplitude) {
        waveAmplitude = amplitude;
        invalidateSelf();
    }

    /**
     * How fast the wave moves; 0 keeps it still.
     */
    public void setWaveSpeed(int speed) {
        waveSpeed = speed;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        drawable.setBounds(bounds);

        drawable.setAlpha(FAINT_ALPHA * alpha / 255);
        drawable.draw(canvas);

        int level = getLevel();
        if (level <= 0) {
            return;
        }
        drawable.setAlpha(alpha);
        if (level >= 10000) {
            drawable.draw(canvas);
            return;
        }

        // the fill line, with a sine wave of one period across the width riding on it
        float fillTop = bounds.bottom - bounds.height() * level / 10000f;
        wavePath.reset();
        wavePath.moveTo(bounds.left, bounds.bottom);
        for (int x = bounds.left; x <= bounds.right; x++) {
            double angle = 2 * Math.PI * (x - bounds.left) / Math.max(1, bounds.width()) + wavePhase;
            wavePath.lineTo(x, (float) (fillTop + waveAmplitude * Math.sin(angle)));
        }
        wavePath.lineTo(bounds.right, bounds.bottom);
        wavePath.close();

        canvas.save();
        canvas.clipPath(wavePath);
        drawable.draw(canvas);
        canvas.restore();

        if (waveSpeed != 0) {
            unscheduleSelf(nextFrame);
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
