/*
 * Callback interface with one method for a loaded ad and one for a load error.
 */
package app.tortetor.pdfreader.pdfviewer.free.entities;

public interface OnLoadAdListenner {
    void onAdLoaded();

    void onError();
}
