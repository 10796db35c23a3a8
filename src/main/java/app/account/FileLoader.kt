/*
 * Reads a picked file on the IO dispatcher. It then either writes a file error into the schedule
 * state or starts submitting the car return with the file's bytes, name and MIME type.
 */
package app.account

import android.content.Context
import android.net.Uri

import androidx.lifecycle.viewModelScope

import app.driver.model.CarReturn

import app.ui.screens2.unsafeCast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileLoader(
    val context: Context,
    val uri: Uri,
    val viewModel: ScheduleViewModel,
    val carReturn: CarReturn,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The file is read off the main thread; null means unreadable or too large.
        val result: FilePayload? = withContext(Dispatchers.IO, FileReadCoroutine(context, uri, null).unsafeCast())

        val vm = viewModel
        val payload = result
        // The compare-and-set loop retries until the error is written against the latest state, so
        // an update made between the read and the write is not lost.
        if (payload == null) {
            while (true) {
                val old = vm.state.value
                val next = old.copy(errorMessage = "Файл не прочитать или он больше 10 МБ. Выберите другой.")
                if (vm.state.compareAndSet(old, next)) {
                    break
                }
            }
        } else {
            val target = carReturn
            // No second submission starts while one is running; in that case the file is dropped
            // without a message.
            if (!vm.state.value.isSubmitting) {
                vm.viewModelScope.launch(block = SubmitReturnCoroutine(vm, target, payload.data, payload.name, payload.mimeType))
            }
        }
    }
}
