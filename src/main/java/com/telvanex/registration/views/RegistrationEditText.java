/*
 * Edit text that colours the part of its hint from the first "(" to the end, switching that part
 * between two greys as focus changes. Each constructor calls styleHint after super, so a hint set
 * through XML attributes is already in place when the colour is applied.
 */
package com.telvanex.registration.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.telvanex.rewards.R;

public class RegistrationEditText extends AppCompatEditText {

    public RegistrationEditText(Context context) {
        super(context);
        styleHint();
    }

    /**
     * Styles the hint set by the time the constructor runs. No hint, or one without "(", is left
     * unstyled, with no listener added.
     */
    private void styleHint() {

        // For a hint such as "Email (optional)", parenIndex is 6, so "(optional)" is coloured and
        // "Email " keeps the default hint colour.
        final int parenIndex = getHint() == null ? -1 : getHint().toString().indexOf("(");

        if(parenIndex >= 0){

            applyHintColor(false, parenIndex);

            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The index captured at construction is reused, so a hint changed later is
                    // still split at the old position.
                    applyHintColor(hasFocus, parenIndex);
                }
            });

        }
    }

    public RegistrationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        styleHint();
    }

    public RegistrationEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        styleHint();
    }

    /**
     * The length parameter is the start of the span; the span always runs to the end of the hint.
     * Building from toString() drops any earlier span, so repeated focus changes replace the
     * colour instead of stacking spans.
     */
    private void applyHintColor(boolean hasFocus, int length) {
        String hintString = getHint().toString();
        SpannableString spannableString = new SpannableString(hintString);
        ForegroundColorSpan colorSpan;
        if(hasFocus) {
            // Focused fields get the lighter grey, unfocused ones the standard grey.
            colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.light_grey));
        }
        else{
            colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.grey));
        }
        spannableString.setSpan(colorSpan, length, getHint().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setHint(spannableString);
    }
}
