// Stand-in for the AVLoadingIndicatorView library (not served here): a View that draws a spinning arc in its indicator colour.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    public AVLoadingIndicatorView(Context context) { this(context, null); }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * Styled attributes such as the indicator name or colour are never read here, unlike the
     * library, so the spinning arc always shows and its colour changes only through
     * setIndicatorColor.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF1E88E5);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2f;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        if (oval.width() <= 0 || oval.height() <= 0) return;
        canvas.drawArc(oval, angle, 270f, false, paint);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            angle = (angle + 6f) % 360f;
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) invalidate();
    }
}
