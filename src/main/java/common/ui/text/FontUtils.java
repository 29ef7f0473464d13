/*
 * Resizes the tail of a string after a separator, leaving the separator and everything before it
 * unchanged.
 */
package common.ui.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

public class FontUtils {

    /**
     * Returns the text with the part after the first delimiter drawn at the given relative size.
     */
    public static CharSequence applyRelativeSize(String text, String delimiter, float size) {
        SpannableString result = new SpannableString(text);
        int index = text.indexOf(delimiter);
        if (index >= 0) {
            // The span runs from just past the delimiter to the end of the text: "120 pts" with
            // delimiter " " resizes "pts", from 4 to 7.
            result.setSpan(new RelativeSizeSpan(size), index + delimiter.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
