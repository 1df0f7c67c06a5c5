/*
 * Draws a filled circle with the current number centred in it, for a notification count. Colours
 * and sizes are read from resources once in the constructor; setNumber stores the value and
 * invalidates so onDraw paints it again.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welratec.paiwoya.R;

/**
 * <br/>此类用于显示通知消息数字，数字以将其放于圆中为绘制效果
 */
public class NumCircle extends View {
    private static final String TAG = "NumRound";
    private Paint paint;
    private int textSize;
    private int number = 0;
    private int circleColor;
    private int textColor;
    private int strokeWidth;

    public NumCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textColor = Color.WHITE;
        circleColor = getResources().getColor(R.color.bB);
        textSize = getResources().getDimensionPixelSize(R.dimen.di);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.dh);
    }

    /**
     * 设置通知消息数量
     */
    public void setNumber(int number) {
        this.number = number;
        invalidate();
    }

    /**
     * 获得通知消息数量
     */
    public int getNumber() {
        return number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取控件的高宽
        int width = getWidth();
        int height = getHeight();
        // The radius is half the width and the centre is (radius, height / 2), so a square view
        // fits best; e.g. 40 by 40 gives centre (20, 20) and radius 20.
        int radius = width / 2;
        int centerY = height / 2;
        //画背景圆
        paint.setColor(circleColor);
        canvas.drawCircle(radius, centerY, radius, paint);
        //画字
        paint.setColor(textColor);//设置画笔颜色
        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
        // The number is turned into text on every draw, so a negative value shows its minus sign.
        String txt = number + "";
        float txtWidth = paint.measureText(txt);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full glyph height; the baseline at
        // centerY + height / 2 - bottom places the text roughly centred vertically.
        float txtHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        canvas.drawText(number + "", radius - txtWidth / 2,
                centerY + (txtHeight / 2 - fontMetrics.bottom), paint);
    }
}
