/*
 * Fills a LazyColumn with a fixed sequence of items. Shared items from Singletons alternate with
 * content objects built from the constructor's builders, repository and states, each wrapped with
 * composableLambdaInstance. The order of the item calls sets the order on screen. The only
 * conditional entry is the one built from sixthBuilder. No item is given a key or a content type.
 */
package app.info

import app.account.AccountContent
import app.consent.DetailsComposables
import app.driver.ActionContent
import app.driver.DriverRepository
import app.driver.RepositoryContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.screens2.unsafeCast

class LazyColumnContent(
    val kind: Int,
    val firstBuilder: () -> Unit,
    val secondBuilder: () -> Unit,
    val thirdBuilder: () -> Unit,
    val fourthBuilder: () -> Unit,
    val fifthBuilder: () -> Unit,
    val sixthBuilder: () -> Unit,
    val repository: DriverRepository,
    val flagState: U_2,
    val visibleState: U_2,
    val countState: U_2
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val `$this$LazyColumn`: LazyListScope = p1 as LazyListScope

        `$this$LazyColumn`.item(null, null, Singletons.headerItem.unsafeCast())
        // flagState feeds AccountContent with kind 4, and countState near the end feeds kind 5 of
        // the same class. Both states reach the list only through that class.
        val accountContent = AccountContent(flagState, 4)
        `$this$LazyColumn`.item(null, null, composableLambdaInstance(1144893706, true, accountContent).unsafeCast())
        `$this$LazyColumn`.item(null, null, Singletons.dividerItem.unsafeCast())
        // Only this item receives the list's own kind, passed on to DetailsComposables together
        // with firstBuilder.
        val detailsContent = DetailsComposables(kind, 1, firstBuilder)
        `$this$LazyColumn`.item(null, null, composableLambdaInstance(608979656, true, detailsContent).unsafeCast())
        // The second through sixth builders each go to ActionContent, with consecutive kinds 6
        // through 10.
        val secondContent = ActionContent(secondBuilder, 6)
        `$this$LazyColumn`.item(null, null, composableLambdaInstance(-1806461017, true, secondContent).unsafeCast())
        val thirdContent = ActionContent(thirdBuilder, 7)
        `$this$LazyColumn`.item(null, null, composableLambdaInstance(73065606, true, thirdContent).unsafeCast())
        `$this$LazyColumn`.item(null, null, Singletons.spacerItem.unsafeCast())
        // RepositoryContent receives the repository itself rather than a builder.
        val repositoryContent = RepositoryContent(21, repository)
        `$this$LazyColumn`.item(null, null, composableLambdaInstance(-462848444, true, repositoryContent).unsafeCast())
        val fourthContent = ActionContent(fourthBuilder, 8)
        `$this$LazyColumn`.item(null, null, composableLambdaInstance(1416678179, true, fourthContent).unsafeCast())
        val fifthContent = ActionContent(fifthBuilder, 9)
        `$this$LazyColumn`.item(null, null, composableLambdaInstance(-998762494, true, fifthContent).unsafeCast())
        // visibleState.value is read each time this builder runs. When it is false, the list goes
        // straight from the fifth action item to the three Singletons items that follow.
        if (visibleState.value as Boolean) {
            val sixthContent = ActionContent(sixthBuilder, 10)
            `$this$LazyColumn`.item(null, null, composableLambdaInstance(-1769466266, true, sixthContent).unsafeCast())
        }
        `$this$LazyColumn`.item(null, null, Singletons.footerItem.unsafeCast())
        `$this$LazyColumn`.item(null, null, Singletons.sectionItem.unsafeCast())
        `$this$LazyColumn`.item(null, null, Singletons.lastItem.unsafeCast())
        // The counter-driven item always comes last, after the three trailing Singletons items.
        val countContent = AccountContent(countState, 5)
        `$this$LazyColumn`.item(null, null, composableLambdaInstance(545821733, true, countContent).unsafeCast())
        return Unit
    }
}
