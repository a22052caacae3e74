/*
 * An AppCompatImageView that invokes an optional callback after each draw pass.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cybemex.project.common.bridge.MyCallback;

public class ImageListenerView extends AppCompatImageView{
    public ImageListenerView(@NonNull Context context) {
        super(context);
    }

    public ImageListenerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageListenerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The callback runs after the image has been drawn, once for every redraw of this view; a null
     * callback is skipped.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (lineCallback!=null){
            lineCallback.invoke();
        }
    }

    private MyCallback lineCallback;

    public void setlineCallback(MyCallback lineCallback) {
        this.lineCallback = lineCallback;
    }
}
