/*
 * Binds PropertiesDialog's four text fields and its OK button, and undoes both on unbind. The OK
 * listener drops the clicked view and calls the dialog's no-argument onClick, which only
 * dismisses. Each required lookup fails when the layout lacks the id or the view has another type,
 * naming the field or method in the message.
 */
package app.tortetor.pdfreader.pdfviewer.free.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PropertiesDialog_ViewBinding implements Unbinder {
    private PropertiesDialog target;

    private View view2131165391;

    @UiThread
    public PropertiesDialog_ViewBinding(PropertiesDialog target) {
        // The decor view is searched, so this needs the content view that the dialog's constructor
        // sets before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PropertiesDialog_ViewBinding(final PropertiesDialog target, View source) {
        this.target = target;

        View view;
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
        target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
        target.tvLastModified = Utils.findRequiredViewAsType(source, R.id.tvLastModified, "field 'tvLastModified'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvOK, "method 'onClick'");
        view2131165391 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PropertiesDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a second unbind throws and the listener
        // removal below runs only once.
        this.target = null;

        target.tvFileName = null;
        target.tvPath = null;
        target.tvLastModified = null;
        target.tvSize = null;

        view2131165391.setOnClickListener(null);
        view2131165391 = null;
    }
}
