/*
 * Makes an edit field drop its focus on the back key by catching the key in the hook that runs
 * before the input method sees it.
 */
package com.lanvavik.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text that clears its focus when the back key is pressed while the keyboard is shown.
 */
public class LoseFocusEditText extends AppCompatEditText
{
    public LoseFocusEditText(final Context context)
    {
        super(context);
    }

    public LoseFocusEditText(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public LoseFocusEditText(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                clearFocus();
                break;

            default:
                break;
        }
        // Nothing is consumed here: the superclass decides the return value, so the back key still
        // goes on through its normal handling.
        return super.onKeyPreIme(keyCode, event);
    }

    private void applyAttributes(final AttributeSet attrs)
    {

    }

}
