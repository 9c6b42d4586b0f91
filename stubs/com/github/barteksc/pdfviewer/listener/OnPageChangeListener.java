// Stand-in for the PDF view library's listener: told each page shown (pages count from 1).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
