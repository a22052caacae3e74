/*
 * Shows a list of strings as wrapping tag chips inside a scroll area with an optional height cap.
 * FlowLayout holds a FlowLayoutScroll, which holds a FlowLayoutInner, and the outer fill methods
 * pass straight through to the inner view. The inner view builds one TextView per non-empty string
 * and requests layout. It then measures and places its children left to right, starting a new row
 * when the next child plus its margins would pass the width. FlowLayoutScroll reports the inner
 * height capped at maxHeight, and its onTouchEvent defers to ScrollView only once that cap is
 * reached.
 */
package com.cybemex.lib_common.old.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;

import java.util.ArrayList;
import java.util.List;

import app.util2.CommonUtils;

/**
 * 流布局:
 * 1\外层滚动布局限定最大高度
 * 2\内层按宽度换行排列标签
 */
@Deprecated
public class FlowLayout extends FrameLayout {


    /**
     * 布局使用的Layout
     */
    public final FlowLayoutScroll scrollLayout;

    /**
     * Flow的布局
     */
    public static class FlowLayoutInner extends ViewGroup {

        /**
         * 保存每一行的子View
         */
        public final List<List<View>> lineViews = new ArrayList<>();

        /**
         * 每一行的高度
         */
        public final List<Integer> lineHeights = new ArrayList<>();

        /**
         * 配置背景引擎
         */
        public ItemBackgroundProvider backgroundProvider;

        public FlowLayoutInner(Context context) {
            this(context, null);
        }

        public FlowLayoutInner(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FlowLayoutInner(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setClipChildren(true);
        }

        /**
         * Returning MarginLayoutParams lets children inflated from XML carry margins. onMeasure
         * and onLayout cast every child's params to MarginLayoutParams, so a child added with
         * plain LayoutParams would throw ClassCastException there.
         */
        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs) {
            return new MarginLayoutParams(getContext(), attrs);
        }

        /**
         * Works in two passes: it first groups children into rows, rebuilding lineViews and
         * lineHeights from scratch, and then positions each row below the previous one.
         */
        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            lineViews.clear();
            lineHeights.clear();
            // Rows break against this view's laid-out width, while onMeasure breaks against the
            // width from the measure spec.
            int maxWidth = getWidth();
            int lineWidth = 0;
            int lineHeight = 0;

            List<View> lineViewList = new ArrayList<>();
            int itemViewCount = getChildCount();
            // Example: with a width of 100 and children whose widths plus margins are 60 and 50,
            // the second child gives 60 + 50 = 110 > 100, so it starts row two. If the very first
            // child is already wider than the row, an empty row of height 0 is recorded before it.
            for (int i = 0; i < itemViewCount; i++) {
                View childView = getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();

                // 如果已经需要换行
                if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > maxWidth) {
                    // 记录当前行的高度 , 新起一行
                    lineHeights.add(lineHeight);
                    // 保存当前行的view
                    lineViews.add(lineViewList);

                    // 新一行
                    lineWidth = 0;
                    // The new row's height starts from the child that opened it; the max below
                    // then keeps the tallest child in the row.
                    lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                    lineViewList = new ArrayList<>();
                }

                lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
                lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                        + lp.bottomMargin);
                lineViewList.add(childView);
            }
            //处理最后一行
            lineHeights.add(lineHeight);
            // The last row is always appended, so even with no children lineViews holds one empty
            // row.
            lineViews.add(lineViewList);

            int viewLineSize = lineViews.size();
            int curTop = 0;
            for (int i = 0; i < viewLineSize; i++) {
                lineViewList = lineViews.get(i);
                lineHeight = lineHeights.get(i);

                int v = 0;
                int curLeft = 0;
                int itemViewSize = lineViewList.size();
                while (v < itemViewSize) {
                    View view = lineViewList.get(v);
                    // GONE children are skipped when placing views, but their measured width still
                    // counted in the row breaking above.
                    if (view.getVisibility() == GONE) {
                        v++;
                        continue;
                    }
                    MarginLayoutParams lp = (MarginLayoutParams) view
                            .getLayoutParams();

                    // Each child sits inside its own margins, so neighbouring margins add up (2dp
                    // + 2dp between generated tags).
                    int left = curLeft + lp.leftMargin;
                    int top = curTop + lp.topMargin;
                    int right = left + view.getMeasuredWidth();
                    int bottom = top + view.getMeasuredHeight();
                    view.layout(left, top, right, bottom);

                    curLeft += view.getMeasuredWidth() + lp.leftMargin
                            + lp.rightMargin;
                    v++;
                }

                // Rows stack by the tallest margin-inclusive height, with no spacing beyond the
                // margins.
                curTop += lineHeight;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Never consumes touches, so touches on the tags go back up to the scroll view and its
            // parents.
            return false;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // 获得它的父容器为它设置的测量模式和大小
            int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
            int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
            int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
            int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

            int useWidth = 0;
            int useHeight = 0;

            // 记录每一行的宽度width、高度height
            int lineWidth = 0;
            int lineHeight = 0;

            int cCount = getChildCount();

            for (int i = 0; i < cCount; i++) {
                View child = getChildAt(i);
                // measureChild does not take the child's margins off the available size; margins
                // are only added in the sums below.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                int childWidth = child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin
                        + lp.bottomMargin;

                // Example: with sizeWidth 100 and margin-inclusive widths 40, 50 and 30, row
                // widths go 40, then 90, and then 120 > 100 wraps the third child. useWidth
                // becomes 90 and the first row's height is added to useHeight.
                int lineWidthR = lineWidth + childWidth;
                if (lineWidthR > sizeWidth) {
                    useWidth = Math.max(useWidth, Math.max(lineWidth, childWidth));
                    useHeight += lineHeight;

                    lineWidth = childWidth;
                    lineHeight = childHeight;
                } else {
                    lineWidth = lineWidthR;
                    lineHeight = Math.max(lineHeight, childHeight);
                }

                // The last child closes the open row. With no children the loop never runs, so the
                // computed width and height stay 0.
                if (i == cCount - 1) {
                    useWidth = Math.max(useWidth, lineWidth);
                    useHeight += lineHeight;
                }

            }

            // 如果不为EXACTLY，设置计算的值为计算建议尺寸
            setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                            : useWidth, modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                            : useHeight);
        }

        /**
         * 有字符填充
         *
         * @param list          标签列表
         * @param color         文字颜色
         * @param textSize      文字大小
         * @param removeAllView 是否先移除已有标签
         */
        public void fillTagsFixedHeight(List<String> list, int color, int textSize, boolean removeAllView) {
            // A null or empty list clears all tags; unlike the wrap-height variants, this one
            // leaves visibility unchanged.
            if (CommonUtils.isCollectionEmpty(list)) {
                this.removeAllViews();
                return;
            }
            // The callback drops blank entries through the supplied iterator, so the caller's list
            // is edited in place and indexes below refer to the filtered list.
            CommonUtils.forEachIterator(list, (iterator, data) -> {
                if (TextUtils.isEmpty(data)) {
                    iterator.remove();
                }
            });
            if (CommonUtils.isCollectionEmpty(list)) {
                this.removeAllViews();
                return;
            }
            // With removeAllView false, the new tags are appended after the existing ones.
            if (removeAllView) {
                this.removeAllViews();
            }
            // Each tag is a fixed 17dp tall. Every TextView in this call gets this same params
            // object.
            LayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(17.0f));
            ((MarginLayoutParams) layoutParams).leftMargin = DensityUtils.dpToPx(2.0f);
            ((MarginLayoutParams) layoutParams).rightMargin = DensityUtils.dpToPx(2.0f);
            ((MarginLayoutParams) layoutParams).topMargin = DensityUtils.dpToPx(3.0f);
            ((MarginLayoutParams) layoutParams).bottomMargin = DensityUtils.dpToPx(3.0f);

            int size = list.size();
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(getContext());
                textView.setText(list.get(i));
                textView.setTextColor(color);
                textView.setIncludeFontPadding(false);
                textView.setPadding(DensityUtils.dpToPx(6.0f), 0, DensityUtils.dpToPx(6.0f), 0);
                textView.setGravity(Gravity.CENTER);
                // The index and count passed here are positions in the filtered list. Without a
                // provider, FlowLayout.getItemBackground cycles through five drawables.
                if (backgroundProvider != null) {
                    textView.setBackgroundResource(backgroundProvider.getBackGround(i, size));
                } else {
                    textView.setBackgroundResource(FlowLayout.getItemBackground(i, size));
                }
                textView.setLayoutParams(layoutParams);
                // textSize is applied in dp units, not sp, so it does not follow the system font
                // scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                addView(textView);
            }
            // New children need a fresh measure and layout pass before the rows are rebuilt.
            requestLayout();
        }

        /**
         * 有字符填充
         *
         * @param list          标签列表
         * @param color         文字颜色
         * @param removeAllView 是否先移除已有标签
         */
        public void fillTagsWrapHeight(List<String> list, int color, int textSize, boolean removeAllView) {
            // The wrap-height variants hide the whole inner view when there is nothing to show.
            if (CommonUtils.isCollectionEmpty(list)) {
                this.removeAllViews();
                this.setVisibility(GONE);
                return;
            }

            CommonUtils.forEachIterator(list, (iterator, data) -> {
                if (TextUtils.isEmpty(data)) {
                    iterator.remove();
                }
            });

            if (CommonUtils.isCollectionEmpty(list)) {
                this.removeAllViews();
                this.setVisibility(GONE);
                return;
            }

            if (removeAllView) {
                this.removeAllViews();
            }
            // Needed because an earlier call with an empty list may have set this view to GONE.
            this.setVisibility(VISIBLE);

            // Height wraps the text here, so tag height follows textSize instead of the 17dp used
            // by the fixed variant.
            LayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ((MarginLayoutParams) layoutParams).leftMargin = DensityUtils.dpToPx(2.0f);
            ((MarginLayoutParams) layoutParams).rightMargin = DensityUtils.dpToPx(2.0f);
            ((MarginLayoutParams) layoutParams).topMargin = DensityUtils.dpToPx(3.0f);
            ((MarginLayoutParams) layoutParams).bottomMargin = DensityUtils.dpToPx(3.0f);

            int size = list.size();
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(getContext());
                textView.setText(list.get(i));
                textView.setTextColor(color);
                textView.setIncludeFontPadding(false);
                textView.setPadding(DensityUtils.dpToPx(6.0f), 0, DensityUtils.dpToPx(6.0f), 0);
                textView.setGravity(Gravity.CENTER);
                if (backgroundProvider != null) {
                    textView.setBackgroundResource(backgroundProvider.getBackGround(i, size));
                } else {
                    textView.setBackgroundResource(FlowLayout.getItemBackground(i, size));
                }
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                addView(textView);
            }

            requestLayout();
        }

        /**
         * 有字符填充
         *
         * @param list          标签列表
         * @param color         文字颜色
         * @param removeAllView 是否先移除已有标签
         */
        public void fillTagsWrapHeightAlt(List<String> list, int color, int textSize, boolean removeAllView) {
            // Follows the same steps as fillTagsWrapHeight: filter blanks, hide when empty, then
            // add wrap-height tags.
            if (CommonUtils.isCollectionEmpty(list)) {
                this.removeAllViews();
                this.setVisibility(GONE);
                return;
            }

            CommonUtils.forEachIterator(list, (iterator, data) -> {
                if (TextUtils.isEmpty(data)) iterator.remove();
            });

            if (CommonUtils.isCollectionEmpty(list)) {
                this.removeAllViews();
                this.setVisibility(GONE);
                return;
            }

            if (removeAllView) {
                this.removeAllViews();
            }
            this.setVisibility(VISIBLE);

            LayoutParams layoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ((MarginLayoutParams) layoutParams).leftMargin = DensityUtils.dpToPx(2.0f);
            ((MarginLayoutParams) layoutParams).rightMargin = DensityUtils.dpToPx(2.0f);
            ((MarginLayoutParams) layoutParams).topMargin = DensityUtils.dpToPx(3.0f);
            ((MarginLayoutParams) layoutParams).bottomMargin = DensityUtils.dpToPx(3.0f);

            int size = list.size();
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(getContext());
                textView.setText(list.get(i));
                textView.setTextColor(color);
                textView.setIncludeFontPadding(false);
                textView.setPadding(DensityUtils.dpToPx(6.0f), 0, DensityUtils.dpToPx(6.0f), 0);
                textView.setGravity(Gravity.CENTER);
                if (backgroundProvider != null) {
                    textView.setBackgroundResource(backgroundProvider.getBackGround(i, size));
                } else {
                    textView.setBackgroundResource(FlowLayout.getItemBackground(i, size));
                }
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                addView(textView);
            }

            requestLayout();
        }

        /**
         * Only affects tags created by later fill calls; existing TextViews keep their background.
         */
        public void setItemBackGround(ItemBackgroundProvider provider) {
            this.backgroundProvider = provider;
        }
    }


    /**
     * 滚动布局,仅处理滚动问题
     */
    public static class FlowLayoutScroll extends ScrollView {

        /**
         * ScrollView accepts a single child, and this inner layout, added in the constructor, is
         * that child.
         */
        public final FlowLayoutInner innerLayout;

        /**
         * 限定的最大高度
         */
        public int maxHeight = 0;

        /**
         * 根据内容计算的高度
         */
        public int contentHeight = 0;

        public FlowLayoutScroll(Context context) {
            this(context, null);
        }

        public FlowLayoutScroll(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FlowLayoutScroll(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            innerLayout = new FlowLayoutInner(context);
            addView(innerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public FlowLayoutInner getFlowLayoutInner() {
            return innerLayout;
        }

        /**
         * Does not request layout itself; FlowLayout.setMaxHeight does that after calling this.
         */
        public void setMaxHeight(int h) {
            maxHeight = h;
        }

        /**
         * 内容高度是否达到了限定的最大高度
         *
         * @return true,达到
         */
        public final boolean isHeightLimited() {
            // Example: with maxHeight 300, content measuring 450 is capped to 300, so this returns
            // true. Content of 200 returns false, and so does any case where maxHeight is 0.
            return contentHeight > 0 && maxHeight > 0 && contentHeight >= maxHeight;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            final View view = getChildAt(0);
            // Re-measures the child with this view's own specs after ScrollView's measure. Because
            // the inner view returns its full row height unless the height mode is EXACTLY, the
            // value read next can exceed the available space.
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int width = view.getMeasuredWidth();
            int height = 0;
            // A maxHeight of 0 or less means no cap.
            if (maxHeight > 0) {
                height = Math.min(view.getMeasuredHeight(), maxHeight);
            } else {
                height = view.getMeasuredHeight();
            }
            // contentHeight holds the capped value, so it can only reach maxHeight, never exceed
            // it, which is what isHeightLimited tests.
            contentHeight = height;
            setMeasuredDimension(width, height);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Below the cap there is nothing to scroll, so returning false lets the touch go to
            // parent views.
            if (isHeightLimited()) {
                return super.onTouchEvent(ev);
            } else {
                return false;
            }
        }
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Builds the chain outer FrameLayout to FlowLayoutScroll to FlowLayoutInner, each filling
        // its parent.
        scrollLayout = new FlowLayoutScroll(context);
        addView(scrollLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    public void fillWrapHeightTags(List<String> list, int color, int textSize, boolean removeAllViews) {
        // Hides the inner view when the filtered list is empty.
        scrollLayout.getFlowLayoutInner().fillTagsWrapHeight(list, color, textSize, removeAllViews);
    }

    public void fillWrapHeightTagsAlt(List<String> list, int color, int textSize, boolean removeAllViews) {
        scrollLayout.getFlowLayoutInner().fillTagsWrapHeightAlt(list, color, textSize, removeAllViews);
    }

    public void fillFixedHeightTags(List<String> list, int color, int textSize, boolean removeAllViews) {
        // Keeps the inner view's visibility as it is, even for an empty list.
        scrollLayout.getFlowLayoutInner().fillTagsFixedHeight(list, color, textSize, removeAllViews);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 设置允许显示的最大高度
     *
     * @param height 高度
     */
    public void setMaxHeight(int height) {
        // The scroll view's setter only stores the value, so layout is requested here for the new
        // cap to take effect.
        scrollLayout.setMaxHeight(height);
        requestLayout();
    }

    /**
     * 获取背景
     *
     * @return 背景资源Id
     */
    public static int getItemBackground(int index, int total) {
        // Example: index 7 gives 7 % 5 = 2, which selects bg_3. A negative index gives a negative
        // remainder that matches no case, so bg_1 stays.
        int mode = index % 5;
        int backgroundId = R.drawable.drawable_user_rule_bg_1;
        switch (mode) {
            case 0:
                backgroundId = R.drawable.drawable_user_rule_bg_1;
                break;
            case 1:
                backgroundId = R.drawable.drawable_user_rule_bg_2;
                break;
            case 2:
                backgroundId = R.drawable.drawable_user_rule_bg_3;
                break;
            case 3:
                backgroundId = R.drawable.drawable_user_rule_bg_4;
                break;
            case 4:
                backgroundId = R.drawable.drawable_user_rule_bg_5;
                break;
        }
        return backgroundId;
    }


    /**
     * Returns a drawable resource id for the tag at index, given total tags; the id is passed to
     * setBackgroundResource.
     */
    public interface ItemBackgroundProvider {
        int getBackGround(int index, int total);
    }

    /**
     * 配置背景操作
     */
    public void setItemBackGround(ItemBackgroundProvider provider) {
        scrollLayout.getFlowLayoutInner().setItemBackGround(provider);
    }
}
