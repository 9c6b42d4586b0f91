/*
 * Stores per-document records in the default Realm database, including reading page, bookmark
 * text, favorite flag and recent flag, and looks them up by file path. One lazily created static
 * instance holds the Realm opened in the constructor, where Realm.init must run before
 * getDefaultInstance. Lookups match on path and, for favorites and recents, on a flag value of 1.
 * Writes go through executeTransaction. When several records share a path, single-value reads use
 * the first match.
 */
package app.tortetor.pdfreader.pdfviewer.free.entities;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class DataRealm {

    private static DataRealm mDataRealm = null;
    /**
     * Creates the instance on the first call with the given context; later calls ignore their
     * context and return that same object.
     */
    public static DataRealm getInstance(Context context) {
        if (mDataRealm == null) {
            mDataRealm = new DataRealm(context);
        }
        return mDataRealm;
    }
    private Realm realm;

    public DataRealm(Context context) {
        Realm.init(context);
        realm = Realm.getDefaultInstance();
    }

    /**
     * True when at least one record with this path has typeFavorite 1, whatever its other fields
     * hold.
     */
    public boolean checkFavoritePDF(PdfFiles pdfFiles) {
        realm.beginTransaction();
        List<PdfFiles> result = realm.where(PdfFiles.class).equalTo("path", pdfFiles.getPath()).equalTo("typeFavorite", 1).findAll();
        realm.commitTransaction();

        if (result.size() == 0) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Gives 1 when no record has this path, the same default the PdfFiles constructor sets.
     * Otherwise it returns the first match's page.
     */
    public int getPage(PdfFiles pdfFiles) {
        realm.beginTransaction();
        List<PdfFiles> result = realm.where(PdfFiles.class).equalTo("path", pdfFiles.getPath()).findAll();
        realm.commitTransaction();
        if (result.size() == 0) {
            return 1;
        } else {
            return result.get(0).getPage();

        }
    }

    /**
     * Gives an empty string when no record has this path, so callers never get null from the
     * no-match case.
     */
    public String getBookMark(PdfFiles pdfFiles) {
        realm.beginTransaction();
        List<PdfFiles> result = realm.where(PdfFiles.class).equalTo("path", pdfFiles.getPath()).findAll();
        realm.commitTransaction();
        if (result.size() == 0) {
            return "";
        } else {
            return result.get(0).getBookMark();
        }
    }

    public List<PdfFiles> getRMFilesFavorite() {
        realm.beginTransaction();
        List<PdfFiles> result = realm.where(PdfFiles.class).equalTo("typeFavorite", 1).findAll();
        realm.commitTransaction();

        return result;
    }

    /**
     * Deletes every record with this path, so the favorite and recent variants of a file go
     * together.
     */
    public void removeFile(final PdfFiles fileInfo) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<PdfFiles> result = realm.where(PdfFiles.class).equalTo("path", fileInfo.getPath()).findAll();
                result.deleteAllFromRealm();

            }
        });
    }

    public List<PdfFiles> getRMFilesRect() {
        realm.beginTransaction();
        List<PdfFiles> result = realm.where(PdfFiles.class).equalTo("typeNear", 1).findAll();
        realm.commitTransaction();

        return result;
    }

    /**
     * Inserts the record, or replaces the stored one with the same primary key, which PdfFiles
     * builds from path plus both flags.
     */
    public void addItemPDF(final PdfFiles pdfFiles) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(pdfFiles);
            }
        });
    }

    /**
     * Returns null when nothing matches, unlike getPage and getBookMark, which return defaults.
     */
    public PdfFiles getRMfilesByPath(PdfFiles fileInfo) {
        realm.beginTransaction();
        List<PdfFiles> result = realm.where(PdfFiles.class).equalTo("path", fileInfo.getPath()).findAll();
        realm.commitTransaction();
        if (result.size() == 0) {
            return null;
        } else {
            return result.get(0);
        }
    }
}
