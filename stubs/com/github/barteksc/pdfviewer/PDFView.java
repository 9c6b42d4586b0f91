// Stand-in for the PDF view library's PDFView (its renderer is native and can't run here). It
// draws no pages: load() reads the page count with itextpdf's PdfReader and, once the view is
// attached, reports the load and shows the default page; jumpTo shows another page. Showing a
// page only reports it to the page listener. Pages count from 1. A single tap goes to the tap
// listener. The layout options (double tap, swipe, antialiasing, spacing) are accepted and
// have no effect.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;

public class PDFView extends View {

    private static final String TAG = "PDFView";

    private final GestureDetector gestureDetector;
    private int pageCount = 0;
    private int loads = 0;
    private OnPageChangeListener onPageChangeListener;
    private OnTapListener onTapListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTapListener != null && onTapListener.onTap(e);
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Shows the page, moved into 1..page count. Does nothing before a document has loaded.
     */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        int shown = Math.max(1, Math.min(page, pageCount));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(shown, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChange;
        private OnTapListener onTap;
        private OnLoadCompleteListener onLoad;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator onTap(OnTapListener onTap) {
            this.onTap = onTap;
            return this;
        }

        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        /**
         * Reads the page count now; the listeners hear of the load on the main thread once the
         * view is attached. A later load replaces this one, even if this one has not reported
         * yet. A file that can't be read is logged and nothing is reported.
         */
        public void load() {
            final int load = ++loads;
            pageCount = 0;
            final int count;
            try {
                PdfReader reader = new PdfReader(file.getPath());
                count = reader.getNumberOfPages();
                reader.close();
            } catch (Exception e) {
                Log.e(TAG, "Cannot read " + file, e);
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (load != loads) {
                        return;
                    }
                    pageCount = count;
                    onPageChangeListener = onPageChange;
                    onTapListener = onTap;
                    if (onLoad != null) {
                        onLoad.loadComplete(count);
                    }
                    jumpTo(defaultPage);
                }
            });
        }
    }
}
