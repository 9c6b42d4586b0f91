/*
 * Binds GoPageDialog's page field and sends clicks on both Cancel and OK to the dialog's onclick,
 * which branches on the clicked view's id. Each button gets its own debouncing listener, so a
 * quick second tap arriving before the next frame is dropped. The two button views are held only
 * so unbind can remove their listeners.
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

public class GoPageDialog_ViewBinding implements Unbinder {
  private GoPageDialog target;

  private View view2131165379;

  private View view2131165392;

  @UiThread
  public GoPageDialog_ViewBinding(GoPageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoPageDialog_ViewBinding(final GoPageDialog target, View source) {
    this.target = target;

    View view;
    target.edtPage = Utils.findRequiredViewAsType(source, R.id.edtPage, "field 'edtPage'", EditText.class);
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
    GoPageDialog target = this.target;
    // A second call throws because target was already cleared. The fields are nulled so the
    // binding no longer reaches the dialog's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPage = null;

    view2131165379.setOnClickListener(null);
    view2131165379 = null;
    view2131165392.setOnClickListener(null);
    view2131165392 = null;
  }
}
