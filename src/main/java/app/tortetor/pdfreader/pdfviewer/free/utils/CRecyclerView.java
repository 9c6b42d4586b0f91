package app.tortetor.pdfreader.pdfviewer.free.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for layouts. It starts with a vertical list layout manager, which the lists may
 * replace with their own.
 */
public class CRecyclerView extends RecyclerView {

    public CRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
