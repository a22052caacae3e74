/*
 * A GridView that always measures to the full height of all its rows and can draw thin black lines
 * between cells. Lines are drawn over the children after they are dispatched, and only when
 * showLines is true.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.garteria.view.DensityUtils;

public class LineGridView extends GridView {

	// 每一个子Item之间的线的宽度
	public final int lineWidth = DensityUtils.dpToPx(0.5f);

	public boolean showLines;

	public LineGridView(Context context) {
		super(context);
		showLines = false;
	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showLines = false;
	}

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		showLines = false;
	}

	/**
	 * 是否显示Grid单元格分割线
	 */
	public void setShowLines(boolean showLines) {
		// This invalidates, so the change shows right away.
		this.showLines = showLines;
		invalidate();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		try {
			if (showLines) {
				View localView1 = getChildAt(0);
				// Column count comes from the first cell's width: a 300px grid with 100px cells
				// gives 3.
				int totalColum = getWidth() / localView1.getWidth();
				int len = getChildCount();
				Paint localPaint = new Paint();
				localPaint.setStyle(Paint.Style.STROKE);
				localPaint.setStrokeWidth(lineWidth);
				localPaint.setColor(Color.parseColor("#000000"));

				for (int i = 0; i < len; i++) {
					final View cellView = getChildAt(i);
					// Example with 3 columns and 7 cells: cells 3 and 6 get only a bottom line,
					// cell 7 (past 7 - 7 % 3 = 6) gets only a right line, and the rest get both.
					int curCol = i + 1;

					// 绘制单元格
					if (curCol % totalColum == 0) {
						// 绘画横线
						canvas.drawLine(cellView.getLeft(),
								cellView.getBottom(), cellView.getRight(),
								cellView.getBottom(), localPaint);
					} else if (curCol > len - len % totalColum) {
						// 绘制竖线
						canvas.drawLine(cellView.getRight(), cellView.getTop(),
								cellView.getRight(), cellView.getBottom(),
								localPaint);
					} else {
						// 绘制竖线和横线
						canvas.drawLine(cellView.getRight(), cellView.getTop(),
								cellView.getRight(), cellView.getBottom(),
								localPaint);
						canvas.drawLine(cellView.getLeft(), cellView.getBottom(),
								cellView.getRight(), cellView.getBottom(),
								localPaint);
					}
				}
			}
		} catch (Throwable e) {
			// An empty grid or a zero-width first cell throws here, which stops the line drawing
			// for this frame.
			e.printStackTrace();
		}
	}

	/**
	 * 不滚动
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by 2 keeps the size inside MeasureSpec's 30 size bits, and AT_MOST lets the
		// grid report every row's height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
