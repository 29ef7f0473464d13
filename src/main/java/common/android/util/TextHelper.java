/*
 * Two SpannableString helpers that return or set styled copies of text while leaving the
 * characters themselves unchanged.
 */
package common.android.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

public class TextHelper {

    /**
     * Returns the text with its last occurrence of part, matched ignoring case, drawn at the
     * given relative size.
     */
    public static CharSequence scaleSubstring(String text, String part, float scale) {
        SpannableString result = new SpannableString(text);
        // Lowercasing both strings makes the match ignore case, while the span uses the original
        // indices and the length of part. For example, text "Points POINTS" with part "points"
        // scales the second word, from 7 to 13.
        int start = text.toLowerCase().lastIndexOf(part.toLowerCase());
        if (start >= 0) {
            result.setSpan(new RelativeSizeSpan(scale), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Draws the links of the view's text in bold.
     */
    public static void applyLinkStyle(TextView textView) {
        // Building a SpannableString from the view's text copies its spans, so the URL spans are
        // found here and kept; a bold span is added over each one from its start to its end.
        SpannableString text = new SpannableString(textView.getText());
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            text.setSpan(new StyleSpan(Typeface.BOLD), text.getSpanStart(link), text.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
