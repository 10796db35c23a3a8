/*
 * Routes one-argument callbacks to a bound receiver, with index choosing the action. Two branches
 * decide focus entry into and exit from an Android view hosted in Compose. The others edit
 * view-model state, start tasks or forward to a receiver method. Each state-editing branch reads
 * state.value, builds a changed copy and retries compareAndSet until it succeeds, so a concurrent
 * writer's update is not overwritten. Branches that submit text first check a required field of
 * the current state and do nothing when it is null. Receiver and argument are cast to the types
 * the branch expects, so a mismatched index and receiver ends in a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.focus

import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.requestInteropFocus
import androidx.compose.ui.focus.toAndroidFocusDirection
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.FocusGroupPropertiesNode
import androidx.compose.ui.viewinterop.containsDescendant
import androidx.compose.ui.viewinterop.getCurrentlyFocusedRect
import androidx.compose.ui.viewinterop.getView
import androidx.lifecycle.viewModelScope
import catalog.CatalogState
import catalog.CatalogViewModel
import catalog.ReloadTask
import changes.ReviewState
import changes.ReviewViewModel
import changes.SetChangedBy
import changes.SetChangedByState
import changes.SubmitChangeTask
import changes.SubmitReviewTask
import dashboard.DashboardDefaults
import dashboard.DashboardState
import dashboard.DashboardViewModel
import dashboard.DrawerIconState
import dashboard.LoadNewMessages
import dashboard.MessageItem
import dashboard.MessageStatus
import dashboard.MessagesState
import dashboard.Screen
import dashboard.SubmitReplyTask
import detail.DetailState
import detail.DetailViewModel
import detail.PostTask
import detail.ProfileState
import detail.ProfileViewModel
import detail.SendMessageTask
import entry.EntryState
import entry.EntryViewModel
import java.time.temporal.ChronoUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.launch
import model.Car
import model.FieldValue
import model.Item
import model.ListFilter
import model.Tab
import model.ValueGroup
import preferences.PreferencesViewModel
import record.RecordState
import record.RecordViewModel
import record.SubmitNoteTask

/**
 * Bound handler whose behaviour is chosen by [index]; each branch forwards the
 * argument to the bound receiver.
 */
class ActionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val index: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Casts arg and receiver for the branch named by index and returns that branch's result. The
     * focus branches return a FocusRequester, branch 21 returns the coroutine result or suspension
     * marker, and every other branch returns Unit.
     */
    override fun invoke(arg: Any?): Any? {
        when (index) {
            // Entry into the hosted view. requestInteropFocus gets the converted direction and the
            // rectangle of the current Compose focus. Success returns Default, and failure returns
            // Cancel, which in Compose focus properties stops the move.
            0 -> {
                val direction = arg as FocusDirection
                val node = receiver as FocusGroupPropertiesNode
                val view = node.getView()
                val result: FocusRequester
                // A view that is focused or holds focus inside returns Default without consulting
                // requestInteropFocus.
                if (!view.isFocused && !view.hasFocus()) {
                    // The same owner is used twice: cast to AndroidComposeView for its focusOwner,
                    // and cast to View as the host passed to the rectangle lookup.
                    val focusOwner = (node.requireOwner() as AndroidComposeView).focusOwner
                    val hostView = node.requireOwner() as View
                    val rect = getCurrentlyFocusedRect(focusOwner, hostView, view)
                    result = if (view.requestInteropFocus(direction.toAndroidFocusDirection(), rect)) {
                        FocusRequester.Default
                    } else {
                        FocusRequester.Cancel
                    }
                } else {
                    result = FocusRequester.Default
                }
                return result
            }

            // Exit from the hosted view. Android's FocusFinder searches the host for the next
            // focusable view in the requested direction, and the outcome decides whether Android
            // or Compose performs the move.
            1 -> {
                val direction = arg as FocusDirection
                val node = receiver as FocusGroupPropertiesNode
                val view = node.getView()
                val result: FocusRequester
                // Without focus in the view there is nothing to move, so this returns Default at once.
                if (!view.hasFocus()) {
                    result = FocusRequester.Default
                } else {
                    val focusOwner = (node.requireOwner() as AndroidComposeView).focusOwner
                    val hostView = node.requireOwner() as View
                    // A view that is not a ViewGroup has no children to move between, so focus
                    // goes straight back to the host and Compose continues with Default. A host
                    // that refuses focus raises IllegalStateException.
                    if (view !is ViewGroup) {
                        if (!hostView.requestFocus()) {
                            throw IllegalStateException("host view did not take focus")
                        }
                        result = FocusRequester.Default
                    } else {
                        val rect = getCurrentlyFocusedRect(focusOwner, hostView, view)
                        // 130 is the Android "down" focus direction, used when none maps
                        val androidDirection = direction.toAndroidFocusDirection() ?: 130
                        val focusFinder = FocusFinder.getInstance()
                        val focused = node.focusedChild
                        // The search starts from node.focusedChild when it is set, otherwise from the
                        // rectangle computed above.
                        val next = if (focused != null) {
                            focusFinder.findNextFocus(hostView as ViewGroup, focused, androidDirection)
                        } else {
                            focusFinder.findNextFocusFromRect(hostView as ViewGroup, rect, androidDirection)
                        }
                        // Focus moves only to a candidate that containsDescendant accepts for this view. Any
                        // other result, including none, sends focus back to the host.
                        if (next != null && view.containsDescendant(next)) {
                            // The found child takes focus through the Android view system, so
                            // returning Cancel keeps Compose from moving focus a second time.
                            next.requestFocus(androidDirection, rect)
                            result = FocusRequester.Cancel
                        } else {
                            // Focus is handed back to the host before Default is returned, so
                            // Compose continues the move from its own tree. The exception stops
                            // the move if the host refuses focus.
                            if (!hostView.requestFocus()) {
                                throw IllegalStateException("host view did not take focus")
                            }
                            result = FocusRequester.Default
                        }
                    }
                }
                return result
            }

            // Forwards the Throwable, or null, to the bound JobNode's invoke, and always returns
            // Unit.
            2 -> {
                (this.receiver as JobNode).invoke(arg as Throwable?)
                return Unit
            }

            3 -> {
                val filter = arg as ListFilter
                val viewModel = this.receiver as CatalogViewModel
                val state = viewModel.state
                // An equal filter changes nothing and starts no reload. A new filter is stored
                // first, and ReloadTask is launched in viewModelScope only after the store
                // succeeds.
                if ((state.value as CatalogState).filter != filter) {
                    // Each pass rereads state.value and builds the copy from it, repeating until
                    // state.compareAndSet accepts that pair. The other loops in this class follow the same
                    // pattern.
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(value, (value as CatalogState).copy(filter = filter))) {
                            break
                        }
                    }
                    viewModel.viewModelScope.launch(
                        block = ReloadTask(viewModel, null)
                    )
                }
                return Unit
            }

            4 -> {
                val text = arg as String
                val viewModel = this.receiver as EntryViewModel
                while (true) {
                    val state = viewModel.state
                    val value = state.value
                    // The note keeps at most the first 500 characters: a 620-character paste
                    // stores 500, while a 12-character note is kept whole.
                    if (state.compareAndSet(value, (value as EntryState).copy(note = text.take(500)))) {
                        return Unit
                    }
                }
            }

            // Replaces the month with the same retry loop as branch 4.
            5 -> {
                val month = arg as java.time.YearMonth
                val viewModel = this.receiver as EntryViewModel
                while (true) {
                    val state = viewModel.state
                    val value = state.value
                    if (state.compareAndSet(value, (value as EntryState).copy(month = month))) {
                        return Unit
                    }
                }
            }

            6 -> {
                val group = arg as ValueGroup
                val viewModel = this.receiver as EntryViewModel
                val empty = emptyList<Int>()
                val values = group.values
                // A group whose values are null falls back to an empty list; if that is empty, the state
                // stays untouched.
                if (!((values ?: empty) as Collection<*>).isEmpty()) {
                    while (true) {
                        val state = viewModel.state
                        val value = state.value
                        val current = value as EntryState
                        // Picking a group also selects its first value and clears variant. For
                        // example, values [4, 9] give groupId = group.id and selectedValue = 4.
                        val firstValue = (values ?: empty).firstOrNull() as Int?
                        if (state.compareAndSet(value, current.copy(groupId = group.id, selectedValue = firstValue, variant = null))) {
                            return Unit
                        }
                    }
                }
                return Unit
            }

            7 -> {
                // Any Number is narrowed by toInt, so 3.9 would be stored as 3. A non-Number arg
                // throws ClassCastException.
                val selected = (arg as Number).toInt()
                val state = (this.receiver as EntryViewModel).state
                while (true) {
                    val value = state.value
                    if (state.compareAndSet(value, (value as EntryState).copy(selectedValue = selected))) {
                        return Unit
                    }
                }
            }

            8 -> {
                val text = arg as String
                val viewModel = this.receiver as RecordViewModel
                // The record is read once from the current state. With no record the note is
                // dropped; otherwise SubmitNoteTask runs through runTask with the text and that
                // record.
                val currentRecord = (viewModel.state.value as RecordState).record
                if (currentRecord != null) {
                    viewModel.runTask(SubmitNoteTask(viewModel, text, currentRecord, null))
                }
                return Unit
            }

            9 -> {
                val checked = arg as Boolean
                val viewModel = this.receiver as RecordViewModel
                val state = viewModel.state
                while (true) {
                    val value = state.value
                    var updated = value as RecordState
                    // A non-editable record is written back unchanged. The loop still exits
                    // through state.compareAndSet.
                    if (updated.editable) {
                        // Checking stamps the clock's time cut to whole seconds, so 10:15:42.873
                        // becomes 10:15:42. Unchecking stores null, which clears startedAt.
                        val instant = if (checked) viewModel.clock().truncatedTo(ChronoUnit.SECONDS) else null
                        updated = updated.copy(startedAt = instant)
                    }
                    if (state.compareAndSet(value, updated)) return Unit
                }
            }

            // Same as branch 9 but for endedAt, so start and end are toggled independently of each
            // other.
            10 -> {
                val checked = arg as Boolean
                val viewModel = this.receiver as RecordViewModel
                val state = viewModel.state
                while (true) {
                    val value = state.value
                    var updated = value as RecordState
                    if (updated.editable) {
                        val instant = if (checked) viewModel.clock().truncatedTo(ChronoUnit.SECONDS) else null
                        updated = updated.copy(endedAt = instant)
                    }
                    if (state.compareAndSet(value, updated)) return Unit
                }
            }

            // Submits a change for the item held in SetChangedByState. With no item the text is
            // ignored.
            11 -> {
                val text = arg as String
                val setChangedBy = this.receiver as SetChangedBy
                val item = (setChangedBy.state.value as SetChangedByState).item
                if (item != null) {
                    setChangedBy.runTask(SubmitChangeTask(setChangedBy, text, item, null))
                }
                return Unit
            }

            // flagged follows the checkbox only while the state is editable. Otherwise the same
            // state is written back, as in branch 9.
            12 -> {
                val checked = arg as Boolean
                val state = (this.receiver as SetChangedBy).state
                while (true) {
                    val value = state.value
                    var updated = value as SetChangedByState
                    if (updated.editable) {
                        updated = updated.copy(flagged = checked)
                    }
                    if (state.compareAndSet(value, updated)) return Unit
                }
            }

            13 -> {
                val text = arg as String
                val viewModel = this.receiver as ReviewViewModel
                val item = (viewModel.state.value as ReviewState).item
                if (item != null) {
                    // Unlike the calls in branches 8, 11 and 23, runTask here also takes a second
                    // argument, false.
                    viewModel.runTask(SubmitReviewTask(viewModel, text, item, null), false)
                }
                return Unit
            }

            // approved follows the checkbox only for an editable review.
            14 -> {
                val checked = arg as Boolean
                val state = (this.receiver as ReviewViewModel).state
                while (true) {
                    val value = state.value
                    var updated = value as ReviewState
                    if (updated.editable) {
                        updated = updated.copy(approved = checked)
                    }
                    if (state.compareAndSet(value, updated)) return Unit
                }
            }

            // Branches 15 and 16 both pass the checkbox value to PreferencesViewModel.setEnabled.
            15 -> {
                val checked = arg as Boolean
                (this.receiver as PreferencesViewModel).setEnabled(checked)
                return Unit
            }

            16 -> {
                val checked = arg as Boolean
                (this.receiver as PreferencesViewModel).setEnabled(checked)
                return Unit
            }

            17 -> {
                val checked = arg as Boolean
                val state = (this.receiver as DashboardViewModel).state
                while (true) {
                    val value = state.value
                    val current = value as DashboardState
                    // Only showDetails inside the nested options copy changes. Other options
                    // fields carry over from the state read in this pass.
                    if (state.compareAndSet(value, current.copy(options = current.options.copy(showDetails = checked)))) {
                        return Unit
                    }
                }
            }

            18 -> {
                val id = arg as String?
                val state = (this.receiver as DashboardViewModel).state
                while (true) {
                    val value = state.value
                    val current = value as DashboardState
                    val defaults = DashboardDefaults.defaultItems
                    // Toggles the expanded entry. With expandedId "a", id "a" collapses to null
                    // and id "b" expands "b". A null id always stores null.
                    if (state.compareAndSet(value, current.copy(expandedId = if (id == current.expandedId) null else id))) {
                        return Unit
                    }
                }
            }

            19 -> {
                // Stores the given drawer icon state as is.
                val drawerIconState = arg as DrawerIconState
                val viewModel = this.receiver as DashboardViewModel
                while (true) {
                    val state = viewModel.state
                    val value = state.value
                    if (state.compareAndSet(value, (value as DashboardState).copy(drawerIconState = drawerIconState))) {
                        return Unit
                    }
                }
            }

            20 -> {
                val car = arg as Car
                val viewModel = this.receiver as DashboardViewModel
                while (true) {
                    val state = viewModel.state
                    val value = state.value
                    // Opening a car switches screen to CAR_DETAIL and records the car. The same
                    // copy clears bottomSheet and dialog, so neither remains over the detail
                    // screen.
                    val updated = (value as DashboardState).copy(
                        screen = Screen.CAR_DETAIL,
                        selectedCar = car,
                        bottomSheet = null,
                        dialog = null
                    )
                    if (state.compareAndSet(value, updated)) {
                        return Unit
                    }
                }
            }

            // Starts the suspending refresh on the receiver with arg as its continuation and
            // without dispatcher interception. The result is COROUTINE_SUSPENDED if refresh
            // suspends, otherwise refresh's own return value, and the caller must pass it on.
            21 -> return DashboardViewModel::refresh.startCoroutineUninterceptedOrReturn(
                this.receiver as DashboardViewModel,
                arg as Continuation<Unit>
            )

            22 -> {
                val id = arg as String
                val loadNewMessages = this.receiver as LoadNewMessages
                var match: Any? = null
                // A linear scan keeps the first message whose id matches. An unknown id leaves
                // match null, and nothing happens.
                for (candidate in (loadNewMessages.state.value as MessagesState).messages) {
                    if ((candidate as MessageItem).message.id == id) {
                        match = candidate
                        break
                    }
                }
                val item = match as MessageItem?
                if (item != null && item.status == MessageStatus.UNSEEN) {
                    loadNewMessages.markSeen(item.message)
                }
                return Unit
            }

            23 -> {
                val text = arg as String
                val viewModel = this.receiver as DashboardViewModel
                // A reply needs an open conversation in the current state. The conversation and
                // text then go to SubmitReplyTask through runTask.
                val conversation = (viewModel.state.value as DashboardState).conversation
                if (conversation != null) {
                    viewModel.runTask(SubmitReplyTask(viewModel, conversation, text, null))
                }
                return Unit
            }

            24 -> {
                val field = arg as FieldValue
                val state = (this.receiver as DashboardViewModel).state
                while (true) {
                    val value = state.value
                    val current = value as DashboardState
                    val fieldValues = current.fieldValues
                    val fieldValue = field.value
                    val key = field.key
                    // The key/value pair goes into fieldValues and the key into pendingKeys within
                    // one copy, so a compareAndSet commits both together or neither.
                    val updated = current.copy(
                        fieldValues = fieldValues + Pair(key, fieldValue),
                        pendingKeys = current.pendingKeys + key
                    )
                    if (state.compareAndSet(value, updated)) {
                        return Unit
                    }
                }
            }

            25 -> {
                val text = arg as String
                val viewModel = this.receiver as ProfileViewModel
                // The state is read once, so profile and sending come from the same snapshot.
                val value = viewModel.state.value as ProfileState
                val profile = value.profile
                if (profile != null) {
                    var handle = profile.handle
                    if (handle != null) {
                        // A blank handle counts as absent, and nothing is sent.
                        if (handle.isBlank()) {
                            handle = null
                        }
                        // A message goes out only while no send is in progress and the text also
                        // is not blank. It is launched through launch, not runTask.
                        if (handle != null && !value.sending && !text.isBlank()) {
                            viewModel.viewModelScope.launch(block = SendMessageTask(viewModel, text, handle, null))
                        }
                    }
                }
                return Unit
            }

            // The text is passed straight to updateText, with no checks in this branch.
            26 -> {
                val text = arg as String
                (this.receiver as DetailViewModel).updateText(text)
                return Unit
            }

            27 -> {
                val tab = arg as Tab
                val viewModel = this.receiver as DetailViewModel
                val state = viewModel.state
                val value = state.value as DetailState
                // A tab that is already shown, or that isAvailable rejects, is ignored, and
                // pendingRequest is left untouched.
                if (tab != value.tab && value.isAvailable(tab)) {
                    // pendingRequest is cleared once before the retry loop, not on each pass.
                    viewModel.pendingRequest = null
                    while (true) {
                        val current = state.value
                        val currentState = current as DetailState
                        // Each pass resets errorMessage, highlight, banner, refreshing and
                        // selectedEntry. It builds a selection from the tab and that pass's
                        // entries and filter, and applySelection combines the two into the stored
                        // state.
                        val updated = viewModel.applySelection(
                            currentState.copy(
                                tab = tab,
                                errorMessage = null,
                                highlight = null,
                                banner = null,
                                refreshing = false,
                                selectedEntry = null
                            ),
                            DetailViewModel.buildSelection(tab, currentState.entries, currentState.filter)
                        )
                        if (state.compareAndSet(current, updated)) {
                            break
                        }
                    }
                }
                return Unit
            }

            // Opening an item is handed entirely to openItem.
            28 -> {
                val item = arg as Item
                (this.receiver as DetailViewModel).openItem(item)
                return Unit
            }

            else -> {
                // Any index not matched above, 29 or otherwise, posts text for the current target
                // by launching PostTask in viewModelScope.
                val text = arg as String
                val viewModel = this.receiver as DetailViewModel
                val state = viewModel.state
                val target = (state.value as DetailState).target
                // Posting needs a target, no submission in progress, and text that is not
                // blank.
                if (target != null && !(state.value as DetailState).submitting && !text.isBlank()) {
                    viewModel.viewModelScope.launch(block = PostTask(viewModel, target, text, null))
                }
                return Unit
            }
        }
    }
}
