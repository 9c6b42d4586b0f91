/*
 * Connects AddBookmarkDialog's views to its fields and click handler, and undoes that on unbind.
 * The constructor looks up the name field and both buttons in the dialog's view tree. Clicks on OK
 * and Cancel both go to the dialog's single onClick, which tells them apart by view id. The button
 * views are kept so unbind can detach their listeners.
 */
package app.tortetor.pdfreader.pdfviewer.free.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import app.tortetor.pdfreader.pdfviewer.free.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBookmarkDialog_ViewBinding implements Unbinder {
    private AddBookmarkDialog target;

    private View view2131165379;
    private View view2131165391;

    @UiThread
    public AddBookmarkDialog_ViewBinding(AddBookmarkDialog target) {
        // The window's decor view is the search root, so setContentView must have run before
        // binding, as it does in the dialog's constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBookmarkDialog_ViewBinding(final AddBookmarkDialog target, View source) {
        this.target = target;

        View view;
        target.edtNewName = Utils.findRequiredViewAsType(source, R.id.edtNewName, "field 'edtNewName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvOK, "method 'onClick'");
        view2131165391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        view2131165379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBookmarkDialog target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtNewName = null;

        view2131165391.setOnClickListener(null);
        view2131165391 = null;
        view2131165379.setOnClickListener(null);
        view2131165379 = null;
    }
}
