package app.banks

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compat.KeyDispatcher
import app.compat.KeyTag
import app.compat.ViewKeyEvents
import app.driver.model.Condition
import app.driver.model.DisplayFormats
import app.driver.model.Divider
import app.driver.model.Heading
import app.driver.model.ListItem
import app.driver.model.MarkdownParser
import app.driver.model.Otherwise
import app.driver.model.Paragraph
import app.driver.model.Quote
import app.driver.model.SbpBank
import app.driver.model.StyledText
import app.driver.model.Table
import app.payout.ui.BankRow
import app.payout.PayoutUiState
import app.payout.PayoutViewModel
import app.screens2.OnboardingScreens
import app.shift.OnlineCardModel
import app.shift.TextPart
import app.shift.UiWidgets
import app.ui.cards.CardTones
import app.ui.cards.ColorTokens
import app.ui.cards.SpacingDimens
import app.ui.cards.TextStyles
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Locale

object BookingVerificationScreen {

    // Whether ActionBar.onMenuKeyEvent has been looked up.
    @JvmField
    var menuKeyEventLookedUp = false

    @JvmField
    var cachedMethod: Method? = null

    // Whether Dialog.mOnKeyListener has been looked up.
    @JvmField
    var initialized = false

    @JvmField
    var cachedField: Field? = null

    /**
     * Before API 28: routes a key event to the view that captured its key code earlier.
     * Returns true when such a captured view exists for an event not seen before.
     */
    @JvmStatic
    fun dispatchKeyEventCompat(view: View, event: KeyEvent): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return false

        var tag = view.getTag(2131296664) as KeyTag?
        if (tag == null) {
            tag = KeyTag()
            tag.listenerViews = null
            tag.capturedKeys = null
            tag.lastEvent = null
            view.setTag(2131296664, tag)
        }

        val lastEvent = tag.lastEvent
        // The same event object can reach this method more than once during nested dispatch.
        // Comparing by identity with the last event seen makes the repeat return false. The weak
        // reference keeps the tag from holding the event.
        if (lastEvent != null && lastEvent.get() === event) return false
        tag.lastEvent = WeakReference(event)

        if (tag.capturedKeys == null) {
            tag.capturedKeys = SparseArray()
        }
        val capturedKeys: SparseArray<WeakReference<View>> = tag.capturedKeys!!

        var reference: WeakReference<View>? = null
        // On ACTION_UP the captured entry is removed, so a key's capture ends when the key is
        // released. Down and repeat events only read the entry and leave it in place.
        if (event.action == KeyEvent.ACTION_UP) {
            val index = capturedKeys.indexOfKey(event.keyCode)
            if (index >= 0) {
                reference = capturedKeys.valueAt(index)
                capturedKeys.removeAt(index)
            }
        }
        if (reference == null) {
            reference = capturedKeys.get(event.keyCode)
        }
        if (reference == null) return false

        val target = reference.get()
        // A captured view that has been collected or detached still makes this method return true
        // below.
        if (target != null && target.isAttachedToWindow) {
            val listeners = target.getTag(2131296665) as ArrayList<*>?
            if (listeners != null) {
                val last = listeners.size - 1
                if (last >= 0) {
                    // No listener type is kept in this build, so a registered entry fails the cast.
                    listeners[last]!!.javaClass
                    throw ClassCastException()
                }
            }
        }
        return true
    }

    /**
     * Dispatches a key event through an activity, a dialog or a plain view, falling back to the dispatcher.
     */
    @JvmStatic
    fun dispatchKeyEventToWindow(dispatcher: KeyDispatcher?, view: View?, callback: Window.Callback, event: KeyEvent): Boolean {
        if (dispatcher == null) return false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return dispatcher.superDispatchKeyEvent(event)
        }

        return if (callback is Activity) {
            val activity = callback as Activity
            activity.onUserInteraction()
            val window = activity.window
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val actionBar = activity.actionBar
                if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The lookup runs only once, and the flag is set even when the method does not
                    // exist.
                    if (!menuKeyEventLookedUp) {
                        try {
                            cachedMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (e: NoSuchMethodException) {
                            // No-op
                        }
                        menuKeyEventLookedUp = true
                    }
                    if (cachedMethod != null) {
                        try {
                            val res = cachedMethod!!.invoke(actionBar, event)
                            // Only a non-null true result consumes the event. False, null or a
                            // reflection failure falls through to normal window dispatch.
                            if (res != null && res as Boolean) return true
                        } catch (e: IllegalAccessException) {
                            // No-op
                        } catch (e: java.lang.reflect.InvocationTargetException) {
                            // No-op
                        }
                    }
                }
            }
            if (window.superDispatchKeyEvent(event)) return true
            
            val decorView = window.decorView
            // KeyEvent.dispatch hands the event to the activity's own key callbacks, using the
            // decor view's dispatcher state to track long presses. It runs only after the action
            // bar, the window and the decor view have all declined the event.
            if (ViewKeyEvents.dispatchKeyEvent(decorView, event)) true else event.dispatch(activity, decorView?.keyDispatcherState, activity)
        } else if (callback is Dialog) {
            val dialog = callback as Dialog
            // The lookup runs only once. The flag is set even when the field is missing, so a
            // failed lookup is not retried on every key.
            if (!initialized) {
                try {
                    // mOnKeyListener is private in Dialog, so it is read by reflection. This gives
                    // the dialog's key listener the first chance at the event, ahead of the
                    // window.
                    cachedField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                    cachedField!!.isAccessible = true
                } catch (e: NoSuchFieldException) {
                    // No-op
                }
                initialized = true
            }

            var onKeyListener: DialogInterface.OnKeyListener? = null
            if (cachedField != null) {
                try {
                    onKeyListener = cachedField!!.get(dialog) as DialogInterface.OnKeyListener?
                } catch (e: IllegalAccessException) {
                    // No-op
                }
            }
            
            if (onKeyListener != null && onKeyListener.onKey(dialog, event.keyCode, event)) return true
            // Throws if the dialog has no window.
            val window = dialog.window!!
            if (window.superDispatchKeyEvent(event)) return true
            val decorView = window.decorView
            if (ViewKeyEvents.dispatchKeyEvent(decorView, event)) true else event.dispatch(dialog, decorView?.keyDispatcherState, dialog)
        } else {
            // For any other callback, the given view gets the first try and the dispatcher handles
            // whatever it declines.
            if (view != null && ViewKeyEvents.dispatchKeyEvent(view, event)) return true
            dispatcher.superDispatchKeyEvent(event)
        }
    }

    /**
     * Splits a message into blocks. Markdown text is parsed line by line; any other format
     * becomes a single paragraph.
     */
    @JvmStatic
    fun parseMessageBlocks(text: String, format: String, legacy: Boolean): List<Any?> {
        // Any format other than exactly "markdown" stays one paragraph. In legacy mode inline
        // styling is still parsed; otherwise the text is kept as one plain run.
        if (format != "markdown") {
            if (legacy) {
                return listOf(Paragraph(MarkdownParser.parseInline(text, false)))
            } else {
                return listOf(Paragraph(listOf(StyledText(text, false))))
            }
        }

        // Lines are trimmed, so indentation is lost and whitespace-only lines count as blank.
        val lines = text.replace("\r\n", "\n").split("\n").map { it.trim() }
        val blocks = mutableListOf<Any?>()
        // Set after a blank line or any line that yields no block, such as a closing marker or a
        // bare ">". The next block's flag is true only if an earlier block exists, so leading
        // blank lines never mark the first block.
        var blankPending = false
        var index = 0

        while (index < lines.size) {
            val line = lines[index]
            var consumed = index + 1
            val block: Any? = if (line.isEmpty()) {
                null
            } else if (line.startsWith("|")) {
                val start = index
                // Consecutive lines starting with "|" form one table, and a blank line ends it.
                while (consumed < lines.size && lines[consumed].startsWith("|")) {
                    consumed++
                }
                val tableLines = lines.subList(start, consumed)
                val canClaim = blankPending && blocks.isNotEmpty()
                // A matching second line is dropped from the rows and marks the table as having a
                // separator. For example, "|a|b|", "|-|-|", "|1|2|" gives two rows.
                val withSeparator = tableLines.size > 1 && MarkdownParser.tableSeparatorRegex.matches(tableLines[1])
                val rowsSource = if (withSeparator) {
                    tableLines.filterIndexed { index, _ -> index != 1 }
                } else {
                    tableLines
                }
                val rows = rowsSource.map { row ->
                    val content = row.removePrefix("|")
                    var current = StringBuilder()
                    val cells = ArrayList<String>()
                    var i = 0

                    while (i < content.length) {
                        val ch = content[i]
                        // An escaped pipe stays inside the cell.
                        if (ch == '\\' && i + 1 < content.length && content[i + 1] == '|') {
                            current.append('|')
                            i += 2
                            continue
                        }

                        if (ch == '|') {
                            cells.add(current.toString())
                            current.setLength(0)
                            i++
                            continue
                        }

                        current.append(ch)
                        i++
                    }

                    if (!current.isBlank()) {
                        cells.add(current.toString())
                    }

                    cells.map { cell -> MarkdownParser.inlineSpans(cell.trim()) }
                }
                // Shorter rows are padded with empty cells up to the widest row. Rows of 2 and 3
                // cells both become 3 wide.
                val columns = rows.maxOfOrNull { it.size } ?: 0
                Table(
                    rows.map { row -> row + List(columns - row.size) { emptyList<Any?>() } },
                    withSeparator,
                    canClaim
                )
            } else {
                val attach = blankPending && blocks.isNotEmpty()

                // The first matching branch wins, so conditions and headings take precedence over
                // dividers, quotes and list items.
                when {
                    // Yields no block, so it acts like a blank line for the next block's flag.
                    line == "{{/если}}" -> null

                    line == "{{#иначе}}" -> Otherwise(attach)

                    MarkdownParser.conditionRegex.matchEntire(line) != null -> {
                        val match = MarkdownParser.conditionRegex.matchEntire(line)!!
                        // A non-empty first group sets the second argument to true.
                        Condition(
                            match.groupValues[2],
                            match.groupValues[1].isNotEmpty(),
                            attach
                        )
                    }

                    MarkdownParser.headingRegex.matchEntire(line) != null -> {
                        val match = MarkdownParser.headingRegex.matchEntire(line)!!
                        Heading(
                            match.groupValues[1].length,
                            MarkdownParser.inlineSpans(match.groupValues[2].trim()),
                            attach
                        )
                    }

                    MarkdownParser.dividerRegex.matches(line) -> Divider(attach)

                    line.startsWith(">") -> {
                        val quote = line.removePrefix(">").trim()
                        if (quote.isNotEmpty()) Quote(MarkdownParser.inlineSpans(quote), attach) else null
                    }

                    MarkdownParser.listItemRegex.matchEntire(line) != null -> {
                        val match = MarkdownParser.listItemRegex.matchEntire(line)!!
                        ListItem(
                            match.groupValues[1],
                            MarkdownParser.inlineSpans(match.groupValues[2].trim()),
                            attach
                        )
                    }

                    else -> Paragraph(MarkdownParser.inlineSpans(line), attach)
                }
            }

            if (block == null) {
                blankPending = true
                index = consumed
                continue
            }

            blocks.add(block)
            blankPending = false
            index = consumed
        }

        return blocks
    }

    /**
     * Logs an error under the "TRuntime." tag prefix when error logging is enabled for it.
     */
    @JvmStatic
    fun logError(tag: String, message: String, e: Exception) {
        // On older Android releases, isLoggable rejects tags longer than 23 characters. The
        // 9-character prefix leaves 14 for the tag.
        val safeTag = "TRuntime.$tag"
        if (android.util.Log.isLoggable(safeTag, android.util.Log.ERROR)) {
            android.util.Log.e(safeTag, message, e)
        }
    }

    /**
     * Registers a back callback with the current dispatcher for the lifetime of the lifecycle owner.
     */
    @Composable
    @JvmStatic
    fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
        // The callback object is created once, so it reads onBack through this state to always
        // call the latest lambda without being registered again.
        val onBackPressed by rememberUpdatedState(onBack)
        val backCallback = remember {
            object : OnBackPressedCallback(enabled) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        }
        // Applies the current enabled value after every successful composition.
        SideEffect {
            backCallback.isEnabled = enabled
        }
        // Throws when the composition provides no back dispatcher owner.
        val backDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
            ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
        val backDispatcher = backDispatcherOwner.onBackPressedDispatcher
        val lifecycleOwner = LocalLifecycleOwner.current

        // If the lifecycle owner or dispatcher changes, the callback is removed and registered
        // again. Registered with a lifecycle owner, it is active only while that owner is started.
        DisposableEffect(lifecycleOwner, backDispatcher) {
            backDispatcher.addCallback(lifecycleOwner, backCallback)
            onDispose {
                backCallback.remove()
            }
        }
    }

    /**
     * Formats bytes as lowercase hex, two characters per byte.
     */
    @JvmStatic
    fun toHexString(bs: ByteArray): String {
        val hexChars = "0123456789abcdef"
        val result = StringBuilder(bs.size * 2)
        for (b in bs) {
            // Bytes are signed, so masking maps them into 0..255. For example, -1 becomes 255,
            // which is written as "ff". An empty array gives "".
            val i = b.toInt() and 0xFF
            result.append(hexChars[i / 16])
            result.append(hexChars[i % 16])
        }
        return result.toString()
    }

    /**
     * Row with the card balance, highlighted when negative, and an optional note.
     */
    @Composable
    @JvmStatic
    fun BalanceCard(model: OnlineCardModel) {
        val tone = CardTones.WarningTone
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // Thin separator above the row.
                    drawLine(Color.LightGray, Offset.Zero, Offset(size.width, 0f))
                }
                .padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val balance = model.balance
            val fDiff = DisplayFormats.formatBalance(balance, false)
            UiWidgets.StyledTextLine(
                listOf(TextPart("Баланс ", false), TextPart(fDiff, true)),
                TextStyles.accent(13, FontWeight.SemiBold),
                tone.content,
                Modifier.weight(1f, true),
                if (balance < 0.0) ColorTokens.negative else ColorTokens.regular,
                FontWeight.ExtraBold
            )
            // The note text is omitted when null.
            model.note?.let { sub ->
                Text(sub, color = tone.content, style = TextStyles.body(13, FontWeight.SemiBold))
            }
        }
    }

    @JvmStatic
    fun areEqual(i2: Int, i4: Int): Boolean {
        return i2 == i4
    }

    /**
     * Lists the SBP banks whose names contain the query ('ё' and 'е' treated alike),
     * or a hint when none match.
     */
    @Composable
    @JvmStatic
    fun BankSearchList(state: PayoutUiState, viewModel: PayoutViewModel) {
        val selectedBank = state.requisite?.bankName
        val list = state.banks.filter { bank ->
            val query = state.query.trim().lowercase(Locale.ROOT).replace('ё', 'е')
            // A blank query keeps every bank.
            query.isEmpty() || bank.name.lowercase(Locale.ROOT).replace('ё', 'е').contains(query)
        }.sortedWith(compareBy<SbpBank> { it.name != selectedBank }.thenBy { it.name })

        // When nothing matches, a hint is shown instead of the list.
        if (list.isEmpty()) {
            OnboardingScreens.EmptyMessage(
                text = "Такого банка нет в СБП",
                modifier = Modifier.padding(SpacingDimens.edge),
                title = "Проверьте название"
            )
            return
        }

        LazyColumn(
            contentPadding = PaddingValues(
                SpacingDimens.edge,
                12.dp,
                SpacingDimens.edge,
                12.dp
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(list) { bank ->
                BankRow(bank, state) { viewModel.select(bank) }
            }
        }
    }
}
