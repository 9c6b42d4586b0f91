/*
 * Finds PDF files on external storage and performs file actions on them. getPdfFileList first asks
 * the media scanner to index each .pdf directly inside the storage root, Downloads and Documents,
 * without subfolders. It then queries MediaStore Files for the PDF MIME type, sorted by the
 * "pdf_sort" preference, and builds one PdfFiles per row. MediaScannerConnection scans run
 * asynchronously, so files they add may not show up in the query that follows. rename gives a file
 * a new .pdf name in the same folder and reports the outcome by toast.
 */
package app.tortetor.pdfreader.pdfviewer.free.entities.contentprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import app.tortetor.pdfreader.pdfviewer.free.R;
import app.tortetor.pdfreader.pdfviewer.free.entities.PdfFiles;

import java.io.File;
import java.util.ArrayList;

public class FilesCommon {
    /**
     * Only files directly inside these three folders are scanned; subfolders are not walked.
     */
    private static String[] arrFolderSystem = new String[]{
            Environment.getExternalStorageDirectory().getPath(),
            Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS,
            Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOCUMENTS
    };

    public static ArrayList<PdfFiles> getPdfFileList(Context context) {
        // A null context yields an empty list and starts no scans.
        if (context == null) {
            return new ArrayList<>();
        }
        checkFolderSystem(context);
        ArrayList<PdfFiles> pdfFiles = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored value is used as the query's sort order. The default, "date_modified DESC",
        // lists the newest first.
        String sort = sp.getString("pdf_sort", "date_modified DESC");
        // Columns are read below by position, index 1 as the path and index 2 as the size in
        // bytes.
        Cursor cursor = cr.query(uri, new String[0], selection, new String[]{mimeType}, sort);
        while (cursor.moveToNext()) {
            PdfFiles pdfFileInfo = new PdfFiles();

            pdfFileInfo.setPath(cursor.getString(1));
            String name = pdfFileInfo.getPath().substring(pdfFileInfo.getPath().lastIndexOf("/") + 1);
            // Drops the last four characters, so "report.pdf" gives "report".
            pdfFileInfo.setName(name.substring(0, name.length() - 4));

            pdfFileInfo.setSize(cursor.getLong(2) + "");
            File file = new File(pdfFileInfo.getPath());
            // The date comes from the file system, and File.lastModified gives 0 for a file that
            // is not there.
            pdfFileInfo.setDate(file.lastModified());
            pdfFiles.add(pdfFileInfo);
        }
        cursor.close();
        return pdfFiles;
    }

    public static void checkFolderSystem(Context context) {
        for (String s : arrFolderSystem) {
            scanAllFile(context, s);
        }
    }

    public static void scanAllFile(Context context, String path) {
        File dir = new File(path);
        try {
            // listFiles gives null for a missing or unreadable folder. The resulting exception is
            // caught below, so that folder is skipped.
            for (File child : dir.listFiles()) {
                if (child.isFile() && getFileExt(child.getPath()).equals(".pdf")) {
                    scanFile(context, child.getPath());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns everything from the last dot on, e.g. ".pdf" for "a.b.pdf", or "" for a path with no
     * dot. The match in scanAllFile is case-sensitive, so ".PDF" is skipped.
     */
    public static String getFileExt(String ext) {
        // Everything from the last dot on, such as ".pdf" for "a.b.pdf", or "" when there is no
        // dot. The match in scanAllFile is case-sensitive, so ".PDF" files are skipped.
        return ext.lastIndexOf('.') < 0 ? "" : ext.substring(ext.lastIndexOf('.'), ext.length());
    }

    /**
     * newName is given without an extension, and ".pdf" is appended. An existing target makes it
     * return false without overwriting anything.
     */
    public static boolean rename(Context context, File file, String newName) {
        File newFile = new File(file.getParent() + "/" + newName + ".pdf");
        if (newFile.exists()) {
            Toast.makeText(context, context.getString(R.string.toast_file_exists), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (file.renameTo(newFile)) {
            Toast.makeText(context, context.getString(R.string.toast_file_rename_success), Toast.LENGTH_SHORT).show();
            return true;
        } else {
            Toast.makeText(context, context.getString(R.string.toast_file_rename_fail), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static void scanFile(Context context, String filePath) {
        try {
            // A null MIME type array lets the scanner work out the type itself. The completion
            // callback does nothing.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
