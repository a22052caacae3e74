/*
 * Sizes and positions two animated frame views around a root view, and wraps small view setters
 * and calls into ConstellationResourceUtils.INSTANCE. layoutFrames works out one frame width and
 * passes it to layoutTopFrame and layoutBottomFrame. Those two scale each frame's height from a
 * 750-wide design and place the frames so they overlap the root's top and bottom edges. The layout
 * methods read the root's position and size, so their results are only meaningful once the root
 * has been laid out.
 */
package cybemex.project.common.tool;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback2.Callback2;

import com.garteria.view.DensityUtils;

import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;

public class ConstellationViewUtils {
    /**
     * Reference width that the base heights below were measured against; every frame height scales
     * by rootWidth / DESIGN_WIDTH.
     */
    public static final int DESIGN_WIDTH = 750 ;
    public static final int TOP_FRAME_HEIGHT_BASE = 423 ;
    public static final int BOTTOM_FRAME_HEIGHT_BASE = 380 ;

    public static void layoutFrames(boolean fullWidth , View root , ConstellationFrameAnimView topFrame , ConstellationFrameAnimView bottomFrame){
        int screenWidth = DensityUtils.getScreenWidth() ;
        // When not full width, the root is treated as 85% of the frame width, so the frames come
        // out wider than the root; for example, a 600px root gives (int)(600 / 0.85) = 705.
        int rootWidth = fullWidth ? screenWidth : (int)(root.getWidth() / 0.85F) ;
        // Caps the width at the screen width so the centring offset computed later never goes
        // negative.
        rootWidth = Math.min(rootWidth , DensityUtils.getScreenWidth()) ;
        layoutTopFrame(root , topFrame , rootWidth) ;
        layoutBottomFrame(root , bottomFrame , rootWidth) ;
    }

    public static void verifyResource(String name , Callback2<Boolean> callback2){
        callback2.func(ConstellationResourceUtils.INSTANCE.verify(name));
    }

    public static void decorDialogBg(ImageView imageView , int width , int height , String name){
        ConstellationResourceUtils.INSTANCE.decorDialogBgFrame(imageView , width , height , name);
    }

    public static void decorDialogBgAuto(ImageView imageView , String name){
        decorDialogBg(imageView , imageView.getWidth() , imageView.getHeight() , name);
    }

    public static void decorBottomAnim(ConstellationFrameAnimView animView , String name){
        ConstellationResourceUtils.INSTANCE.decorBottomAnimFrames(animView , name);
    }

    public static void decorTitleBg(ImageView imageView , int width , int height , String name){
        ConstellationResourceUtils.INSTANCE.decorTitleBgFrame(imageView , width , height , name);
    }

    public static void decorTopAnim(ConstellationFrameAnimView animView , String name){
        ConstellationResourceUtils.INSTANCE.decorTopAnimFrames(animView , name);
    }

    public static void layoutBottomFrame(View root , ConstellationFrameAnimView bottom , int rootWidth){
        // Keeps the design aspect ratio; for rootWidth 705, h = (int)(705 * 380 / 750) = 357.
        int h = (int)(rootWidth * BOTTOM_FRAME_HEIGHT_BASE * 1.0f / DESIGN_WIDTH) ;
        float x = (DensityUtils.getScreenWidth() - rootWidth) * 0.5f ;
        // Places the frame so about 48% of its height rises above the root's bottom edge; for h
        // 357 that is about 171px of overlap.
        float y = root.getY() + root.getHeight() - h * 0.48f ;

        ViewGroup.LayoutParams layoutParams = bottom.getLayoutParams() ;
        // Existing params are changed in place; when the view has none, only its position is set.
        if(layoutParams != null){
            layoutParams.width = rootWidth ;
            layoutParams.height = h ;
        }
        bottom.setX(x);
        bottom.setY(y);
    }

    public static void layoutTopFrame(View root , ConstellationFrameAnimView top , int rootWidth){
        // For rootWidth 705, h = (int)(705 * 423 / 750) = 397.
        int h = (int)(rootWidth * TOP_FRAME_HEIGHT_BASE * 1.0f / DESIGN_WIDTH) ;
        float x = (DensityUtils.getScreenWidth() - rootWidth) * 0.5f ;
        // Raises the frame so about 49% of its height sits above the root's top; for h 397 the
        // frame starts about 194.5px above the root.
        float y = root.getY() - h * 0.49f ;
        ViewGroup.LayoutParams layoutParams = top.getLayoutParams() ;
        if(layoutParams != null){
            layoutParams.width = rootWidth ;
            layoutParams.height = h ;
        }
        top.setX(x);
        top.setY(y);
    }

    public static void setBackgroundRes(View v, int res){
        v.setBackgroundResource(res);
    }

    public static void setImageRes(ImageView v , int res){
        v.setImageResource(res);
    }

    public static void setTextWhite(TextView v){
        setTextColor(v , Color.WHITE);
    }

    public static void setTextColor(TextView v , int color){
        v.setTextColor(color);
    }

    public static void setCompoundDrawable(TextView v , Drawable drawable){
        // setCompoundDrawables uses the drawable's bounds as given, so they are set first, to the
        // drawable's minimum size; the drawable is placed on the left only.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        v.setCompoundDrawables(drawable , null , null , null);
    }
}
