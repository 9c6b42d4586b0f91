/*
 * Binds MainActivity's toolbar, pager, tab lines, icons and labels to its fields, and sends clicks
 * on the three tab icons to onTagSelect. The constructor looks up every view by id under the given
 * root. For the icons it also keeps a reference and attaches a debounced listener. unbind nulls
 * the target fields and detaches those listeners, and it may run only once after construction.
 */
package app.tortetor.pdfreader.pdfviewer.free.screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.utils.NonViewPagerSwipeable;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach listeners: view7f07005e holds imNear, view7f070056 imAll and
   * view7f07005a imFavorite.
   */
  private View view7f070056;

  private View view7f07005e;

  private View view7f07005a;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so every id below must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NonViewPagerSwipeable.class);
    target.lineNear = Utils.findRequiredView(source, R.id.lineNear, "field 'lineNear'");
    target.lineAll = Utils.findRequiredView(source, R.id.lineAll, "field 'lineAll'");
    target.lineFavorite = Utils.findRequiredView(source, R.id.lineFavorite, "field 'lineFavorite'");
    // All three icons call onTagSelect with the clicked view, which switches on its id. castView
    // checks that each found view is an ImageView. The debounced listener makes a fast double tap
    // run the handler once.
    view = Utils.findRequiredView(source, R.id.imNear, "field 'imNear' and method 'onTagSelect'");
    target.imNear = Utils.castView(view, R.id.imNear, "field 'imNear'", ImageView.class);
    view7f07005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imAll, "field 'imAll' and method 'onTagSelect'");
    target.imAll = Utils.castView(view, R.id.imAll, "field 'imAll'", ImageView.class);
    view7f070056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imFavorite, "field 'imFavorite' and method 'onTagSelect'");
    target.imFavorite = Utils.castView(view, R.id.imFavorite, "field 'imFavorite'", ImageView.class);
    view7f07005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagSelect(p0);
      }
    });
    target.tvRecent = Utils.findRequiredViewAsType(source, R.id.tvRecent, "field 'tvRecent'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tvFavorite, "field 'tvFavorite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.lineNear = null;
    target.lineAll = null;
    target.lineFavorite = null;
    target.imNear = null;
    target.imAll = null;
    target.imFavorite = null;
    target.tvRecent = null;
    target.tvAll = null;
    target.tvFavorite = null;

    // Removing the listeners drops their reference to target, so the icons no longer keep the
    // activity reachable.
    view7f07005e.setOnClickListener(null);
    view7f07005e = null;
    view7f070056.setOnClickListener(null);
    view7f070056 = null;
    view7f07005a.setOnClickListener(null);
    view7f07005a = null;
  }
}
