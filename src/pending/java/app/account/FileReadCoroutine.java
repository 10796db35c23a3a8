package app.account;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.InputStream;

import app.ui.screens.UiHelpers;

public final class FileReadCoroutine extends B6.j implements I6.e {
    public Object scope;
    public final Context context;
    public final Uri uri;

    public FileReadCoroutine(Context context, Uri uri, z6.c_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final z6.c_2 create(Object obj, z6.c_2 completion) {
        FileReadCoroutine fileReadCoroutine = new FileReadCoroutine(this.context, this.uri, completion);
        fileReadCoroutine.scope = obj;
        return fileReadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileReadCoroutine) create((U6.B_2) obj, (z6.c_2) obj2)).invokeSuspend(v6.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A content type the resolver cannot report falls back to application/octet-stream.
        v6.a_2.f(obj);
        Context context = this.context;
        Uri uri = this.uri;
        Object result;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String type = contentResolver.getType(uri);
            String mimeType = type == null ? "application/octet-stream" : type;
            String name = null;
            // Only the first row's display name is used. A null cursor or an empty result falls
            // through to the default name.
            Cursor cursor = contentResolver.query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } catch (Throwable e) {
                    // E.g_2.J is called with the cursor on both the failure and success paths.
                    E.g_2.J(cursor, e);
                    throw e;
                }
                E.g_2.J(cursor, null);
            }
            if (name == null) {
                name = "document";
            }
            result = null;
            // A null stream leaves result null, and the method then returns null.
            InputStream stream = contentResolver.openInputStream(uri);
            if (stream != null) {
                byte[] bytes;
                try {
                    // The whole stream is read into memory before the size check, so an oversized
                    // file is still fully loaded.
                    bytes = UiHelpers.readBytes(stream);
                } catch (Throwable e) {
                    E.g_2.J(stream, e);
                    throw e;
                }
                // Files larger than 10 MB are not returned
                if (bytes.length > 10485760) {
                    bytes = null;
                }
                E.g_2.J(stream, null);
                if (bytes != null) {
                    result = new FilePayload(name, mimeType, bytes);
                }
            }
        } catch (Throwable e) {
            // Any failure, including the rethrows above, becomes v6.a_2.b(e). Results that are
            // v6.l_2 instances come back as null.
            result = v6.a_2.b(e);
        }
        if (!(result instanceof v6.l_2)) {
            return result;
        }
        return null;
    }
}
