/*
 * Draws a text watermark, taken from the stored phone value with "98*" replaced by "0", using a
 * color, size and white shadow read from ClsSharedPreference. The constructor posts a start
 * runnable to the main looper after 500 ms, and that runnable starts a worker thread. The worker
 * either sets one fixed corner and requests a redraw, or loops forever: it sleeps timeSleep, picks
 * the next corner and hands the move to scheduleAnimation, which animates a translation on the
 * main thread. destroy, also reached from onDetachedFromWindow, stops this chain through the
 * running flag, the handler, the animator and an interrupt.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws the text at (beforex, beforey). Position 1 moves it around the four corners on a background
 * thread by shifting the view from there. Positions 2 to 5 place it once in a fixed corner. Any
 * other position leaves it at 0.
 */
public class WaterMarkMovable extends View {

    private final Paint paint = new Paint();
    private float beforex, beforey, x, y;
    private ClsSharedPreference clsSharedPreference;
    /**
     * step is the index (0 to 3) of the next corner in the cycle; paddingTop is also used as the
     * left and right inset, and paddingBottom only for the bottom edge.
     */
    private int step = 0 , paddingTop = 70 , paddingBottom = 70 , alpha0_255 = 128 , widthText , heightText;
    private String text;
    private boolean firstTurn = true;
    private int textColorShadow = Color.WHITE;

    /**
     * Static, so it is shared by every instance, and each constructor that finds a nonzero stored
     * interval overwrites it for all of them.
     */
    private static long timeSleep = 15000;
    public Thread thread;
    /**
     * Volatile so the worker thread and the delayed main-thread callbacks see the false written by
     * destroy without extra locking.
     */
    private volatile boolean running = true; // Flag to control thread looping

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable startRunnable;

    public WaterMarkMovable(Context context) {
        super(context);
        clsSharedPreference = new ClsSharedPreference(context);

        // A stored 0 keeps whatever the static value already is, which is 15000 ms unless another
        // instance changed it.
        if (clsSharedPreference.get_wm_time() != 0)
            timeSleep = clsSharedPreference.get_wm_time();

        // With an empty stored color nothing is measured and no start runnable is posted, so no
        // thread ever runs for this view.
        if (!clsSharedPreference.get_wm_color().equals("")) {

            initPaint(context);

            // The text is measured only after initPaint has applied the stored size; measuring
            // first would give sizes for the default paint.
            text = clsSharedPreference.get_phone().replace("98*", "0");

            widthText = getTextWidth(String.valueOf(text), paint);
            heightText = getTextHeight(String.valueOf(text), paint);
            // The corner formulas use getWidth and getHeight, which stay 0 until the view has been
            // laid out.
            startRunnable = new Runnable() {

                @Override
                public void run() {
                thread = new Thread(() -> {
                    int position = clsSharedPreference.get_wm_position();
                    if (position == 1) {
                        // Position 1 cycles the watermark through the four corners
                        while (running && !Thread.currentThread().isInterrupted()) {
                            try {
                                // The first pass draws at top-left and sets step to 1, so the
                                // first move after the sleep goes to bottom-left. The order is
                                // then bottom-right, top-right and back to top-left.
                                if (firstTurn) {
                                    x = paddingTop;
                                    y = heightText + paddingTop;
                                    beforex = x;
                                    beforey = y;
                                    firstTurn = false;
                                    step++;
                                    postInvalidate();
                                }
                                Thread.sleep(timeSleep);
                                // destroy may have run during the sleep, so the flags are checked
                                // again before any coordinates change.
                                if (running && !Thread.currentThread().isInterrupted()) {
                                    // onDraw is never invalidated after the first pass, so beforex
                                    // and beforey always equal the top-left anchor here, and x -
                                    // beforex is the offset from the drawn text to the target
                                    // corner. For a 1080x1920 view with widthText 300, heightText
                                    // 40 and both paddings 70, case 2 gives x = 710 and y = 1850,
                                    // so the translation is (640, 1740).
                                    switch (step) {
                                        case 0:
                                            beforex = paddingTop;
                                            beforey = heightText + paddingTop;
                                            x = paddingTop;
                                            y = heightText + paddingTop;
                                            break;
                                        case 1:
                                            beforex = x;
                                            beforey = y;
                                            x = paddingTop;
                                            y = getHeight() - paddingBottom;
                                            break;
                                        case 2:
                                            beforex = paddingTop;
                                            beforey = heightText + paddingTop;
                                            x = getWidth() - widthText - paddingTop;
                                            y = getHeight() - paddingBottom;
                                            break;
                                        case 3:
                                            beforex = paddingTop;
                                            beforey = heightText + paddingTop;
                                            x = getWidth() - widthText - paddingTop;
                                            y = heightText + paddingTop;
                                            break;
                                    }
                                    step++;
                                    if (step == 4) {
                                        step = 0;
                                    }
                                    // View animations must start on the main thread, so the move
                                    // goes through the main handler rather than being run here.
                                    scheduleAnimation();
                                } else {
                                    // Thread requested to stop, exit loop
                                    return;
                                }
                            } catch (InterruptedException e) {
                                // Restore the interrupted status
                                Thread.currentThread().interrupt();
                                // Exit loop if interrupted
                                return;
                            }
                        }
                    } else {
                        // Fixed corners: 2 top-left, 3 top-right, 4 bottom-left, 5 bottom-right.
                        // beforex and beforey are set to the target, so the text is drawn there
                        // directly with no translation.
                        switch (position) {
                            case 2:
                                x = paddingTop;
                                y = heightText + paddingTop;
                                break;
                            case 3:
                                x = getWidth() - widthText - paddingTop;
                                y = heightText + paddingTop;
                                break;
                            case 4:
                                x = paddingTop;
                                y = getHeight() - paddingBottom;
                                break;
                            case 5:
                                x = getWidth() - widthText - paddingTop;
                                y = getHeight() - paddingBottom;
                                break;
                            default:
                                return;
                        }
                        beforex = x;
                        beforey = y;
                        postInvalidate();
                    }
                }, "WaterMarkMovable");
                thread.start();
            }
            };
            mainHandler.postDelayed(startRunnable, 500);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // drawText treats beforey as the text baseline, which is why the top corners add
        // heightText to the padding.
        canvas.drawText(text + "", beforex, beforey, paint);
    }

    public final void scheduleAnimation() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getWindowToken is null once the view is detached, so a callback that is still
                // pending after detach does nothing.
                if (running && getWindowToken() != null) {

                    animate()
                            .translationX(x - beforex)
                            .translationY(y - beforey)
                            .setDuration(1000)
                            .start();
                }
            }
        }, 100);
    }

    /**
     * running is cleared first so a worker that wakes up exits. Clearing the handler also drops
     * the start runnable if destroy comes within the first 500 ms, so no thread is started at all.
     */
    public void destroy(){
        running = false;
        // Removes all pending messages and runnables from this handler
        mainHandler.removeCallbacksAndMessages(null);

        // Cancel the ongoing animation if needed
        animate().cancel();

        // thread is null until the start runnable has run, and it stays null when no color is
        // stored.
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clean up resources when the View is removed
        destroy();
        super.onDetachedFromWindow();
    }

    /**
     * Returns the glyph height plus the part below the baseline. For example, bounds with top -30
     * and bottom 8 give 38 + 8 = 46.
     */
    public int getTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.bottom + bounds.height();
    }

    /**
     * left + width equals bounds.right, the distance from the drawing origin to the right edge of
     * the glyphs. For example, left 2 and width 300 give 302.
     */
    public int getTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.left + bounds.width();
    }

    /**
     * The new sizes are used only when the worker next computes a corner, and nothing here
     * requests a redraw.
     */
    public void setText(String text) {
        this.widthText = getTextWidth(String.valueOf(text), paint);
        this.heightText = getTextHeight(String.valueOf(text), paint);
        this.text = text;
    }

    public void postInvalid() {
        postInvalidate();
    }

    public void initPaint(Context context) {
        try {
            // A color string that does not parse is only logged, and the paint keeps its current
            // color.
            paint.setColor(Color.parseColor(clsSharedPreference.get_wm_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        paint.setShadowLayer(10.0f, 0f, 0f, textColorShadow);
        // The stored size is in dp and is converted to pixels for this display.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, clsSharedPreference.get_wm_size(), getResources().getDisplayMetrics()));
    }

    /**
     * The field default of 128 never reaches the paint; only this setter changes the paint's
     * alpha.
     */
    public void setAlpha0_255(int alpha0_255) {
        this.alpha0_255 = alpha0_255;
        paint.setAlpha(alpha0_255);
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * This takes effect at the next corner the worker computes, and it moves both the left and
     * right insets.
     */
    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

}
