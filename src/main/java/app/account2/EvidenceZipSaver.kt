/*
 * Downloads the PEP agreement evidence archive and writes it into the app cache. It is exposed as
 * a suspend () -> File so callers can run it as an action.
 */
package app.account2

import android.content.Context
import app.api.ApiService
import app.api.ApiService2
import app.files.writeFileAsync
import java.io.File
import kotlin.coroutines.Continuation

class EvidenceZipSaver(
    private val context: Context,
    private val api: ApiService,
) : suspend () -> File {
    /** The form MultiStepAction builds (its third argument is the coroutine's completion, none). */
    constructor(context: Context, api: ApiService, completion: Continuation<*>?) : this(context, api)

    override suspend fun invoke(): File = save()

    suspend fun save() =
        writeFileAsync(
            context.cacheDir,
            "evidence-pep-agreement.zip",
            (api as ApiService2).client.download("pep-agreement/evidence.zip").bytes
        )
}
