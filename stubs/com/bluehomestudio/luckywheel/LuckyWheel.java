// Replacement for the lucky-wheel library (com.bluehomestudio.luckywheel), which no registry serves: only the members the app calls.
// A wheel of coloured sectors, each with its bitmap and text, item 1 at the top; it turns until a
// chosen item is at the top, then tells its listener.
package com.bluehomestudio.luckywheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<WheelItem> items = new ArrayList<>();
    private OnLuckyWheelReachTheTarget onReachTarget;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(24 * context.getResources().getDisplayMetrics().density);
    }

    public void addWheelItems(List<WheelItem> wheelItems) {
        items.addAll(wheelItems);
        invalidate();
    }

    public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget onReachTarget) {
        this.onReachTarget = onReachTarget;
    }

    /** Turns three whole times and on until item number (1-based) is at the top. */
    public void rotateWheelTo(int number) {
        float sweep = 360f / items.size();
        animate().rotation(3 * 360 - (number - 1) * sweep).setDuration(3000).withEndAction(() -> {
            if (onReachTarget != null) {
                onReachTarget.onReachTarget();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sweep = 360f / items.size();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < items.size(); i++) {
            WheelItem item = items.get(i);
            float middle = i * sweep - 90;
            paint.setColor(item.color);
            canvas.drawArc(oval, middle - sweep / 2, sweep, true, paint);

            // bitmap and text stand on the sector's middle line, turned with it
            canvas.save();
            canvas.rotate(middle + 90, cx, cy);
            canvas.drawBitmap(item.bitmap, cx - item.bitmap.getWidth() / 2f, cy - radius * 0.75f, null);
            paint.setColor(Color.WHITE);
            canvas.drawText(item.text, cx, cy - radius * 0.8f, paint);
            canvas.restore();
        }
    }
}
