/*
 * Fills SplashActivity's two ImageView fields by id and clears them on unbind. The one-argument
 * constructor searches the activity's window decor view, so the content view must already be set
 * when it runs. Utils throws when an id is missing or the view found there is not an ImageView.
 */
package app.tortetor.pdfreader.pdfviewer.free.screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.tortetor.pdfreader.pdfviewer.free.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds SplashActivity's two animated images. Unbinding is allowed only once.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // The decor view is the root of the whole window, so both ids are found wherever the
        // content layout places them.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.imApp = Utils.findRequiredViewAsType(source, R.id.imApp, "field 'imApp'", ImageView.class);
        target.imLogo = Utils.findRequiredViewAsType(source, R.id.imLogo, "field 'imLogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imApp = null;
        target.imLogo = null;
    }
}
