package com.melvivia.qrbarcodescanner.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Scanner overlay. After drawing its children it cuts a transparent rounded square out of them and
 * frames the square with gray corner brackets.
 */
public class Viewport extends ViewGroup {


    public Viewport(Context context) {
        super(context);
    }

    public Viewport(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Viewport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * This is not a scrolling container, so children show their pressed state without delay.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        //declare paint attributes
        Paint paint = new Paint();

        //Enable anti-aliasing
        paint.setAntiAlias(true);

        //Clearing paint cuts the square out of the drawn content
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        float height = (float) this.getHeight(); //measure complete height of shape

        float width = (float) this.getWidth();  //measure complete width of shape

        // attributes of square
        float squareLeft = (float) (0.08 * width); //calculates left of square
        // The square spans 8% to 92% of the width and 30% to 70% of the height. For 1000 by 2000
        // px that is x 80 to 920 and y 600 to 1400.
        float squareTop = (float) (0.3 * height);  //calculate top of square
        float squareRight = (float) (0.92 * width); //calculates right portion of square
        float squareButtom = (float) (0.7 * height); // calculates bottom of the square

        RectF square = new RectF(squareLeft, squareTop, squareRight, squareButtom);

        Path path = new Path();

        /**
         * White stroke paint, set up but not used for drawing
         */
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(6);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);

        path.addRoundRect(square, 8, 8, Path.Direction.CW);


        // The corner radius is 8 px and is not scaled for screen density.
        canvas.drawRoundRect(square, 8, 8, paint);

        /**
         * Code to create corners for the scanner
         */
        Paint cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStrokeWidth(6);
        cornerPaint.setColor(Color.LTGRAY);
        cornerPaint.setStyle(Paint.Style.STROKE);

        //a - top-left horizontal line
        canvas.drawLine(squareLeft, squareTop, (float) (0.17 * width), squareTop, cornerPaint);

        //b - top-right horizontal line
        canvas.drawLine((float) (0.83 * width), squareTop, squareRight, squareTop, cornerPaint);

        //c - top-right vertical line
        canvas.drawLine(squareRight, squareTop, squareRight, (float) (0.35 * height), cornerPaint);

        //d - bottom-right vertical line
        canvas.drawLine(squareRight, (float) (0.65 * height), squareRight, squareButtom, cornerPaint);

        //e - bottom-right horizontal line
        canvas.drawLine((float) (0.83 * width), squareButtom, squareRight, squareButtom, cornerPaint);

        //bottom-left horizontal line
        canvas.drawLine(squareLeft, squareButtom, (float) (0.17 * width), squareButtom, cornerPaint);

        //top-left vertical line
        canvas.drawLine(squareLeft, squareTop, squareLeft, (float) (0.35 * height), cornerPaint);

        //bottom-left vertical line
        canvas.drawLine(squareLeft, (float) (0.65 * height), squareLeft, squareButtom, cornerPaint);
    }
}
