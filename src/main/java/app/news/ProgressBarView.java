/*
 * Draws a horizontal progress bar. The whole view is filled in a background colour, then a strip
 * from the left edge takes progress percent of the width.
 */
package app.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.krnews.R;

public class ProgressBarView extends View {

    private Paint backgroundPaint;
    private Paint progressPaint;
    private int progress;

    public ProgressBarView(Context context) {
        super(context);
        initPaints();
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Both colours are read from resources once, when the view is built.
     */
    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.bbs_loading_bg));

        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.bbs_loading));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();   // Force re-draw
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);  // Draw bg
        // Multiplying before dividing keeps integer precision: width 250 at progress 40 gives 250
        // * 40 / 100 = 100 px, where dividing first would give 2 * 40 = 80. Progress is not
        // clamped, so values outside 0 to 100 draw past an edge.
        canvas.drawRect(0, 0, width * progress / 100, height, progressPaint);
    }
}
