/*
 * Every confirm overload leads to createBuilder, which sets the title, the message, the OK button
 * and a cancel listener. The resource-id overloads resolve their strings first, and the
 * six-argument forms add a negative button. The listener hears true from OK and false from the
 * negative button or a cancel, and it may be null, in which case the buttons only close the
 * dialog. showList builds a separate dialog with no title whose rows report the clicked index to a
 * plain DialogInterface listener.
 */
package common.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * Alert dialogs with an OK button and an optional cancel button, and pick lists.
 */
public class ConfirmDialog {

    /**
     * Told true for the OK button and false for the cancel button or when the dialog is cancelled.
     */
    public interface ConfirmListener {
        void onConfirm(boolean confirmed);
    }

    /**
     * The message-only form: with no listener, the choice is reported to nobody.
     */
    public static void show(Context context, int titleRes, int messageRes, int okRes) {
        show(context, titleRes, messageRes, okRes, null);
    }

    public static void show(Context context, int titleRes, int messageRes, int okRes, ConfirmListener listener) {
        show(context, context.getString(titleRes), context.getString(messageRes), okRes, listener);
    }

    /**
     * After the message, the cancel label comes before the OK label.
     */
    public static void show(Context context, int titleRes, int messageRes, int cancelRes, int okRes, ConfirmListener listener) {
        show(context, context.getString(titleRes), context.getString(messageRes), cancelRes, okRes, listener);
    }

    /**
     * The strings are already resolved; only the button label is a resource id.
     */
    public static void showMessage(Context context, String title, String message, int okRes) {
        show(context, title, message, okRes, null);
    }

    public static void show(Context context, String title, String message, int okRes, ConfirmListener listener) {
        createBuilder(context, title, message, okRes, listener).show();
    }

    /**
     * listener is final so that the anonymous click handler can capture it.
     */
    public static void show(Context context, String title, String message, int cancelRes, int okRes, final ConfirmListener listener) {
        createBuilder(context, title, message, okRes, listener)
                .setNegativeButton(cancelRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm(false);
                        }
                    }
                })
                .show();
    }

    public static void showList(Context context, DialogInterface.OnClickListener listener, String[] items) {
        new AlertDialog.Builder(context).setItems(items, listener).show();
    }

    /**
     * The list is copied into an array of its own size, so the indexes reported are positions in
     * this list.
     */
    public static void showList(Context context, DialogInterface.OnClickListener listener, List<String> items) {
        showList(context, listener, items.toArray(new String[items.size()]));
    }

    /**
     * Returns a builder, not a shown dialog, so callers can add the negative button before calling
     * show.
     */
    private static AlertDialog.Builder createBuilder(Context context, String title, String message, int okRes, final ConfirmListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm(true);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onConfirm(false);
                        }
                    }
                });
    }
}
