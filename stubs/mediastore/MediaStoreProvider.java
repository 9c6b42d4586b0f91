// Stand-in for the phone's media store, which Robolectric doesn't have. Registered for the
// "media" authority by the launcher and by tests (Robolectric.setupContentProvider), never in
// the app's manifest. A query of the external files table walks the external storage folder
// and answers with one row per file; selection "column=?" and sort "column [ASC|DESC]" are
// honoured. Nothing else is served.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = {
            "_id", "_data", "_size", "date_modified", "mime_type", "_display_name"
    };
    private static final Pattern SELECTION = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");
    private static final Pattern SORT = Pattern.compile("\\s*(\\w+)(?:\\s+(ASC|DESC))?\\s*",
            Pattern.CASE_INSENSITIVE);

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Answers only MediaStore.Files.getContentUri("external"); null for any other uri. An empty
     * or null projection gives every column.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        if (!MediaStore.Files.getContentUri("external").equals(uri)) {
            return null;
        }
        List<Object[]> rows = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), rows);

        if (selection != null && !selection.trim().isEmpty()) {
            Matcher m = SELECTION.matcher(selection);
            if (!m.matches() || selectionArgs == null || selectionArgs.length != 1) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            int column = column(m.group(1));
            List<Object[]> kept = new ArrayList<>();
            for (Object[] row : rows) {
                if (row[column] != null && row[column].toString().equals(selectionArgs[0])) {
                    kept.add(row);
                }
            }
            rows = kept;
        }

        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            Matcher m = SORT.matcher(sortOrder);
            if (!m.matches()) {
                throw new IllegalArgumentException("Unsupported sort order: " + sortOrder);
            }
            final int column = column(m.group(1));
            // As in SQL, nulls sort first when ascending.
            Comparator<Object[]> order = Comparator.comparing(
                    row -> (Comparable<Object>) row[column],
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            if ("DESC".equalsIgnoreCase(m.group(2))) {
                order = order.reversed();
            }
            rows.sort(order);
        }

        String[] names = projection == null || projection.length == 0 ? COLUMNS : projection;
        int[] picked = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            picked[i] = column(names[i]);
        }
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            Object[] values = new Object[picked.length];
            for (int i = 0; i < picked.length; i++) {
                values[i] = row[picked[i]];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Adds a row for every file under dir, depth first, entries in name order; _id counts up
     * from 1 in that order. Symbolic links to folders are not followed.
     */
    private static void walk(File dir, List<Object[]> rows) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                if (!Files.isSymbolicLink(child.toPath())) {
                    walk(child, rows);
                }
            } else if (child.isFile()) {
                String name = child.getName();
                int dot = name.lastIndexOf('.');
                String mime = dot < 0 ? null : MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
                rows.add(new Object[]{
                        (long) rows.size() + 1, child.getPath(), child.length(),
                        child.lastModified() / 1000, mime, name
                });
            }
        }
    }

    private static int column(String name) {
        int index = Arrays.asList(COLUMNS).indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("No such column: " + name);
        }
        return index;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
