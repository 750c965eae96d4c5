/*
 * Draws a fixed red zigzag trace and animates it appearing from its start to its end. init builds
 * the paint and the path, measures the path's length and starts a 2000 ms ObjectAnimator on the
 * phase property, which calls setPhase with values falling from 1 to 0. Each setPhase call sets a
 * dash effect that hides the part of the path not yet reached and requests a redraw, and onDraw
 * strokes the path with that paint. init has to run before the view is drawn, since paint and path
 * start out null.
 */
package com.velledor.bloodpressurescanner;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

@SuppressLint("NewApi")
public class PathView extends View 
{

    boolean init;
    /**
     * Total length of path in pixels, set by init and used as both dash and gap size.
     */
    float length;
    Path path;
    Paint paint;

    public PathView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }

    public PathView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }

    public PathView(Context context) 
    {
        super(context);
    }

    /**
     * Each call rebuilds the paint, the path and the animator, so calling it again restarts the
     * draw from nothing.
     */
    public void init() 
    {

        // Prepare Paint
        paint = new Paint();
        paint.setColor(Color.RED);
        // A 5 px stroke; STROKE style draws only the line, not a filled shape.
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);

        // Prepare Path
        path = new Path();
        
        // Coordinates are pixels from the view's top-left, spanning x 10 to 490 and y 10 to 180,
        // with no scaling to the view's size.
        path.moveTo(10, 80);
        path.lineTo(60, 80);
        path.lineTo(80, 20);
        path.lineTo(100, 150);
        path.lineTo(130, 40);
        path.lineTo(130,120);
        path.lineTo(150, 70);
        path.lineTo(160, 150);
        path.lineTo(200, 10);
        path.lineTo(200, 160);
        path.lineTo(220, 80);
        path.lineTo(230, 140);
        path.lineTo(250, 100);
        path.lineTo(260, 150);
        path.lineTo(280, 30);
        path.lineTo(290, 170);
        path.lineTo(300, 140);
        path.lineTo(310, 100);
        path.lineTo(320, 130);
        path.lineTo(340, 20);
        path.lineTo(350, 150);
        path.lineTo(370, 70);
        path.lineTo(380, 180);
        path.lineTo(390, 50);
        path.lineTo(400, 120);
        path.lineTo(410, 20);
        path.lineTo(420, 140);
        path.lineTo(430, 50);
        path.lineTo(490, 50);
        
        // Measure Path
        PathMeasure measure = new PathMeasure(path, false);
        length = measure.getLength();

        // Prepare Animation
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        animator.setDuration(2000);
        animator.start();
    }

    public void setPhase(float phase)
    {
    	Log.d("pathview", "setPhase called with:" + String.valueOf(phase));
        paint.setPathEffect(createPathEffect(length, phase, 0.0f));
        invalidate();
    }

    private PathEffect createPathEffect(float pathLength, float phase, float offset)
    {
        // With dash and gap both equal to pathLength, a dash phase of phase*pathLength shifts the
        // pattern. At phase 1 the gap covers the whole path, at 0.5 the first half shows, and at 0
        // the whole path is drawn. The max with offset 0 keeps that phase from going negative.
        return new DashPathEffect(new float[] { pathLength, pathLength }, Math.max(phase * pathLength, offset));
    }

    @Override
    public void onDraw(Canvas c)
    {
        super.onDraw(c);
        // Strokes the whole path, and the dash effect on paint decides how much of it appears.
        c.drawPath(path, paint);
    }

}
