// Stand-in for the PDF renderer port's page (the renderer is not available here): it knows the
// page's box, and its image is a blank white bitmap of the size asked for.
package com.sun.pdfview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

public class PDFPage {

    private final RectF bBox;

    PDFPage(RectF bBox) {
        this.bBox = bBox;
    }

    /**
     * The page's box in PDF units, left/bottom to right/top, so width() and height() are the
     * page's size.
     */
    public RectF getBBox() {
        return new RectF(bBox);
    }

    /**
     * A white width x height bitmap; clip is not used since nothing is drawn.
     */
    public Bitmap getImage(int width, int height, RectF clip) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}
