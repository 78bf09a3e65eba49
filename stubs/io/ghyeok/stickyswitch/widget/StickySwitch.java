package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the StickySwitch widget (replaces io.ghyeok.stickyswitch:stickyswitch): a small
 * two-state switch View that can be declared in a layout. It starts LEFT ("OFF"); a tap flips
 * the direction and tells the listener, with the text of the new side.
 */
public class StickySwitch extends View {

    public enum Direction {
        LEFT, RIGHT
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(Direction direction, String text);
    }

    private static final String LEFT_TEXT = "OFF";
    private static final String RIGHT_TEXT = "ON";

    private Direction direction = Direction.LEFT;
    private OnSelectedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickySwitch(Context context) {
        this(context, null);
    }

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

    public Direction getDirection() {
        return direction;
    }

    /** animate is ignored; the listener is told only when triggerSelected is true. */
    public void setDirection(Direction direction, boolean animate, boolean triggerSelected) {
        this.direction = direction;
        invalidate();
        if (triggerSelected && listener != null)
            listener.onSelectedChange(direction, direction == Direction.LEFT ? LEFT_TEXT : RIGHT_TEXT);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        setDirection(direction == Direction.LEFT ? Direction.RIGHT : Direction.LEFT, false, true);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (96 * density), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), r = h / 2;
        boolean on = direction == Direction.RIGHT;
        // Grey track when OFF, green when ON; the white knob sits on the selected side.
        paint.setColor(on ? 0xFF4CAF50 : 0xFFBDBDBD);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(on ? w - r : r, r, r * 0.8f, paint);
        paint.setColor(0xFF212121);
        paint.setTextSize(h * 0.35f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(on ? RIGHT_TEXT : LEFT_TEXT, on ? r : w - r, r + h * 0.12f, paint);
    }
}
