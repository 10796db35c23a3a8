/*
 * Sends one file as a multipart/form-data POST, with the plain form fields first and the bytes
 * last under the part name file. It uses the client's URL and auth, turns redirects off and keeps
 * the shared OkHttp client's timeouts.
 */
package app.api

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

internal class UploadPhotoJob(
    private val client: HttpClient,
    private val path: String,
    private val formFields: Map<String, String>,
    private val fileName: String,
    private val fileBytes: ByteArray,
    private val mimeType: String,
) {
    suspend fun upload(): String {
        // A random UUID serves as the part boundary, fresh for each upload.
        val multipart = MultipartBody.Builder(UUID.randomUUID().toString())
            .setType(MultipartBody.FORM)

        formFields.forEach { (key, value) ->
            multipart.addFormDataPart(key, value)
        }
        // If mimeType does not parse, the file part is sent with no Content-Type of its own.
        multipart.addFormDataPart(
            "file",
            fileName,
            fileBytes.toRequestBody(mimeType.toMediaTypeOrNull()),
        )

        val request = Request.Builder()
            .url(client.buildUrl(path))
        client.applyAuth(request)
        request.post(multipart.build())
        return client.executeAsync(request.build(), false, client.okhttp)
    }
}
