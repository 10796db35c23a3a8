package app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.core.content.FileProvider
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.account2.SigningCard
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.consent.ConsentActionInvoker
import app.consent2.ConsentSession
import app.consent2.LegalDocumentsUiState
import app.consent2.LegalDocumentsViewModel
import app.consent2.PdfAfterAgreementAction
import app.payout.ui.LegalDocumentUiState
import app.screens2.KitCard
import app.ui.buttons.LinkButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.support.BackButton
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The legal list's ways to the signing screens of the PEP agreement, the PDN consent and the rental rules. */
class AgreementRoutes(val openPepAgreement: () -> Unit, val openPdnConsent: () -> Unit, val openRulesUpdate: () -> Unit)

/** Starts the signed consent's PDF (0) or evidence (1) export. */
typealias SigningController = PdfAfterAgreementAction

private val dayFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy").withZone(ZoneId.systemDefault())

fun formatDay(instant: Instant): String = dayFormat.format(instant)

/** Opens [url] in the browser; a phone with none leaves it. */
fun openUrl(context: Context, url: String) {
    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}

/** Opens a saved file in another app ([action] VIEW or SEND) through the app's file provider; false when no app takes it. */
fun openFile(context: Context, file: File, mime: String, action: String): Boolean {
    val shared = File(context.cacheDir, "documents").apply { mkdirs() }.resolve(file.name)
    if (shared != file) file.copyTo(shared, overwrite = true)
    val uri = FileProvider.getUriForFile(context, context.packageName + ".files", shared)
    val intent = Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    if (action == Intent.ACTION_SEND) intent.setType(mime).putExtra(Intent.EXTRA_STREAM, uri) else intent.setDataAndType(uri, mime)
    return runCatching { context.startActivity(intent) }.isSuccess
}

@Composable
fun ConsentHeader(onBack: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        BackButton(onBack)
        Text("Правовые документы", color = KitColors.textPrimary, style = KitText.style(22, FontWeight.Bold))
    }
}

@Composable
private fun SectionCard(title: String, status: String, content: @Composable () -> Unit = {}) {
    KitCard {
        Text(title, color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
        Text(status, color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
        content()
    }
}

/** A legal section: one card a document, its title and where it stands. */
@Composable
fun LegalSection(documents: List<LegalDocumentUiState>) {
    documents.forEach { SectionCard(it.title, it.status) }
}

/** The signed PDN consent: its PDF and its evidence package. */
@Composable
fun PassportSection(controller: SigningController, holder: AgreementRoutes, viewModel: LegalDocumentsViewModel) {
    val cacheDir = LocalContext.current.cacheDir
    val signedAt = viewModel.state.value.pdn?.accepted?.signedAt
    SectionCard("Согласие на обработку персональных данных", "Подписано" + (signedAt?.let { " ${formatDay(it)}" } ?: "")) {
        LinkButton("Скачать PDF", controller(viewModel, cacheDir, 0))
        LinkButton("Пакет доказательств", controller(viewModel, cacheDir, 1))
        LinkButton("Открыть согласие", holder.openPdnConsent)
    }
}

/** The rental rules in force for the driver. */
@Composable
fun ContractSection(state: LegalDocumentsUiState, holder: AgreementRoutes, viewModel: LegalDocumentsViewModel, cacheDir: File) {
    val rules = state.rules ?: return
    val current = rules.current
    SectionCard(
        "Правила аренды",
        when {
            rules.pending != null -> "Есть новая редакция: ознакомьтесь и примите её"
            current?.acceptedAt != null -> "Редакция ${current.version} принята ${formatDay(current.acceptedAt!!)}"
            else -> "Не приняты"
        },
    ) { LinkButton(if (rules.pending != null) "Ознакомиться" else "Открыть", holder.openRulesUpdate) }
}

/**
 * The PEP agreement (the SMS code as a signature): the first commit's [SigningCard], accepting a
 * required agreement on its screen, and for an accepted one its PDF and the archive to check the
 * signature; another status (a new edition) opens its screen to sign.
 */
@Composable
fun SignatureSection(state: LegalDocumentsUiState, viewModel: LegalDocumentsViewModel, holder: AgreementRoutes) {
    val pep = state.pep ?: return
    val signedAt = pep.accepted?.signedAt
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val card = SigningCard(if (pep.status == "accepted") "Подписано" + (signedAt?.let { " ${formatDay(it)}" } ?: "") else "Не подписано",
        pep, holder.openPepAgreement, scope, context, viewModel.api, { openFile(context, it, "application/pdf", Intent.ACTION_VIEW) }, isLoading, errorMessage)
    KitCard {
        with(card) { invoke() }
        if (pep.status != "required" && pep.status != "accepted") LinkButton("Подписать", holder.openPepAgreement)
    }
}

/** The archive of past editions: loaded on request, then listed. */
@Composable
fun UpdatedDocumentsNotice(viewModel: ConsentSession) {
    val archive = viewModel.state.value.archive
    KitCard {
        Text("Прошлые редакции", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
        if (archive == null) {
            LinkButton("Показать", ConsentActionInvoker(0, viewModel, ConsentSession::class.java, "loadArchive", "loadArchive()V", 0, 6)::invoke, Modifier.padding(top = 2.dp))
        } else {
            archive.documents.forEach { document ->
                document.editions.forEach { edition ->
                    Text("${document.title}: редакция ${edition.version}" + (edition.effectiveTo?.let { " до ${formatDay(it)}" } ?: ""), color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
                }
            }
        }
    }
}

/** How to withdraw the PDN consent. */
@Composable
fun ContractActions(state: LegalDocumentsUiState, holder: AgreementRoutes) {
    val hint = state.pdn?.withdrawHint?.takeIf { it.isNotEmpty() } ?: "Чтобы отозвать согласие, напишите в парк."
    Text(hint, color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
}
