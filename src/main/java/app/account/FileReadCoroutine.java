/*
 * Reads a content URI into memory and returns a FilePayload, or null. invokeSuspend asks the
 * ContentResolver for the MIME type and the _display_name column, then reads the whole stream.
 * create copies context and uri into a fresh instance that holds the scope, and invoke chains
 * create and invokeSuspend. The body never suspends, so it finishes in one call. An exception, a
 * missing stream or a file over 10 MB all give null.
 */
package app.account;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.InputStream;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FileReadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the CoroutineScope receiver; invokeSuspend does not read it.
     */
    public Object scope;
    public final Context context;
    public final Uri uri;

    public FileReadCoroutine(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        FileReadCoroutine fileReadCoroutine = new FileReadCoroutine(this.context, this.uri, completion);
        fileReadCoroutine.scope = obj;
        return fileReadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileReadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure; on first start the value is Unit.
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        Uri uri = this.uri;
        Object result;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String type = contentResolver.getType(uri);
            // Falls back to a generic binary type when the provider reports none.
            String mimeType = type == null ? "application/octet-stream" : type;
            String name = null;
            Cursor cursor = contentResolver.query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read; an empty cursor leaves name null.
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } catch (Throwable e) {
                    // closeFinally is called with the cursor on both the failure and success paths.
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                // Closes the cursor after a successful read.
                CloseableKt.closeFinally(cursor, null);
            }
            if (name == null) {
                // Used when there is no cursor, no row, or a null column value.
                name = "document";
            }
            // Stays null if openInputStream returns null.
            result = null;
            InputStream stream = contentResolver.openInputStream(uri);
            if (stream != null) {
                byte[] bytes;
                try {
                    // The whole stream is read before the size check, so a large file is fully
                    // loaded into memory first.
                    bytes = ByteStreamsKt.readBytes(stream);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(stream, e);
                    throw e;
                }
                // Files larger than 10 MB are not returned
                if (bytes.length > 10485760) {
                    // Example: exactly 10485760 bytes is kept; 10485761 bytes is dropped.
                    bytes = null;
                }
                CloseableKt.closeFinally(stream, null);
                if (bytes != null) {
                    result = new FilePayload(name, mimeType, bytes);
                }
            }
        } catch (Throwable e) {
            // Any failure, including the rethrows above, becomes a failed Result, which comes back
            // as null.
            result = ResultKt.createFailure(e);
        }
        // A null result, from a missing stream or an oversized file, passes this check and comes
        // back as null as well.
        if (!(result instanceof Result.Failure)) {
            return result;
        }
        return null;
    }
}
