/*
 * Suspend lambda that downloads a file from a URL resolved by the client. It builds a request
 * through buildUrl and applyAuth, runs it synchronously on the client's OkHttp instance, and
 * returns the body bytes with their content type. A non-2xx reply becomes a ServerNotice, whose
 * message comes from the JSON "error" field (except on 401) or else a fixed fallback with the
 * code, and whose code comes from the JSON "code" field. The response is closed on the success
 * path and on the failure path. create copies the client and URL into each new coroutine instance.
 */
package app.api;

import app.common.ErrorUtils;
import java.io.IOException;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DownloadFileLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DriverApiClient api;
    public final String url;

    public DownloadFileLambda(DriverApiClient driverApiClient, String str, Continuation continuation) {
        super(2, continuation);
        this.api = driverApiClient;
        this.url = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadFileLambda(this.api, this.url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, never used; a fresh instance from create is started
        // with Unit as its initial result.
        return ((DownloadFileLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failure delivered on resume is rethrown here, before any request is built.
            ResultKt.throwOnFailure(obj);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            DriverApiClient client = this.api;
            builder.url(client.buildUrl(this.url));
            // Auth is applied to the builder before build(), so the built request carries it.
            client.applyAuth(builder);
            okhttp3.Request request = builder.build();
            okhttp3.Response response;
            try {
                response = client.getOkhttp().newCall(request).execute();
            } catch (IOException e) {
                // Every I/O failure becomes NetworkError.noConnection, and the original exception is
                // dropped.
                throw NetworkError.noConnection;
            }
            DownloadedFile file;
            try {
                int code = response.code();
                // Only codes 200 through 299 count as success; for example 204 passes, while 304
                // or 401 goes to the error branch.
                boolean successful = 200 <= code && code < 300;
                okhttp3.ResponseBody body = response.body();
                if (!successful) {
                    // The whole error body is read as text, and a missing body becomes an empty
                    // string before the JSON lookups.
                    String errorBody = body != null ? body.string() : null;
                    if (errorBody == null) {
                        errorBody = "";
                    }
                    String serverMessage = ErrorUtils.getJsonString(errorBody, "error");
                    // For 401 the server's own message is not shown
                    String message = code != 401 ? serverMessage : null;
                    throw new ServerNotice(code,
                            message == null
                            ? "\u0424\u0430\u0439\u043b \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d ("
                            + code + ")" : message, ErrorUtils.getJsonString(errorBody, "code"), java.util.Collections.emptyList());
                }
                String contentType = response.header("Content-Type");
                // The body is read fully into memory. A null body gives an empty array, and a
                // missing Content-Type header defaults to application/octet-stream.
                file = new DownloadedFile(body != null ? body.bytes() : new byte[0],
                        contentType == null ? "application/octet-stream" : contentType);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // closeFinally closes the response and attaches any failure from closing to
                    // error as a suppressed exception, so the first error is the one that
                    // propagates.
                    CloseableKt.closeFinally(response, error);
                }
            }
            // This runs only once the bytes are already copied into file, so closing here cannot
            // lose the data.
            CloseableKt.closeFinally(response, null);
            return file;
        } catch (Throwable error) {
            // Rethrows checked exceptions unchanged, so callers see ServerNotice and
            // NetworkError.noConnection as is.
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable, checked or not, is thrown as is; the
        // RuntimeException return type only lets callers write throw in front.
        throw (T) thrown;
    }
}
