/*
 * Looks up a fragment's list, "no files" view and refresh layout by id and stores them in its
 * fields; unbind nulls them again. Utils throws if an id is missing or, for the typed lookups, the
 * view has another class. A second unbind finds target already null and throws.
 */
package app.tortetor.pdfreader.pdfviewer.free.frm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.utils.CRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the list, the "no files" view and the refresh layout of a FrmAllPdf page.
 */
public class FrmAllPdf_ViewBinding implements Unbinder {
    private FrmAllPdf target;

    @UiThread
    public FrmAllPdf_ViewBinding(FrmAllPdf target, View source) {
        this.target = target;

        target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lvFiles, "field 'lvFiles'", CRecyclerView.class);
        // Looked up without a type, so any view class is accepted for this id.
        target.loNofiles = Utils.findRequiredView(source, R.id.loNofiles, "field 'loNofiles'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FrmAllPdf target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so this binding no longer holds the fragment and a
        // repeated unbind is caught above.
        this.target = null;

        target.lvFiles = null;
        target.loNofiles = null;
        target.swipeRefreshLayout = null;
    }
}
