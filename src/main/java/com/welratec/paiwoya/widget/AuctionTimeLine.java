/*
 * Custom view that draws a horizontal line with evenly spaced items, each with a title above the
 * line and a price below it, and highlights one item as current. setData supplies the arrays and
 * clears the selection, and setCurrentIndex and nextItem move the highlight. Each change calls
 * invalidate, so onDraw repaints everything from the stored fields. Colors, text sizes and the dot
 * radius come from resources in initPaints, which every constructor runs before any drawing.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.welratec.paiwoya.R;

/**
 * 拍卖的时光轴
 */
public class AuctionTimeLine extends View {
    private static final String TAG = "AuctionTimeLine";
    //高度
    private int height;
    //宽度
    private int width;
    //隔元素的画笔
    private Paint paint;

    //活动时光轴的颜色值
    private int lineColor;
    //当前数据项的圆点颜色
    private int activeColor;
    //其他数据项标题文字的颜色
    private int textColor;
    //当前活动项标题文字颜色
    private int activeTextColor;
    //当前活动项价格文字颜色
    private int priceActiveColor;

    //拍卖的数据项标题
    private String[] titles;
    //拍卖的价格
    private String[] prices;
    //拍卖数据的数据项
    private int itemCount;
    //当前活动数据项
    private int currentIndex = 0;

    //标题字体大小
    private int titleTextSize;
    //价格字体大小
    private int priceTextSize;
    //圆点半径
    private int circleRadius;

    //时光轴线的宽度
    private int lineWidth;
    //标题与线的间隔
    private int labelOffset;
    //价格和线的间隔
    private int priceSpacing;

    public AuctionTimeLine(Context context){
        super(context);
        initPaints(context);
    }

    public AuctionTimeLine(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaints(context);
    }

    public AuctionTimeLine(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * 使用默认的测量
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化画笔属性
     * @param context
     */
    private void initPaints(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        Resources res = context.getResources();
        lineColor = res.getColor(R.color.cu);
        activeColor = res.getColor(R.color.ds);
        priceActiveColor = res.getColor(R.color.dv);
        textColor = res.getColor(R.color.ev);
        activeTextColor = res.getColor(R.color.es);
        titleTextSize = res.getDimensionPixelSize(R.dimen.Ck);
        priceTextSize = res.getDimensionPixelSize(R.dimen.du);
        circleRadius = res.getDimensionPixelSize(R.dimen.dt);

        // The float dp value is truncated to int, e.g. 0.5dp becomes 0 at density 1.0 and 1 at
        // density 3.0. A stroke width of 0 makes Paint draw a one-pixel hairline.
        lineWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                context.getResources().getDisplayMetrics());
        labelOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        priceSpacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 设置View的数据
     * @param titles
     * @param prices
     */
    public void setData(String[] titles, String[] prices){
        this.titles = titles;
        this.prices = prices;
        // itemCount follows titles only, so prices must be non-null with at least as many entries
        // as titles whenever titles is non-null. onDraw indexes both arrays up to itemCount - 1.
        this.itemCount = (titles == null ? 0 : this.titles.length);
        // -1 matches no item, so fresh data is drawn with nothing highlighted until
        // setCurrentIndex or nextItem is called; nextItem from here selects index 0.
        currentIndex = -1;
        invalidate();
    }

    /**
     * 设置当前的域
     * @param index
     */
    public void setCurrentIndex(int index){
        // There is no range check: an index outside 0..itemCount-1 just leaves every item
        // unhighlighted.
        currentIndex = index;
        invalidate();
    }

    /**
     * 设置下一个数据项为当前数据项
     */
    public void nextItem(){
        setCurrentIndex(currentIndex + 1);
    }

    /**
     *  绘制的入口
     */
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // width is refreshed before the loop because getItemCenterX reads it.
        width = this.getWidth();
        height = this.getHeight();
        // The line sits at 44% of the view height, e.g. 44 px for a 100 px tall view; titles go
        // above it and prices below it.
        final int midH = (int)(height * 0.44);
        //画背景线
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        canvas.drawLine(0, midH, width, midH, paint);
        //循环画数据项
        for(int i = 0; i < itemCount; i++){
            //x的坐标
            final int cx = getItemCenterX(i);
            //画当前域
            if(currentIndex == i){
                paint.setColor(activeColor);
                paint.setStyle(Paint.Style.FILL);
                //画当前格子的圆点
                canvas.drawCircle(cx, midH, circleRadius, paint);
            }
            // The title color is reset for every item and replaced by activeTextColor only for the
            // current one, so the highlight never carries over to later items.
            paint.setColor(textColor);
            paint.setTextSize(titleTextSize);
            Rect r = new Rect();
            // Bounds are measured at the title size, so the text can be centered on cx by
            // subtracting half its width.
            paint.getTextBounds(titles[i], 0, titles[i].length(), r);
            if(currentIndex == i){
                paint.setColor(activeTextColor);
            }
            // The title baseline sits labelOffset (8dp) above the line.
            canvas.drawText(titles[i], cx - r.width() / 2, midH - labelOffset, paint);

            //画下面的价格
            paint.setTextSize(priceTextSize);
            // last holds the extra height taken by the fixed label under the final item; it stays
            // 0 for every other item.
            int last = 0;
            if(i == itemCount - 1){ //最后一项先画“底价”
                // The label is drawn in whatever color the title used. Its baseline is its own
                // height plus 4 px below the line.
                paint.getTextBounds("\u5e95\u4ef7", 0, 2, r);
                canvas.drawText("\u5e95\u4ef7", cx - r.width() / 2,
                        midH + r.height() + 4,
                        paint);
                last = r.height() + 4;
            }
            // A currency sign is prefixed unless one is already there, e.g. "120" is drawn as
            // "¥120".
            String price = prices[i].startsWith("¥") ? prices[i] : "¥" + prices[i];
            paint.getTextBounds(price, 0, price.length(), r);
            // For items other than the current one, the price keeps textColor from the title step.
            if(currentIndex == i){
                paint.setColor(priceActiveColor);
            }
            // Non-last items put the price baseline labelOffset plus the price height below the
            // line. The last item starts below its label instead: a label height of 20 gives last
            // = 24, so h = 24 + priceSpacing (4dp), before the price height is added.
            int h = last == 0 ? labelOffset : last + priceSpacing;
            canvas.drawText(price, cx - r.width() / 2, midH + h + r.height(), paint);
        }
    }

    /**
     * Splits the width into itemCount equal slots and returns a slot's center, e.g. width 300 and
     * 3 items give 100 px slots with centers 50, 150 and 250. Only onDraw's loop calls it, so
     * itemCount is above zero here.
     */
    private int getItemCenterX(int i){
        int dw = width / itemCount;
        int mx = dw / 2;
        return dw * i + mx;
    }

    /** 清空数据 */
    public void clearData(){
        // Null titles make itemCount 0, so onDraw then draws only the background line.
        setData(null, null);
    }
}
