package app.booking

import app.driver.model.OnboardingDocumentText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Запрашивает код по каждому выбранному типу параллельно и ждёт все ответы.
suspend fun sendCodesToNumbers(phoneList: FeedRequest, viewModel: DocumentSyncController, scope: CoroutineScope): List<app.driver.model.OnboardingDocumentText> = phoneList.docTypes.map { docType ->
        scope.async { RequestCodeCoroutine(viewModel, phoneList, docType).run() as OnboardingDocumentText }
    }.awaitAll()
