package app.tortetor.pdfreader.pdfviewer.free.utils;

public class Config {
    /**
     * Set when a PDF is opened from a list; MainActivity reads and clears it when it resumes.
     */
    public static boolean isFirstStartActivity = false;
}
