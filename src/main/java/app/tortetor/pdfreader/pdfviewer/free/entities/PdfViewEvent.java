package app.tortetor.pdfreader.pdfviewer.free.entities;

/**
 * EventBus event. The name says what happened, values carries its text, e.g. "3 / 10" for
 * "page changed".
 */
public class PdfViewEvent {
    private String name;
    private String values;

    public PdfViewEvent(String name, String values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public String getValues() {
        return values;
    }
}
