/*
 * Spaces out a text view's characters by putting a no-break space between each pair and shrinking
 * or stretching each space with the kerning factor. Text given to setText is underlined, stored as
 * the source and kerned at 0.01. A positive kerning attribute read by the attribute-taking
 * constructors is applied to that stored source.
 */
package com.lanvavik.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvanex.rewards.R;

public class KerningTextView extends AppCompatTextView
{
    /**
     * The underlined text of the last setText, before kerning, so kerning never applies twice.
     */
    private CharSequence unkernedText;

    public KerningTextView(final Context context)
    {
        super(context);
    }

    public KerningTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        loadKerning(attrs);
    }

    public KerningTextView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        loadKerning(attrs);
    }

    /**
     * Method to apply kerning to the current text
     */
    public void applyKerning(final float kerning)
    {
        // Kerning starts from the stored source rather than getText(), so spaces from an earlier
        // pass are never spaced again. Before any setText the source is null and nothing happens.
        final CharSequence text = unkernedText;

        if (text == null)
            return;

        // For "abc" this builds a, space, b, space, c: five characters, with the spaces at the odd
        // indices 1 and 3.
        final StringBuilder kernedText = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            kernedText.append(text.charAt(i));
            if ((i + 1) < text.length())
                kernedText.append("\u00A0");
        }

        final SpannableString finalText = new SpannableString(kernedText.toString());

        if (kernedText.toString().length() > 1)
        {
            // Each odd index holds one inserted space. Scaling its width by the factor sets the
            // gap, so 0.01 makes each gap one hundredth of a space.
            for (int i = 1; i < kernedText.toString().length(); i = i + 2)
                finalText.setSpan(new ScaleXSpan(kerning), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The rebuilt text is underlined again, as setText underlined the text it came from.
        finalText.setSpan(new UnderlineSpan(), 0, finalText.length(), 0);

        // Calling super bypasses the setText override, which would store this spaced text as a new
        // source.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    @Override
    public void setText(final CharSequence text, final BufferType type)
    {
        final SpannableString str = new SpannableString(text);
        str.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        unkernedText = str;
        applyKerning(0.01f);
    }

    /**
     * Scan the attributes for the initial kerning value.
     */
    private void loadKerning(final AttributeSet attrs)
    {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KerningTextView);
        final float kerningValue = typedArray.getDimension(R.styleable.KerningTextView_kerning, 0.0f);
        typedArray.recycle();
        // A missing, zero or negative kerning attribute leaves the text as it is.
        if (kerningValue > 0)
            applyKerning(kerningValue);
    }
}
