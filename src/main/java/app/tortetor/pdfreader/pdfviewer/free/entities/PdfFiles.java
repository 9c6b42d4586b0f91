/*
 * Realm-stored record for one PDF on disk. It holds path, display name, byte size as text,
 * modification and add times, reading page, bookmark, image bytes and two flags that DataRealm
 * queries for the value 1. The primary key is built from the path and both flags inside setPath,
 * so one file can have separate records per flag combination.
 */
package app.tortetor.pdfreader.pdfviewer.free.entities;

import app.tortetor.pdfreader.pdfviewer.free.utils.PublicPdfMethod;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.Serializable;

public class PdfFiles extends RealmObject implements Serializable{
    /**
     * Set only in setPath, as path + "+" + typeNear + "+" + typeFavorite, for example
     * "/sdcard/a.pdf+1+0". Changing a flag after setPath leaves the key stale, so set the flags
     * before the path.
     */
    @PrimaryKey
    private String key;
    private String path;
    private String name;
    /**
     * Byte count kept as a decimal string. getSize and getSizeDouble both parse it, so it must be
     * set to a number before either is called.
     */
    private String Size;
    private long date;
    private long timeAdd;
    private int typeNear;
    private int typeFavorite;
    private int page;
    private String bookMark;
    private byte[] image;

    /**
     * Both flags start at 0, the page at 1 and the bookmark empty, matching DataRealm's fallbacks
     * for an unknown path.
     */
    public PdfFiles() {
        typeNear = 0;
        typeFavorite = 0;
        page = 1;
        bookMark = "";
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getBookMark() {
        return bookMark;
    }

    public void setBookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    public double getSizeDouble() {
        return Double.parseDouble(Size);
    }

    public int getTypeNear() {
        return typeNear;
    }

    public void setTypeNear(int typeNear) {
        this.typeNear = typeNear;
    }

    public int getTypeFavorite() {
        return typeFavorite;
    }

    public void setTypeFavorite(int typeFavorite) {
        this.typeFavorite = typeFavorite;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        this.key = path + "+" + getTypeNear() + "+" + getTypeFavorite();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns PublicPdfMethod.getFileLength's text for the parsed byte count rather than the raw
     * stored string.
     */
    public String getSize() {
        return PublicPdfMethod.getFileLength(Double.parseDouble(Size));
    }

    public void setSize(String size) {
        Size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTimeAdd() {
        return timeAdd;
    }

    public void setTimeAdd(long timeAdd) {
        this.timeAdd = timeAdd;
    }

    public File getFile() {
        return new File(getPath());
    }
}
