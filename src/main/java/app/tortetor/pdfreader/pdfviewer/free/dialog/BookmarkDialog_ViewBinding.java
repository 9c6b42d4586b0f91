/*
 * Fills BookmarkDialog's four view fields from the dialog's view tree and clears them on unbind.
 * It attaches no listeners, since the dialog wires its own in initControl. Each lookup fails if
 * the view is missing or has the wrong type, so the layout must hold all four ids.
 */
package app.tortetor.pdfreader.pdfviewer.free.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.utils.CRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookmarkDialog_ViewBinding implements Unbinder {
    private BookmarkDialog target;

    @UiThread
    public BookmarkDialog_ViewBinding(BookmarkDialog target) {
        // The decor view is the search root, so the layout set in the dialog's constructor must
        // already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookmarkDialog_ViewBinding(BookmarkDialog target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.lvBookmark = Utils.findRequiredViewAsType(source, R.id.lvBookmark, "field 'lvBookmark'", CRecyclerView.class);
        target.imBack = Utils.findRequiredViewAsType(source, R.id.imBack, "field 'imBack'", ImageView.class);
        target.tvNoBookmark = Utils.findRequiredViewAsType(source, R.id.tvNoBookmark, "field 'tvNoBookmark'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookmarkDialog target = this.target;
        // Because target is cleared first, a repeat unbind throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.lvBookmark = null;
        target.imBack = null;
        target.tvNoBookmark = null;
    }
}
