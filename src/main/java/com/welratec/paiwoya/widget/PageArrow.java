/*
 * Draws a filled triangle pointing left that fills the view: its tip is at the middle of the left
 * edge and its base covers the middle half of the right edge.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.welratec.paiwoya.R;

public class PageArrow extends View {
    private Paint paint;
    private Path arrowPath;

    public PageArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.dg));
        paint.setStyle(Paint.Style.FILL);
        arrowPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The path is cleared and rebuilt on every draw so it follows size changes; e.g. 20 by 40
        // gives points (0, 20), (20, 10) and (20, 30).
        arrowPath.reset();
        arrowPath.moveTo(0, height / 2);
        arrowPath.lineTo(width, height / 4);
        arrowPath.lineTo(width, height * 3 / 4);
        arrowPath.close();
        canvas.drawPath(arrowPath, paint);
    }
}
