/*
 * Draws one lazy-list row by index from an untyped list, with kind choosing the row type. Kind 0
 * reads the elements as RentalContract and shows an inspection-photo preview card; any other kind
 * reads them as HandoverInspection and shows a tappable card. Both paths build dirty flags from
 * scope and index and skip when nothing changed. Otherwise they open a replaceable group and
 * remember a NoticeAction tied to the view model and the item, which becomes the click handler.
 * The remembered action keeps the same handler object across recompositions until the view model
 * or item instance changes.
 */
package app.contracts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import app.actions.NoticeAction
import app.screens.AppScreens
import app.driver.model.HandoverInspection
import app.driver.model.RentalContract
import app.inspections.NoticeItems
import app.ui.cards.photoPreviewCard
import app.ui.screens2.KitCard as cardFooter
import app.ui.lambdas.rememberContent
import kotlin.jvm.internal.Lambda

/**
 * Элемент списка: карточка фотографий осмотра договора (kind 0) или карточка осмотра.
 */
class ListItemRenderer : Lambda<Unit>,
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @JvmField
    val kind: Int
    @JvmField
    val items: List<*>
    @JvmField
    val viewModel: ContractViewModel

    /**
     * super(4) declares an arity that matches the four parameters of invoke.
     */
    constructor(items: List<*>, viewModel: ContractViewModel, kind: Int) : super(4) {
        this.kind = kind
        this.items = items
        this.viewModel = viewModel
    }

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                // Пропускаем перерисовку, если ни scope, ни index не изменились.
                var dirty = changed
                // Bits 6 of changed hold the state of scope. When the caller leaves them at 0, the
                // composer is asked, and 4 marks a change while 2 marks none. Index uses bits 0x30
                // in the same way, with 32 and 16.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // Skipping needs 146 after masking with 0x93, so bits from the caller are needed
                // as well. For example, changed = 0 with scope and index unchanged gives dirty 18,
                // which masks to 18, so the row is drawn.
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Every index the list asks for must hold a RentalContract; the cast throws
                    // otherwise.
                    val item = items[index] as RentalContract
                    composer.startReplaceableGroup(-1701513230)
                    val title = item.title
                    // A blank title, whether empty or only spaces, leaves just the caption; any
                    // other title is added after a middle dot.
                    val title_ =
                        if (title.isBlank()) "Фотографии осмотра" else "Фотографии осмотра · $title"
                    composer.startReplaceableGroup(637853184)
                    val changedAny =
                        composer.changedInstance(viewModel) or composer.changedInstance(item)
                    var rememberedValue = composer.rememberedValue()
                    // Composer.Empty means nothing has been stored yet, so the first composition
                    // always creates the action.
                    if (changedAny || rememberedValue === Composer.Empty) {
                        rememberedValue = NoticeAction(viewModel, 1, item)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onOpenPhotos = rememberedValue as () -> Unit
                    composer.endReplaceableGroup()
                    photoPreviewCard(
                        title_,
                        false,
                        onOpenPhotos,
                        AppScreens.defaultLoader(),
                        "Открыть фотографии осмотра",
                        composer,
                        24624,
                        0
                    )
                    // Closes the outer group opened before the title; the start and end calls must
                    // stay paired in this order.
                    composer.endReplaceableGroup()
                }
            }

            else -> {
                // Пропускаем перерисовку, если ни scope, ни index не изменились.
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // In this branch every element must be a HandoverInspection, or the cast
                    // throws.
                    val item = items[index] as HandoverInspection
                    composer.startReplaceableGroup(-1380438856)
                    val modifier = Modifier
                    composer.startReplaceableGroup(786753370)
                    val changedAny =
                        composer.changedInstance(viewModel) or composer.changedInstance(item)
                    var rememberedValue = composer.rememberedValue()
                    if (changedAny || rememberedValue === Composer.Empty) {
                        rememberedValue = NoticeAction(viewModel, 2, item)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onOpen = rememberedValue as () -> Unit
                    composer.endReplaceableGroup()
                    // The tap handler is attached through clickable on the modifier, and the card
                    // body comes from NoticeItems(13, item) wrapped by rememberContent.
                    cardFooter(
                        modifier.clickable(onClick = onOpen),
                        0f,
                        0f,
                        0f,
                        false,
                        rememberContent(-2008000576, NoticeItems(13, item), composer),
                        composer,
                        196608,
                        30
                    )
                    composer.endReplaceableGroup()
                }
            }
        }
    }
}
