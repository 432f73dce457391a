/*
 * Draws a loading animation of three concentric circles. Each circle is a blue ring with a
 * half-ring arc of its own colour on top, and the three arcs turn at different speeds. The
 * constructor reads colours and radii from attributes, then starts a background thread that
 * advances the three angles and requests a redraw every 50 ms until stopped is set. onMeasure
 * fixes the shared centre that every draw method uses.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zaldefen.ulifeplus.R;

public class CheckVeiw extends View {

    private int firstRadius,secondRadius,thirdRadius;
    private Paint paint;
    private int firstAngle,secondAngle,thirdAngle;
    private int centerX,centerY;
    private int firstColor,secondColor,thirdColor;
    /**
     * Setting this to true ends the animation thread after its current tick. It starts false, and
     * the thread begins in the constructor.
     */
    public boolean stopped;

    public CheckVeiw(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
	
	public void drawThirdCircle(Canvas canvas) {
        paint.setColor(Color.rgb(95, 163, 253));
        canvas.drawCircle(centerX,centerY,thirdRadius,paint);

        // The arc's bounding rectangle is the circle's own square, so the arc lies on the ring.
        // drawArc angles are degrees clockwise from three o'clock.
        RectF rectF = new RectF(centerX-thirdRadius,centerY-thirdRadius,centerX+thirdRadius,centerY+thirdRadius);
        paint.setColor(thirdColor);
        canvas.drawArc(rectF,thirdAngle,180,false,paint);
    }


    public void drawFirstCircle(Canvas canvas) {

        paint.setColor(Color.rgb(95, 163, 253));
        canvas.drawCircle(centerX,centerY,firstRadius,paint);

        RectF rectF = new RectF(centerX-firstRadius,centerY-firstRadius,centerX+firstRadius,centerY+firstRadius);
        paint.setColor(firstColor);
        canvas.drawArc(rectF,firstAngle,180,false,paint);
    }


    public void drawSecondCircle(Canvas canvas) {
        paint.setColor(Color.rgb(95, 163, 253));
        canvas.drawCircle(centerX,centerY,secondRadius,paint);

        RectF rectF = new RectF(centerX-secondRadius,centerY-secondRadius,centerX+secondRadius,centerY+secondRadius);
        paint.setColor(secondColor);
        // A negative sweep draws this half counterclockwise, matching its decreasing angle.
        canvas.drawArc(rectF,secondAngle,-180,false,paint);
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The 10 px stroke is centred on each radius, so two rings overlap when their radii differ
        // by less than 10.
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Because of the draw order, the third circle lies on top wherever the circles overlap.
        drawFirstCircle(canvas);
        drawSecondCircle(canvas);
        drawThirdCircle(canvas);

    }

    public CheckVeiw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        firstAngle = 0;
        secondAngle = 0;
        // The third arc starts at -90, pointing straight up, and its wrap check uses 270, one full
        // turn later.
        thirdAngle = -90;
        stopped = false;
        firstColor = getResources().getColor(R.color.firstCircleColor);
        secondColor = getResources().getColor(R.color.secondCircleColor);
        thirdColor = getResources().getColor(R.color.thirdCircleColor);
        initPaint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckVeiw,defStyleAttr,0);

        // 获取自定义属性个数，并遍历
        int n = typedArray.getIndexCount();
        // getIndex returns only the attributes that are actually set, as indexes into the
        // CheckVeiw styleable. A radius whose attribute is not set stays 0.
        for(int i = 0;i < n;i++){
            // 获取子属性ID
            int attr = typedArray.getIndex(i);
            // 根据子属性ID来赋值
            switch (attr){
                case 0:
                    firstColor = typedArray.getColor(attr, getResources().getColor(R.color.firstCircleColor));
                    break;
                case 1:
                    // 参数①：子属性ID，参数②：默认值
                    thirdRadius = typedArray.getDimensionPixelOffset(attr,40);
                    break;
                case 2:
                    secondRadius = typedArray.getDimensionPixelOffset(attr,40);
                    break;
                case 3:
                    firstRadius = typedArray.getDimensionPixelOffset(attr,40);
                    break;
                case 4:
                    secondColor = typedArray.getColor(attr, getResources().getColor(R.color.secondCircleColor));
                    break;
                case 5:
                    thirdColor = typedArray.getColor(attr, getResources().getColor(R.color.thirdCircleColor));

                    break;
            }
        }
        // 回收资源
        typedArray.recycle();

        new Thread(new Runnable() {
            @Override
            public void run() {

                while(!stopped) {
                    firstAngle += 20;
                    secondAngle -= 10;
                    thirdAngle += 5;
                    // The equality tests work because each step divides a full turn exactly: 20 ×
                    // 18 = 360, -10 × 36 = -360, and 5 × 72 = 360 from -90 to 270. At 50 ms per
                    // tick, the three arcs complete a turn in 900, 1800 and 3600 ms.
                    if (firstAngle == 360) {
                        firstAngle = 0;
                    }
                    if (secondAngle == -360) {
                        secondAngle = 0;
                    }
                    if (thirdAngle == 270) {
                        thirdAngle = -90;
                    }
                    // postInvalidate is used because this loop runs off the UI thread; onDraw then
                    // reads the new angles.
                    postInvalidate();
                    // An interrupt only cuts the sleep short; the loop keeps running until stopped
                    // is true.
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }

            }
        }).start();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The centre is half the measured size. The draw methods rely on it, so before the first
        // measure it is 0,0.
        centerX = getMeasuredWidth()/2;
        centerY = getMeasuredHeight()/2;
        Log.d("robin","cenx=" +centerX);
    }

}
