package app.info

import app.account.AccountContent
import app.consent.DetailsComposables
import app.driver.ActionContent
import app.driver.DriverRepository
import app.driver.RepositoryContent
import z0.U_2

/**
 * Each W0 call adds one item, and the call order is the on-screen order.
 */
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
        // p1 must be the e0.g_2 list scope. Anything else throws ClassCastException.
        val `$this$LazyColumn`: e0.g_2 = p1 as e0.g_2

        e0.g_2.W0(`$this$LazyColumn`, null, null, Singletons.headerItem, 3)
        val accountContent = AccountContent(flagState, 4)
        e0.g_2.W0(`$this$LazyColumn`, null, null, H0.b_2(1144893706, accountContent, true), 3)
        e0.g_2.W0(`$this$LazyColumn`, null, null, Singletons.dividerItem, 3)
        val detailsContent = DetailsComposables(kind, 1, firstBuilder)
        e0.g_2.W0(`$this$LazyColumn`, null, null, H0.b_2(608979656, detailsContent, true), 3)
        val secondContent = ActionContent(secondBuilder, 6)
        e0.g_2.W0(`$this$LazyColumn`, null, null, H0.b_2(-1806461017, secondContent, true), 3)
        val thirdContent = ActionContent(thirdBuilder, 7)
        e0.g_2.W0(`$this$LazyColumn`, null, null, H0.b_2(73065606, thirdContent, true), 3)
        e0.g_2.W0(`$this$LazyColumn`, null, null, Singletons.spacerItem, 3)
        val repositoryContent = RepositoryContent(21, repository)
        e0.g_2.W0(`$this$LazyColumn`, null, null, H0.b_2(-462848444, repositoryContent, true), 3)
        val fourthContent = ActionContent(fourthBuilder, 8)
        e0.g_2.W0(`$this$LazyColumn`, null, null, H0.b_2(1416678179, fourthContent, true), 3)
        val fifthContent = ActionContent(fifthBuilder, 9)
        e0.g_2.W0(`$this$LazyColumn`, null, null, H0.b_2(-998762494, fifthContent, true), 3)
        // The sixth action exists only while visibleState holds true. Hiding it shortens the list,
        // and every later item moves up by one.
        if (visibleState.value as Boolean) {
            val sixthContent = ActionContent(sixthBuilder, 10)
            e0.g_2.W0(`$this$LazyColumn`, null, null, H0.b_2(-1769466266, sixthContent, true), 3)
        }
        // These three fixed items always come after the actions, whatever visibleState holds.
        e0.g_2.W0(`$this$LazyColumn`, null, null, Singletons.footerItem, 3)
        e0.g_2.W0(`$this$LazyColumn`, null, null, Singletons.sectionItem, 3)
        e0.g_2.W0(`$this$LazyColumn`, null, null, Singletons.lastItem, 3)
        val countContent = AccountContent(countState, 5)
        // The count item is always the last item in the list.
        e0.g_2.W0(`$this$LazyColumn`, null, null, H0.b_2(545821733, countContent, true), 3)
        return Unit
    }
}
