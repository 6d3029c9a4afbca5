/*
 * Draws the same three bars every time the view is drawn; nothing changes with time, and the
 * paint's colour is set once from colorPrimary.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import garvidor.companyapp.training.R;

/**
 * The mark of the playing row of the audio list: three bars in the app's colour.
 */
public class Indicator extends View {
    private final Paint paint = new Paint();

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bar = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            // The width is cut into five equal slots and slots 0, 2 and 4 are filled, from tops at
            // a quarter, a half and three quarters of the height down to the bottom: at 50×40 px
            // the bars are 30, 20 and 10 px tall.
            canvas.drawRect(bar * i * 2, getHeight() * (i + 1) / 4f, bar * (i * 2 + 1), getHeight(), paint);
        }
    }
}
