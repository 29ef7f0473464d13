/*
 * Encodes text with the Code128Writer from ZXing and copies the resulting bit matrix into a black
 * and white ARGB bitmap.
 */
package common.base.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

public class BarcodeGenerator {

    /**
     * This is the requested size; the bitmap takes the matrix's own width and height, which are
     * read back below.
     */
    private static final int WIDTH = 600;
    private static final int HEIGHT = 200;

    /**
     * Draws the text as a Code 128 barcode. Returns null for null text or text Code 128 cannot
     * encode.
     */
    public static Bitmap generate(String text) {
        if (text == null) {
            return null;
        }
        BitMatrix matrix;
        try {
            matrix = new Code128Writer().encode(text, BarcodeFormat.CODE_128, WIDTH, HEIGHT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so pixel (x, y) goes to y * width + x; in a
                // 600-wide matrix, (10, 2) lands at index 1210.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width, so the rows are packed with no gap between them.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
