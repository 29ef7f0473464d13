/*
 * Replaces the link handling of LinkMovementMethod when the finger lifts. The touch point is
 * mapped to a character offset, and a URL span at that offset is passed to the listener and the
 * event consumed. Touches that hit no link, and all other actions, go to the parent unchanged.
 */
package common.android.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A tap on a link of the text reports the link's URL to the listener as its tag instead of
 * opening it.
 */
public class LinkMovementHelper extends LinkMovementMethod {

    public interface LinkClickListener {
        void onLinkClicked(String tag);
    }

    private LinkClickListener linkClickListener;

    public void setOnLinkClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Padding is subtracted and scroll added so that x and y are in the layout's own
            // coordinates. For example, a tap at x 50 with left padding 16 and no scroll lands at
            // layout x 34.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            // A zero-length range from offset to offset returns the spans that cover that
            // character; when several overlap, the first returned one is used.
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0) {
                // With no listener set the tap is still consumed, so the link is never opened.
                if (linkClickListener != null) {
                    linkClickListener.onLinkClicked(links[0].getURL());
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
