package com.garteria.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.sytarex.widget.R;

/**
 * A text that folds to maxLines lines with an open suffix after it, and unfolds to the whole text
 * with a close suffix when tapped; a tap on the unfolded text folds it again. A text that fits in
 * maxLines lines at the content width shows as it is, with no suffix, and taps do nothing.
 * Each suffix goes on a line of its own when its "in new line" flag is set.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "\u2026";

    private CharSequence originalText = "";
    private int foldLines;
    private int contentWidth;
    private boolean openInNewLine;
    private boolean closeInNewLine;
    private String openSuffix;
    private String closeSuffix;
    private int openSuffixColor = Color.parseColor("#4A90E2");
    private int closeSuffixColor = Color.parseColor("#4A90E2");
    private boolean hasAnimation = true;
    private boolean expandable;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        openSuffix = context.getString(R.string.expandable_text_open);
        closeSuffix = context.getString(R.string.expandable_text_close);
        setOnClickListener(v -> {
            if (expandable) {
                expanded = !expanded;
                render();
            }
        });
    }

    @Override
    public void setMaxLines(int maxLines) {
        foldLines = maxLines;
        render();
    }

    /** Width in pixels the text is laid out at, when the view has not been measured yet. */
    public void setContentWidth(int width) {
        contentWidth = width;
        render();
    }

    public void setOpenInNewLine(boolean openInNewLine) {
        this.openInNewLine = openInNewLine;
        render();
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
        render();
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
        render();
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
        render();
    }

    public void setOpenSuffixColor(int color) {
        openSuffixColor = color;
        render();
    }

    public void setCloseSuffixColor(int color) {
        closeSuffixColor = color;
        render();
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        expanded = false;
        render();
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && contentWidth <= 0) {
            render();
        }
    }

    private int layoutWidth() {
        int width = contentWidth > 0 ? contentWidth
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(width, 1);
    }

    private StaticLayout layout(CharSequence text) {
        TextPaint paint = getPaint();
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, layoutWidth())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    private void render() {
        if (openSuffix == null) {
            return; // still in the constructor
        }
        StaticLayout full = layout(originalText);
        expandable = foldLines > 0 && foldLines != Integer.MAX_VALUE
                && full.getLineCount() > foldLines;
        super.setMaxLines(Integer.MAX_VALUE);
        if (!expandable) {
            setText(originalText);
            return;
        }
        if (expanded) {
            setText(withSuffix(originalText, closeInNewLine, closeSuffix, closeSuffixColor));
            return;
        }
        CharSequence folded = foldedText(full);
        setText(withSuffix(folded, openInNewLine, openSuffix, openSuffixColor));
    }

    private CharSequence foldedText(StaticLayout full) {
        if (openInNewLine) {
            int end = full.getLineEnd(foldLines - 1);
            return trimEnd(originalText.subSequence(0, end));
        }
        // Shorten the last folded line until it holds the ellipsis and the suffix.
        int end = full.getLineEnd(foldLines - 1);
        while (end > 0) {
            CharSequence candidate = withSuffix(
                    new SpannableStringBuilder(trimEnd(originalText.subSequence(0, end))).append(ELLIPSIS),
                    false, openSuffix, openSuffixColor);
            if (layout(candidate).getLineCount() <= foldLines) {
                break;
            }
            end--;
        }
        return new SpannableStringBuilder(trimEnd(originalText.subSequence(0, end))).append(ELLIPSIS);
    }

    private static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private static CharSequence withSuffix(CharSequence text, boolean newLine, String suffix,
            int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (newLine) {
            builder.append('\n');
        }
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
