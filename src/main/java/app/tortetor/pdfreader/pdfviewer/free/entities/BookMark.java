package app.tortetor.pdfreader.pdfviewer.free.entities;

/**
 * One bookmark of a PDF: its name and the page it points at. Stored as Gson JSON in
 * PdfFiles.bookMark.
 */
public class BookMark {
    private String name;
    private int page;

    public BookMark(String name, int page) {
        this.name = name;
        this.page = page;
    }

    public String getName() {
        return name;
    }

    public int getPage() {
        return page;
    }
}
