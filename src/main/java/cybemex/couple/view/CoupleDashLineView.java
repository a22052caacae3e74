/*
 * Draws one red dashed horizontal line across the full width of the view, at its vertical centre.
 */
package cybemex.couple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.garteria.view.DensityUtils;

public class CoupleDashLineView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path;

    public CoupleDashLineView(Context context) {
        this(context, null);
    }

    public CoupleDashLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoupleDashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#fc3c40"));
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp wide, converted to pixels by DensityUtils.dp2px.
        paint.setStrokeWidth(DensityUtils.dp2px(2.0F));
        // Dashes of 18 px drawn, 18 px gap, starting at phase 0. These lengths are used as raw
        // pixels and are not converted from dp.
        paint.setPathEffect(new DashPathEffect(new float[]{18, 18}, 0));
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer division: for a height of 5 px the line sits at y = 2.
        int centerY = getHeight() / 2;
        // The single Path field is reused on every draw, so it must be cleared first; without
        // reset each onDraw would append another segment to it.
        path.reset();
        path.moveTo(0, centerY);
        path.lineTo(getWidth(), centerY);
        canvas.drawPath(path, paint);
    }
}
