/*
 * An empty public class with no fields, methods or state.
 */
package app.tortetor.pdfreader.pdfviewer.free.entities;

public class AdsNativeFacebook {
}
