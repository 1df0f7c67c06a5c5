/*
 * ImageView that draws its drawable through a Matrix to support pinch zoom, double-tap zoom and
 * drag panning. On the first global layout with a drawable, onGlobalLayout works out a fit scale
 * (minScale) and centres the image. The gesture callbacks then post-scale the same matrix between
 * minScale and MAX_SCALE, and centerImage re-centres or closes edge gaps after each scale. onTouch
 * feeds both detectors, pans by the mean pointer movement, and turns parent interception on or off
 * so that an enclosing pager gets the swipe only when the image is at an edge.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ZoomImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * When true, images smaller than the view are enlarged to fit; it must be set before the first
     * layout, since the fit is computed once.
     */
    private boolean initZoom;
    private static final int MAX_SCALE = 4;
    private Matrix matrix = new Matrix();
    /**
     * Fit scale from onGlobalLayout; it stays 1 when the image already fits and initZoom is off.
     */
    private float minScale = 1.0f;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private float[] matrixValues = new float[9];
    /**
     * A change in pointer count resets the last focus, so that adding or lifting a finger does not
     * make the image jump.
     */
    private int lastPointerCount;
    private float lastFocusX;
    private float lastFocusY;
    private boolean isDragging;
    /**
     * Ensures the initial fit and centring run only once.
     */
    private boolean initialized;

    public void setInitZoom(boolean initZoom) {
        this.initZoom = initZoom;
    }

    public ZoomImageView(Context context) {
        super(context);
        setupGestures();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestures();
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupGestures();
    }

    private void setupGestures() {
        // Matrix scale type is needed for setImageMatrix to affect drawing.
        super.setScaleType(ScaleType.MATRIX);
        setOnTouchListener(this);

        gestureDetector = new GestureDetector(
                getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent event) {

                        if (getDrawable() != null) {
                            float scale = getCurrentScale();

                            // Toggles zoom: above minScale, the factor minScale/scale returns to
                            // the fit; otherwise MAX_SCALE/scale zooms in. Example: at scale 0.5
                            // the factor is 8, reaching 4. Scaling is around the image centre, not
                            // the tap point.
                            if (scale > minScale) {
                                scale = minScale / scale;
                            } else {
                                scale = MAX_SCALE / scale;
                            }

                            RectF rect = getMatrixRectF();

                            matrix.postScale(scale, scale, rect.centerX(), rect.centerY());
                            centerImage();
                            setImageMatrix(matrix);
                        }
                        return true;
                    }
                }
        );

        scaleDetector = new ScaleGestureDetector(
                getContext(),
                new ScaleGestureDetector.OnScaleGestureListener() {
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        return true;
                    }

                    public void onScaleEnd(ScaleGestureDetector detector) {

                    }

                    public boolean onScale(ScaleGestureDetector detector) {
                        float currentScale = getCurrentScale();

                        if (getDrawable() != null) {
                            float scaleFactor = detector.getScaleFactor();
                            // Scales only when the gesture direction has room left, and clamps the
                            // factor so the result stays within minScale and MAX_SCALE. Example:
                            // current 3.5 with factor 1.5 would give 5.25, so the factor becomes
                            // 4/3.5, about 1.143.
                            if (((currentScale < MAX_SCALE) && (scaleFactor > 1))
                                    || ((currentScale > minScale) && (scaleFactor < 1))) {
                                if (currentScale * scaleFactor > MAX_SCALE) {
                                    scaleFactor = MAX_SCALE / currentScale;
                                }
                                if (currentScale * scaleFactor < minScale) {
                                    scaleFactor = minScale / currentScale;
                                }

                                matrix.postScale(scaleFactor, scaleFactor,
                                        detector.getFocusX(), detector.getFocusY());
                                centerImage();
                                setImageMatrix(matrix);
                            }
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * Only uniform scales and translations are posted to the matrix, so MSCALE_X equals the
     * current zoom.
     */
    private float getCurrentScale() {
        matrix.getValues(matrixValues);

        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Image bounds in view coordinates; needs a drawable, so callers check getDrawable first.
     */
    private RectF getMatrixRectF() {
        RectF rect = new RectF();

        Drawable drawable = getDrawable();
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);

        return rect;
    }

    /**
     * On an axis where the image is larger than the view, a gap at either edge is closed by
     * shifting. On an axis where it fits, the image is centred. Example: view width 400 and an
     * image 300 wide at left 20 give deltaX = 200 - 20 - 150 = 30.
     */
    private void centerImage() {
        RectF rect = getMatrixRectF();

        float deltaX = 0;
        float deltaY = 0;

        if (rect.width() > getWidth()) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < getWidth()) {
                deltaX = getWidth() - rect.right;
            }
        }
        if (rect.height() > getHeight()) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < getHeight()) {
                deltaY = getHeight() - rect.bottom;
            }
        }
        if (rect.width() <= getWidth()) {
            deltaX = getWidth() *0.5f - (rect.left) - rect.width()*0.5f;
        }
        if (rect.height() <= getHeight()) {
            deltaY = getHeight() *0.5f - (rect.top) - rect.height()*0.5f;
        }

        matrix.postTranslate(deltaX, deltaY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener exists only while attached; layout supplies the view size that the initial
        // fit needs.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void onGlobalLayout() {
        Drawable drawable = getDrawable();
        if ((getDrawable() != null) && (!initialized)) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();

            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();

            // Example: a 400x600 view and an 800x600 drawable take this branch, giving minScale
            // 0.5.
            if ((drawableWidth > viewWidth) && (drawableHeight <= viewHeight)) {
                minScale = viewWidth * 1.0f / drawableWidth;
            }
            if ((drawableHeight > viewHeight) && (drawableWidth <= viewWidth)) {
                minScale = viewHeight * 1.0f / drawableHeight;
            }
            // When both sides overflow, the smaller ratio is used so that the whole image fits.
            if ((drawableWidth > viewWidth) && (drawableHeight > viewHeight)) {
                float rateX = viewWidth*1.0f / drawableWidth;
                float rateY = viewHeight*1.0f / drawableHeight;
                minScale = Math.min(rateX, rateY);
            }
            if ((initZoom) && (drawableWidth < viewWidth) && (drawableHeight < viewHeight)) {
                float rateX = viewWidth*1.0f / drawableWidth;
                float rateY = viewHeight*1.0f / drawableHeight;
                minScale = Math.min(rateX, rateY);
            }

            // First centres the unscaled drawable with integer halves, then scales around the view
            // centre, which keeps it centred.
            matrix.postTranslate(viewWidth/ 2 - drawableWidth/ 2,
                    viewHeight/ 2 - drawableHeight/ 2);
            matrix.postScale(minScale, minScale, viewWidth/ 2, viewHeight/ 2);

            setImageMatrix(matrix);

            initialized = true;
        }
    }


    /**
     * Returning true consumes every touch, so the view's own onTouchEvent is not reached through
     * this listener.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (getDrawable() != null) {
            gestureDetector.onTouchEvent(motionEvent);
            scaleDetector.onTouchEvent(motionEvent);

            int pointerCount = motionEvent.getPointerCount();
            float totalFocusX = 0;
            float totalFocusY = 0;

            for(int i = 0; i < pointerCount; i++) {
                totalFocusX += motionEvent.getX(i);
                totalFocusY += motionEvent.getY(i);
            }

            // Focus is the mean of all pointers, so a two-finger pinch also pans when the fingers
            // move together.
            float currentFocusX = totalFocusX/ pointerCount;
            float currentFocusY = totalFocusY/ pointerCount;

            if (lastPointerCount != pointerCount) {
                lastFocusX = currentFocusX;
                lastFocusY = currentFocusY;
                lastPointerCount = pointerCount;
            }

            // Bounds are taken before this event's pan is applied.
            RectF rect = getMatrixRectF();

            // Keep the parent from intercepting touches while the image
            // is larger than the view
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if ((rect.width() > getWidth()) || (rect.height() > getHeight())) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if ((rect.width() > getWidth()) || (rect.height() > getHeight())) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    float deltaX = currentFocusX - lastFocusX;
                    float deltaY = currentFocusY - lastFocusY;

                    if (!isDragging) {
                        // Measured against the movement since the previous event, since lastFocus
                        // is updated on every move.
                        isDragging = isBeyondSlop(deltaX, deltaY);
                    }

                    if (isDragging) {
                        float translateX;
                        // Horizontal pan is clamped so that no gap opens at either edge, and is
                        // zero when the image fits. Example: view width 400, left -50, right 750
                        // and deltaX 80 make left + 80 > 0, so the move becomes 50.
                        if (rect.width() > getWidth()) {
                            if (rect.left + deltaX > 0) {
                                translateX = -rect.left;
                            } else {
                                translateX = deltaX;
                            }
                            if (rect.right + translateX < getWidth()) {
                                translateX = getWidth() - rect.right;
                            }
                        } else {
                            translateX = 0;
                        }
                        // The vertical pan follows the same clamping, using deltaY directly.
                        if (rect.height() > getHeight()) {
                            if (rect.top + deltaY > 0) {
                                deltaY = -rect.top;
                            }
                            if (rect.bottom + deltaY < getHeight()) {
                                deltaY = getHeight() - rect.bottom;
                            }
                        } else {
                            deltaY = 0;
                        }

                        // Let the parent (e.g. a ViewPager) take over when the image
                        // already sits at the left or right edge and is dragged further
                        if (((rect.left == 0) && (deltaX > 0))
                                || ((rect.right == getWidth() ) && (deltaX < 0))) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }

                        matrix.postTranslate(translateX, deltaY);
                        setImageMatrix(matrix);

                        // Keep the touch while the image can still move in the drag direction
                        if (((rect.left < 0) && (deltaX > 0))
                                || ((rect.right > getWidth()) && (deltaX < 0))) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    lastFocusX = currentFocusX;
                    lastFocusY = currentFocusY;
                    break;
                case MotionEvent.ACTION_UP:

                // Up falls through to cancel; both reset the pointer count and end the drag.
                case MotionEvent.ACTION_CANCEL:
                    lastPointerCount = 0;
                    isDragging = false;
                    break;
            }

        }
        return true;
    }

    /**
     * Scales back to minScale around the image centre and re-centres; it does nothing when already
     * at minScale or with no drawable.
     */
    public void resetZoom() {
        if (getDrawable() != null) {
            float scale = getCurrentScale();
            if (scale != minScale) {
                scale = minScale / scale;

                RectF rect = getMatrixRectF();

                matrix.postScale(scale, scale, rect.centerX(), rect.centerY());
                centerImage();
                setImageMatrix(matrix);
            }
        }
    }

    /**
     * Compares the straight-line distance with the system's scaled touch slop.
     */
    private boolean isBeyondSlop(float deltaX, float deltaY) {
        double distance = Math.sqrt(deltaX* deltaX + deltaY* deltaY);
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        return distance > slop;
    }

    /**
     * With toLeft it is true when part of the image lies beyond the left edge; otherwise it is
     * true when part lies beyond the right edge.
     */
    public boolean isAtEdge(boolean toLeft) {
        RectF rect = getMatrixRectF();

        return ((toLeft) && (rect.left < 0)||
                ((!toLeft) && (rect.right > getWidth())));
    }

}
