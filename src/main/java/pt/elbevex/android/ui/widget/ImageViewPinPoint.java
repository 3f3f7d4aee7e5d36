/*
 * Draws a small filled circle with a black outline at the centre of the view, over the image. Both
 * paints are set up once in init and reused on every draw.
 */
package pt.elbevex.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewPinPoint extends AppCompatImageView {

    final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewPinPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mStrokePaint.setColor(Color.BLACK);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(2);
        mFillPaint.setColor(Color.parseColor("#6E8EA9"));
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Calling super first draws the image, so the marker ends up on top.
        super.onDraw(canvas);

        int centerX = (getMeasuredWidth() / 2);
        int centerY = (getMeasuredHeight() / 2);
        // The radius is in raw pixels, not scaled by density. For a 100x60 view the circle is
        // centred at (50, 30).
        int radius = 10;
        canvas.drawCircle(centerX, centerY, radius, mFillPaint);
        // The stroke is drawn after the fill so the outline stays visible over the fill's edge.
        canvas.drawCircle(centerX, centerY, radius, mStrokePaint);
    }

}
