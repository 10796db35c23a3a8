/*
 * Holds a file's raw bytes with its display name and MIME type.
 */
package app.account;

public final class FilePayload {
    public final byte[] data;
    public final String name;
    public final String mimeType;

    public FilePayload(String str, String str2, byte[] bArr) {
        this.data = bArr;
        this.name = str;
        this.mimeType = str2;
    }
}
