package com.lanvavik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Fits the text to the padded content box on layout. It starts from the current size, capped by
 * maxTextSize when that is positive, and shrinks in 2px steps until the text fits the height and
 * maxLines or reaches minTextSize.
 */
public class AutoFitTextView extends AppCompatTextView
{
    private int     defaultTextSize;
    private int     maxLines;

    /**
     * Follows every setTextSize call, including the fitted size applied by resizeText, so a later
     * resize without a text change starts from the reduced size.
     */
    private float   originalTextSize;

    private boolean needsLayout = false;
    private boolean addEllipsis;
    private float   maxTextSize = 0;
    private float   minTextSize = 5;
    private float   lineSpacingMultiplier;
    private float   lineSpacingExtra;

    public AutoFitTextView(final Context context)
    {
        this(context, null);
    }

    public AutoFitTextView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AutoFitTextView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

        lineSpacingMultiplier = 1;
        lineSpacingExtra = 0;
        addEllipsis = true;

        final int[] textAttrs = new int[]
        {
                android.R.attr.textSize,
                android.R.attr.maxLines
        };
        final TypedArray a = context.obtainStyledAttributes(attrs, textAttrs);
        // With no textSize attribute the default is 0, which makes resetTextSize do nothing.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize = a.getDimensionPixelSize(0, 0));
        // -1 when absent; any value of 0 or less means no line limit when measuring.
        maxLines = a.getInteger(1, -1);
        a.recycle();

        final int[] lineSpacingAttrs = new int[]
        {
                android.R.attr.lineSpacingExtra,
                android.R.attr.lineSpacingMultiplier
        };
        final TypedArray b = context.obtainStyledAttributes(attrs, lineSpacingAttrs);
        // Index 0 is the extra, a dimension read in pixels, and index 1 the multiplier, matching
        // setLineSpacing(add, mult). The override stores both so the measuring layouts use the
        // same spacing.
        setLineSpacing(b.getDimension(0, 0.0f), b.getFloat(1, 1.0f));
        b.recycle();
    }

    /**
     * Resize the text size with specified width and height
     */
    public void resizeText(final int width, final int height)
    {
        final CharSequence text = getText();

        // Do not resize if the view does not have dimensions or there is no
        // text or if text size has not been initialized.
        if (text == null || text.length() == 0 || height <= 0 || width <= 0 || originalTextSize == 0)
        {
            return;
        }

        // Copy the text view's paint object.
        final TextPaint originalTextPaint = new TextPaint(getPaint());

        // Store the current text size.
        float targetTextSize = (maxTextSize > 0) ? Math.min(originalTextSize, maxTextSize) : originalTextSize;

        // If there is a max text size set, use the lesser of that and the
        // default text size.

        // Get the required text height.
        int textHeight = measureLayoutHeight(text, originalTextPaint, width, targetTextSize);

        // Until we either fit within our text view or we had reached our min
        // text size, incrementally try smaller sizes.
        while (((textHeight == -1) || (textHeight > height)) && targetTextSize > minTextSize)
        {
            // Clamped so the floor itself is always tried. For example, from 15 with a floor of 5
            // it tries 13, 11, 9, 7, 5.
            targetTextSize = Math.max(targetTextSize - 2, minTextSize);
            textHeight = measureLayoutHeight(text, originalTextPaint, width, targetTextSize);
        }

        // At the min size and still not fitting: cut the last visible line and append an ellipsis.
        if (addEllipsis && targetTextSize == minTextSize && ((textHeight == -1) || (textHeight > height)))
        {
            // The paint still holds minTextSize from the last measurement.
            final StaticLayout staticLayout = new StaticLayout(text, originalTextPaint, width, Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier, lineSpacingExtra, false);
            if (staticLayout.getLineCount() > 0)
            {
                // The line at the bottom edge is partly cut off, so the one before it is the last
                // fully visible line. This is -1 when even the first line does not fit, and then
                // the text is cleared.
                int lastLine = staticLayout.getLineForVertical(height) - 1;

                if (maxLines > 0 && lastLine > maxLines - 1)
                {
                    lastLine = maxLines - 1;
                }

                if (lastLine < 0)
                {
                    setText("", BufferType.SPANNABLE);
                }
                else
                {
                    final int start = staticLayout.getLineStart(lastLine);
                    final int end = staticLayout.getLineEnd(lastLine);
                    float lineWidth = staticLayout.getLineWidth(lastLine);
                    final float ellipseWidth = originalTextPaint.measureText("...");

                    float targetWidth = width;
                    int trimStart = end;
                    // Drops characters from the end of that line until it plus "..." fits. For
                    // example, with a width of 200 and "..." at 15, the line is trimmed to 185 or
                    // less.
                    while (targetWidth < lineWidth + ellipseWidth)
                    {
                        --trimStart;
                        lineWidth = originalTextPaint.measureText(text.subSequence(start, trimStart).toString());
                    }

                    // Joining with a String gives plain text, so spans of the original text are
                    // not kept.
                    setText(text.subSequence(0, trimStart) + "...", BufferType.SPANNABLE);
                }
            }
        }

        // Some devices try to auto adjust line spacing, so force default
        // line spacing
        // and invalidate the layout as a side effect.
        needsLayout = false;
        // Runs after any setText above, which re-enters onTextChanged, sets needsLayout and
        // restores the default size. Clearing the flag and applying the fitted size last keeps
        // them.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

    }

    /**
     * Resets the text size to the initial size.
     */
    public void resetTextSize()
    {
        if (defaultTextSize > 0)
        {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            requestLayout();
        }
    }

    public boolean getAddEllipsis()
    {
        return addEllipsis;
    }

    public float getMaxTextSize()
    {
        return maxTextSize;
    }

    public float getMinTextSize()
    {
        return minTextSize;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
    {
        // Resizes only when the bounds changed or a text or size change set needsLayout.
        if (changed || needsLayout)
        {
            final int widthLimit = (right - left) - getPaddingLeft() - getPaddingRight();
            final int heightLimit = (bottom - top) - getPaddingTop() - getPaddingBottom();
            resizeText(widthLimit, heightLimit);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldwidth, final int oldheight)
    {
        if (width != oldwidth || height != oldheight)
        {
            needsLayout = true;
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after)
    {
        // New text is fitted again, starting from the default size.
        needsLayout = true;
        resetTextSize();
    }

    public void setAddEllipsis(final boolean addEllipsis)
    {
        this.addEllipsis = addEllipsis;
    }

    public void setDefaultTextSize(final int sz)
    {
        defaultTextSize = sz;
    }

    @Override
    public void setLineSpacing(final float add, final float multi)
    {
        super.setLineSpacing(add, multi);
        lineSpacingMultiplier = multi;
        lineSpacingExtra = add;
    }

    @Override
    public void setMaxLines(final int maxLines)
    {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
    }

    public void setMaxTextSize(final float maxTextSize)
    {
        this.maxTextSize = maxTextSize;
        requestLayout();
    }

    public void setMinTextSize(final float minTextSize)
    {
        this.minTextSize = minTextSize;
        requestLayout();
    }

    @Override
    public void setTextSize(final float size)
    {
        super.setTextSize(size);
        originalTextSize = getTextSize();
    }

    @Override
    public void setTextSize(final int unit, final float size)
    {
        super.setTextSize(unit, size);
        originalTextSize = getTextSize();
    }

    private int measureLayoutHeight(final CharSequence text, final TextPaint textPaint, final int width, final float textSize)
    {
        textPaint.setTextSize(textSize);
        final StaticLayout layout = new StaticLayout(text, textPaint, width, Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineSpacingExtra, true);
        // -1 means the text needs more lines than maxLines, and the caller treats that as not
        // fitting. With no limit the layout height is always returned.
        return (maxLines > 0 && layout.getLineCount() <= maxLines) ? layout.getHeight() : (maxLines <= 0) ? layout.getHeight() : -1;

    }
}
