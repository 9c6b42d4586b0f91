// Stand-in for the PDF renderer port's byte buffer: it only holds the bytes of a document for
// the stand-in PDFFile.
package net.sf.andpdf.nio;

public class ByteBuffer {

    private final byte[] bytes;

    private ByteBuffer(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteBuffer NEW(byte[] bytes) {
        return new ByteBuffer(bytes);
    }

    /**
     * The bytes given to NEW, not copied.
     */
    public byte[] array() {
        return bytes;
    }
}
