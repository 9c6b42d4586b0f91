/*
 * Turns touches on a RecyclerView into item clicks. Each event over a row is fed to a
 * GestureDetector, and when the detector reports a single tap the listener gets that row and its
 * adapter position. Because it never intercepts, rows still receive their own touches.
 */
package app.tortetor.pdfreader.pdfviewer.free.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls OnItemClickListener with the row and its adapter position when a row gets a single tap.
 * The context may be null.
 */
public class RcvItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RcvItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // onSingleTapUp returning true makes the detector's onTouchEvent return true only for the
        // up event that ends a tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The child is checked first, so events over empty space never reach the detector.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) when the row is no longer backed
            // by the adapter.
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Always false, so the RecyclerView keeps scrolling and its rows keep getting touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
