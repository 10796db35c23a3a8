package app.consent2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.cards.KitColors
import app.ui.screens2.unsafeCast

/** The content scope of a kit card. */
typealias CardScope2 = androidx.compose.foundation.layout.ColumnScope

/** The legal documents list's fixed items; its headers are ConsentSectionContent's. */
typealias LegalDocumentsViewModel = ConsentSession

object ConsentSections {
    val intro: @Composable LazyItemScope.() -> Unit = ConsentSectionContent.CURRENT_REVISIONS_HEADER.unsafeCast()
    val signingTitle: @Composable LazyItemScope.() -> Unit = ConsentSectionContent.MY_DOCUMENTS_HEADER.unsafeCast()
    val contractTitle: @Composable LazyItemScope.() -> Unit = ConsentSectionContent.REVOKE_CONSENT_HEADER.unsafeCast()

    /** Shown while the editions load. */
    val hint: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = KitColors.accent) }
    }
}
