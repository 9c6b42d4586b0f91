/*
 * Binds DetailPdfActivity's views to its fields and sends their clicks to its handlers, then
 * undoes both in unbind. The constructor looks up each view by id under the given root and assigns
 * it to the matching target field. For each clickable view it also keeps a reference and attaches
 * a debounced listener. unbind clears the target fields and detaches those listeners. The binding
 * holds the target between the two calls, so unbind must come after construction and may run only
 * once.
 */
package app.tortetor.pdfreader.pdfviewer.free.screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfTempate;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailPdfActivity_ViewBinding implements Unbinder {
  private DetailPdfActivity target;

  /**
   * These six fields exist only so unbind can detach the listeners: view7f070071 holds loList,
   * view7f07006f loGotopage, view7f070070 loLightness, view7f070077 loViewMode, view7f0700c4
   * tvContinue and view7f0700d6 tvUniquePage.
   */
  private View view7f07006f;

  private View view7f070071;

  private View view7f070070;

  private View view7f070077;

  private View view7f0700c4;

  private View view7f0700d6;

  @UiThread
  public DetailPdfActivity_ViewBinding(DetailPdfActivity target) {
    // Uses the window's decor view as the root to search, so every id looked up below must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailPdfActivity_ViewBinding(final DetailPdfActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    // findRequiredView throws if the id is absent, so a layout missing any of these views fails
    // here, not later through a null field.
    view = Utils.findRequiredView(source, R.id.loList, "field 'loList' and method 'onTagsSelect'");
    target.loList = view;
    view7f070071 = view;
    // All four layout buttons share onTagsSelect, and the handler receives the clicked view, so it
    // must tell them apart by id. The debouncing listener ignores a second click that arrives
    // before the main thread re-enables it, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagsSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loGotopage, "field 'loGotopage' and method 'onTagsSelect'");
    target.loGotopage = view;
    view7f07006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagsSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loLightness, "field 'loLightness' and method 'onTagsSelect'");
    target.loLightness = view;
    view7f070070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagsSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loViewMode, "field 'loViewMode' and method 'onTagsSelect'");
    target.loViewMode = view;
    view7f070077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagsSelect(p0);
      }
    });
    target.loSelectViewMode = Utils.findRequiredView(source, R.id.loSelectViewMode, "field 'loSelectViewMode'");
    target.loSelectLightness = Utils.findRequiredView(source, R.id.loSelectLightness, "field 'loSelectLightness'");
    target.tvLevelLight = Utils.findRequiredViewAsType(source, R.id.tvLevelLight, "field 'tvLevelLight'", TextView.class);
    target.sbLightness = Utils.findRequiredViewAsType(source, R.id.sbLightness, "field 'sbLightness'", SeekBar.class);
    // tvContinue and tvUniquePage both call setSelectViewMode. castView checks that the found view
    // is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.tvContinue, "field 'tvContinue' and method 'setSelectViewMode'");
    target.tvContinue = Utils.castView(view, R.id.tvContinue, "field 'tvContinue'", TextView.class);
    view7f0700c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSelectViewMode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUniquePage, "field 'tvUniquePage' and method 'setSelectViewMode'");
    target.tvUniquePage = Utils.castView(view, R.id.tvUniquePage, "field 'tvUniquePage'", TextView.class);
    view7f0700d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSelectViewMode(p0);
      }
    });
    target.pdfTempate = Utils.findRequiredViewAsType(source, R.id.PDFPartial, "field 'pdfTempate'", PdfTempate.class);
    target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tvPageNumber, "field 'tvPageNumber'", TextView.class);
    target.tabs = Utils.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.loMain = Utils.findRequiredView(source, R.id.loMain, "field 'loMain'");
    target.loMask = Utils.findRequiredView(source, R.id.loMask, "field 'loMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPdfActivity target = this.target;
    // target doubles as the bound flag: the first unbind sets it to null, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.loList = null;
    target.loGotopage = null;
    target.loLightness = null;
    target.loViewMode = null;
    target.loSelectViewMode = null;
    target.loSelectLightness = null;
    target.tvLevelLight = null;
    target.sbLightness = null;
    target.tvContinue = null;
    target.tvUniquePage = null;
    target.pdfTempate = null;
    target.tvPageNumber = null;
    target.tabs = null;
    target.loMain = null;
    target.loMask = null;

    // Detaching each listener drops the anonymous listener's reference to target, so these views
    // no longer keep the activity reachable after unbind.
    view7f070071.setOnClickListener(null);
    view7f070071 = null;
    view7f07006f.setOnClickListener(null);
    view7f07006f = null;
    view7f070070.setOnClickListener(null);
    view7f070070 = null;
    view7f070077.setOnClickListener(null);
    view7f070077 = null;
    view7f0700c4.setOnClickListener(null);
    view7f0700c4 = null;
    view7f0700d6.setOnClickListener(null);
    view7f0700d6 = null;
  }
}
