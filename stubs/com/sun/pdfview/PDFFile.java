// Stand-in for the PDF renderer port's document (the renderer is not available here). It reads
// the document with itextpdf's PdfReader only to give each page its size; nothing is rendered.
package com.sun.pdfview;

import android.graphics.RectF;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;

import net.sf.andpdf.nio.ByteBuffer;

public class PDFFile {

    private final PdfReader reader;

    /**
     * Throws IOException when the bytes are not a PDF that can be read.
     */
    public PDFFile(ByteBuffer buf) throws IOException {
        reader = new PdfReader(buf.array());
    }

    /**
     * Pages count from 1; null for a page the document doesn't have. The page is ready at
     * once, so wait changes nothing.
     */
    public PDFPage getPage(int pagenum, boolean wait) {
        if (pagenum < 1 || pagenum > reader.getNumberOfPages()) {
            return null;
        }
        Rectangle size = reader.getPageSize(pagenum);
        return new PDFPage(new RectF(size.getLeft(), size.getBottom(), size.getRight(), size.getTop()));
    }
}
