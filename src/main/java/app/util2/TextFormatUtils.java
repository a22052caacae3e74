/*
 * Formatting helpers for counts and TextView content. formatCount shortens large counts into "k"
 * and "m" forms through formatWithUnit; highlightText wraps text between marker occurrences in
 * HTML font tags; setClickableRange colours a range of a TextView and runs a Runnable when it is
 * tapped, with ColorClickableSpan drawing the range.
 */
package app.util2;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Textview 处理类
 * 属性截取，点击事件等
 */
public class TextFormatUtils {
    /**
     * 一千
     */
    public static final int THOUSAND = 1000;

    /**
     * 一百万
     */
    public static final int MILLION = 1000000;

    /**
     * 十亿
     */
    public static final int BILLION = 1000000000;

    /**
     * 一万亿
     */
    public static final long TRILLION = 1000000000000L;

    /**
     * 保留一位小数（舍去多余位数）
     * 单位后缀加上
     *
     * @param value    数字
     * @param unit 单位
     * @return 字符串
     */
    public static String formatWithUnit(float value, String unit) {
        // "#.0" with RoundingMode.DOWN truncates to one decimal and drops a leading zero: 1.25
        // gives "1.2", 999.999 gives "999.9", 0.5 gives ".5".
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        // Going through Float.toString works on the float's shortest decimal form, so 2.3f gives
        // "2.3" instead of truncating its binary value 2.2999999... to "2.2".
        return decimalFormat.format(new BigDecimal(Float.toString(value))) + unit;
    }

    /**
     * @param count 总数
     * @return 代表数量的字符串
     */
    public static String formatCount(long count) {
        // Zero and negative counts both show as "0".
        if (count <= 0) {
            return "0";
        } else if (count < THOUSAND) {
            return String.valueOf(count);
        } else if (count < MILLION) {
            // 1500 gives 1.5, then "1.5k"; 999999 gives "999.9k", since truncation never rounds up
            // into the next unit.
            return formatWithUnit(count * 1.0f / THOUSAND, "k");
        } else {
            // Counts of a billion and above still use "m": 2345678 gives "2.3m", 5000000000 gives
            // "5000.0m".
            return formatWithUnit(count * 1.0f / MILLION, "m");
        }
    }



    /**
     * 是否中文
     *
     * @param s 字符串
     * @return 是返回true，否则返回false
     */
    public static boolean isChineseOnly(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Accepts only U+4E00 to U+9FA5, checked one char at a time, so Chinese punctuation,
            // digits, spaces and other characters make the result false; null or empty is false
            // too.
            if ('\u4E00' <= c && c <= '\u9fa5') {
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * 高亮text
     *
     * @param text  文本
     * @param color 颜色
     * @param measureLable 标志词
     * @return 高亮后的html字符串
     */
    public static String highlightText(CharSequence text, String color, String measureLable) {
        if (text == null) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(text)) {
                String source = text.toString();
                // A marker starting at one of the last two positions is not treated as an opening
                // marker.
                int isMore = source.length() - 2;

                if (!source.contains(measureLable)) {
                    return text.toString();
                } else {
                    StringBuilder htmlCodes = new StringBuilder();
                    int statIndex = 0;
                    int dealIndex = 0;
                    // Each pass copies the plain text up to the next marker, then wraps from the
                    // opening marker through the first character of the following marker in a font
                    // tag; with "#" and color red, "a#b#c" gives "a<font color=red>#b#</font>c".
                    while (true) {
                        statIndex = source.indexOf(measureLable, dealIndex);
                        //含没含开始标签
                        if (statIndex < 0 || statIndex >= isMore) {
                            //把剩余的明文附加到后面去
                            htmlCodes.append(Html.fromHtml(source.substring(dealIndex)));
                            System.out.println("没开始");
                            break;
                        } else {
                            int endIndex = source.indexOf(measureLable, statIndex + 1);//截取开始词索引之后的下一个词的索引
                            // With no closing marker, the rest, opening marker included, is
                            // appended as plain text.
                            if (endIndex <= 0) {//有开始标签却没有结束标签
                                //添加剩余的过来
                                htmlCodes.append(Html.fromHtml(source.substring(dealIndex)));
                                System.out.println("有开始没结束");
                                break;
                            } else {
                                if (statIndex > dealIndex) {//判断前面有没有明文
                                    //添加明文
                                    htmlCodes.append(Html.fromHtml(source.substring(dealIndex, statIndex)));
                                    System.out.println("跨越了");
                                }
                                //标志词
                                dealIndex = endIndex + 1;
                                htmlCodes.append("<font color=" + color + ">" + source.substring(statIndex, dealIndex) + "</font>");
                            }
                        }
                    }
                    String content = htmlCodes.toString();
                    return content;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null measureLable, is logged and the unmodified text is
            // returned.
            Log.e("TextToolKit", "error:" + e.getMessage());
            e.printStackTrace();
        }

        return text.toString();
    }

    /**
     * 设置子串可点击
     *
     * @param textView   textView
     * @param text       全文
     * @param color      可点击子串的颜色
     * @param start      子串在全文中开始索引
     * @param end        子串在全文中的结束索引
     * @param clickEvent 子串可点击的点击事件
     */
    public static void setClickableRange(TextView textView, String text, String color, int start, int end, Runnable clickEvent) {
        try {
            SpannableString spannableString = new SpannableString(text);
            // Color.parseColor throws on a colour string it cannot parse and setSpan throws on an
            // out-of-range start or end; both land in the catch below.
            spannableString.setSpan(new ColorClickableSpan(Color.parseColor(color), true) {
                        // 重写点击事件
                        @Override
                        public void onClick(View view) {
                            clickEvent.run();
                        }
                    },
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            // 为 TextView 添加移动事件方法
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            // 去掉点击后的背景
            textView.setHighlightColor(textView.getContext().getResources().getColor(android.R.color.transparent));
            // 设置内容
            textView.setText(spannableString);
        } catch (Exception e) {
            // On failure the whole text is shown unstyled and with no click handler.
            textView.setText(text);
        }
    }

    /**
     * 实现 ClickableSpan
     * ClickableSpan 可以设置属性 span 的点击事件
     */
    public static class ColorClickableSpan extends ClickableSpan {
        public final int color;
        public final boolean underline;// 是否显示下划线

        public ColorClickableSpan(int color, boolean underline) {
            this.color = color;
            this.underline = underline;
        }

        // 重写updateDrawState
        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces ClickableSpan's default drawing without calling super, so only this colour
            // and underline flag are applied, not the theme's link colour.
            ds.setColor(color); // 设置字体颜色
            ds.setUnderlineText(underline); // 是否显示下划线
        }

        // 重写点击事件
        @Override
        public void onClick(View view) {
            // 可以再此处添加需要自定义的一系列方法，使外界方便调用
        }
    }
}
