package app.driver

import androidx.compose.runtime.Composer
import app.contacts.ContactStyle
import app.extras.ExtraUi
import app.ui.screens2.compose

/** Kind 21 of the first commit's "more" list: the park's contacts (phone and e-mail) as links. */
class RepositoryContent(val kind: Int, val repository: DriverRepository) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = composer.compose {
        ExtraUi.ContactsBlock(style = ContactStyle.LINK)
    }
}
