/*
 * Draws an animated loading footer: a grey ring with a green arc that grows by one step each time
 * drawFooter runs, plus a text label, all driven by the base class's redraw loop.
 */
package com.solmelix.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hotpost.www.jyxcodelibrary.R;

public class LoadingFooterDecoration extends AbstractFooterDecoration {
    private RectF arcBounds;
    private Paint paint;
    private int radius = 25;
    private int offsetX = 70;
    private int progress = 30;

    public LoadingFooterDecoration(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        arcBounds = new RectF();
        paint = new Paint();
        setText(context.getString(R.string.loading));
    }

    @Override
    public void drawFooter(Canvas c, RecyclerView parent) {
        // Starting from 30 in steps of 5, progress stays a multiple of 5, so it lands exactly on
        // 100 and wraps to 0.
        progress += 5;
        if (progress == 100) {
            progress = 0;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // The last attached child anchors the footer; with none laid out there is nothing to draw.
        View child = parent.getChildAt(parent.getChildCount() - 1);
        if (child == null) return;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Centres the ring in the reserved band; for example, a child bottom of 2000, a margin of
        // 0 and a footer height of 100 give 2050.
        int top = child.getBottom() + params.bottomMargin + (getFooterHeight() / 2);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        int offset = ((right - left) / 2);
        // With a width of 1080 and no padding, offset is 540 and the ring centre is 470.
        int centerX = offset - offsetX;
        c.drawCircle(centerX, top, radius, paint);
        paint.setColor(Color.GREEN);
        arcBounds.set(
                centerX - radius, top - radius,
                centerX + radius, top + radius);
        // The sweep starts at -90 degrees, the top of the circle; a progress of 50 sweeps 180
        // degrees.
        c.drawArc(arcBounds, -90, ((float) progress / 100) * 360, false, paint);
        // Reset clears the ring's stroke style and colour before the label is styled.
        paint.reset();
        paint.setStrokeWidth(3);
        paint.setTextSize(40);
        paint.setColor(Color.BLACK);
        c.drawText(getText(), offset, top + 10, paint);
    }
}
