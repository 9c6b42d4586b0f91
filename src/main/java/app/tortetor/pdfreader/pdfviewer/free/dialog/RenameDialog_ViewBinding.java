/*
 * Binds RenameDialog's name field and its current-name label, and routes clicks on Cancel and OK
 * to the dialog's onclick, which branches on the view id. Each button has its own debouncing
 * listener, and its view is kept so unbind can detach it.
 */
package app.tortetor.pdfreader.pdfviewer.free.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RenameDialog_ViewBinding implements Unbinder {
    private RenameDialog target;

    private View view2131165379;
    private View view2131165392;

    @UiThread
    public RenameDialog_ViewBinding(RenameDialog target) {
        // Binding searches the decor view, so it depends on the layout that the dialog's
        // constructor sets first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RenameDialog_ViewBinding(final RenameDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes the lookup throw, naming the field in the
        // message.
        target.edtNewName = Utils.findRequiredViewAsType(source, R.id.edtNewName, "field 'edtNewName'", EditText.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onclick'");
        view2131165379 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOk, "method 'onclick'");
        view2131165392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RenameDialog target = this.target;
        // A repeat unbind throws because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtNewName = null;
        target.tvName = null;

        view2131165379.setOnClickListener(null);
        view2131165379 = null;
        view2131165392.setOnClickListener(null);
        view2131165392 = null;
    }
}
