/*
 * More members of the same BookingVerificationScreen object: shift and payout cards, SBP bank
 * pickers, subscription and contract views, the shot capture flow for verification documents, a
 * markdown message list, key event dispatch before API 28, and location update setup. Most
 * composables take a UI state and a view model and call back into it. For example,
 * ShotCaptureScreen collects a VerificationViewModel's state and switches between camera, preview
 * and a status list. Several functions take a Composer and a changed mask and manage groups,
 * skipping and restart scopes by hand. The key dispatch code shares the object's reflection caches
 * and their flags.
 */
package app.banks

import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.opengl.Matrix
import android.os.Build
import android.os.UserManager
import android.os.WorkSource
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.getCheckIcon
import app.actions.DismissAction
import app.agreement.CardConsentLink
import app.booking.ConsentPresenter
import app.booking.ImageUtils
import app.booking.OnboardingRestart
import app.booking.OnboardingState
import app.booking.OnboardingStep
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import app.booking.OpenLinkAction
import app.booking.PollingCoroutine
import app.booking.RentTerms
import app.booking.SessionStep
import app.buttons.AppButtons
import app.camera.ShotCameraScreen
import app.common.IconCache
import app.common.RowIcons
import app.compat.KeyDispatcher
import app.compat.KeyTag
import app.compat.ViewKeyEvents
import app.consent.ComposableCallback
import app.consent.StartupInitializer
import app.contact.ButtonStyle
import app.contact.ContactDialogParts
import app.driver.model.CatalogCar
import app.driver.model.Condition
import app.driver.model.ContentBlock
import app.driver.model.DisplayFormats
import app.driver.model.Divider
import app.driver.model.DocumentType
import app.driver.model.Heading
import app.driver.model.ListItem
import app.driver.model.MarkdownParser
import app.driver.model.Otherwise
import app.driver.model.Paragraph
import app.driver.model.ParkContactInfo
import app.driver.model.PhoneUpdater
import app.driver.model.Quote
import app.driver.model.SbpBank
import app.driver.model.StyledText
import app.driver.model.Table
import app.driver.model.VerificationState
import app.driver.model.ViewUtils
import app.driver.model.WorkingHoursFormatter
import app.icons.RadioIcons
import app.intervals.ParkingScreen
import app.intervals.ParkingUi
import app.payout.PayoutUiState
import app.payout.PayoutViewModel
import app.payout.ui.BankRow
import app.payout.ui.ParkingSectionRenderer
import app.payout.ui.PayoutContentLambda
import app.payout.ui.PayoutUi
import app.payout.ui.ScreenBuilder
import app.payout.ui.ScreenSectionRenderer
import app.payout.ui.ViewModelFactory
import app.preview.ShotPreview
import app.screens.AppScreens
import app.screens.DialogButtonContent
import app.screens.TextRestart
import app.screens.VerifyPhoneRequest
import app.screens2.OnboardingScreens
import app.shift.OnlineCardModel
import app.shift.ShortageModel
import app.shift.StatusItem
import app.shift.TextPart
import app.shift.UiWidgets
import app.symbols.ContactIcons
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CardShapes
import app.ui.cards.CardStyles
import app.ui.cards.CardTones
import app.ui.cards.CardTypography
import app.ui.cards.ColorTokens
import app.ui.cards.CornerDimens
import app.ui.cards.FontWeightToken
import app.ui.cards.SpacingDimens
import app.ui.cards.TextStyles
import app.ui.compose.ItemStateHolder
import app.ui.dispatch.CaseLambda
import app.ui.support.UiHelpers
import app.verification.ApiException
import app.verification.VerificationViewModel
import app.widgets.DepositRestart
import app.widgets.LabelRestart
import camera.CameraAnimator
import camera.CameraMotion
import checks.Preconditions
import com.google.android.gms.location.LocationRequest
import documents.SignDocumentsScreen
import graphics.SolidBrush
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import l7.A_2
import layout.ColumnPolicies
import layout.LayoutPolicies
import location.LocationServices
import location.Priorities
import material.Dialogs
import material.IconDisplay
import material.TextBlock
import motion.AnimationConfig
import onboarding.AuthDetailsScreen
import onboarding.DocumentFeedActions
import onboarding.OnboardingStep
import pathutil.PathStarts
import photos.PropertiesPhotoScreen
import prompts.RunCardConsentPrompt
import ru.dalbetix.driver.geo.GeoUpdatesReceiver
import androidx.compose.runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerUtils
import androidx.compose.runtime.MutableState
import runtime.StateHolder
import runtime.StateMarker
import runtime.internal.ComposableLambdaFactory
import saveable.SaveLambda
import saveable.Savers
import screens.ContactDetailsScreen
import screens.HiDpiTimeFrameScreen
import screens.PropertiesOnboardingScreen
import semantics.SemanticsModifiers
import steps.OnboardingCompleteStep
import steps.customerAddress
import strings.StringJoin
import support.HashUtil
import tasks.TaskCallBuilder
import ui.ColumnHeading
import ui.ComposedModifierKt
import ui.node.ComposeNodeCompanion
import vector.ImageVectorBuilder
import vector.VectorDefaults

/** Members of BookingVerificationScreen (in src/main/java/app/banks) that wait for classes not yet in the build. */
object BookingVerificationScreen {
    /**
     * A net-earnings card. It shows a heading, the net amount with model.bar under it, a progress
     * item only when model.status is non-null, and then the balance row.
     */
    @Composable
    fun renderShiftSummary(model: OnlineCardModel) {
        val tone = CardTones.primaryTone
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(UiWidgets.toneBackground(tone, 28.dp))
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Marked as a heading in semantics, so accessibility services can move to it as a
            // section start.
            Text(
                "Чистыми за смену",
                modifier = Modifier.semantics { heading() },
                color = tone.value,
                style = CardTypography.style(15, FontWeight.SemiBold)
            )

            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    DisplayFormats.formatRubles(model.net, asCompact = false),
                    color = CardColors.amount,
                    style = UiWidgets.amountStyle
                )
                UiWidgets.DetailText(
                    model.bar,
                    CardTypography.style(14, FontWeight.Normal),
                    tone.secondary,
                    highlightColor = CardColors.muted
                )
            }

            model.status?.let {
                renderProgressItem(it)
            }

            BalanceCard(model)
        }
    }

    /**
     * The header slot shows the name of the bank matching selectedSbpBankId, or empty text when
     * none matches.
     */
    @Composable
    fun renderSbpBankPicker(state: PayoutUiState, viewModel: PayoutViewModel, onBack: () -> Unit) {
        ScreenContent(
            title = "Банк для СБП",
            subtitle = "Выбор банка",
            onBack = onBack,
            {
                val selected = state.sbpBanks.firstOrNull { it.id == state.selectedSbpBankId }
                Text(selected?.displayName.orEmpty(), style = MaterialTheme.typography.bodyMedium)
            }
        ) {
            val items = state.sbpBanks
            val selectedId = state.selectedSbpBankId
            ShowCard {
                Column(modifier = Modifier.padding(vertical = 4.dp)) {
                    items.forEachIndexed { index, row ->
                        val isSelected = row.id == selectedId
                        // A tap selects the bank and then calls onBack at once, so choosing a row
                        // also closes the picker.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { viewModel.selectSbpBank(row.id); onBack() }
                                .padding(horizontal = 14.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            BankLogo(row)
                            Spacer(Modifier.width(12.dp))
                            Column(modifier = Modifier.weight(1f)) {
                                Text(row.displayName, style = MaterialTheme.typography.bodyMedium, fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal)
                            }
                            if (isSelected) {
                                Icon(Icons.Default.Check, null, modifier = Modifier.size(16.dp), tint = MaterialTheme.colorScheme.primary)
                            }
                        }
                        // Dividers go only between rows; none is drawn after the last row, and
                        // none at all for a single bank.
                        if (index < items.lastIndex) {
                            HorizontalDivider(modifier = Modifier.padding(horizontal = 14.dp), thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun renderTopUpOptions(
        model: ShortageModel,
        onTopUp: (Any) -> Unit
    ) {
        // Both the tone and the background follow model.isActive.
        val active = model.isActive
        val tone = if (active) CardTones.activeTone else CardTones.secondaryTone
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(if (active) CardColors.activeBackground else CardColors.inactiveBackground)
                .padding(start = 16.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(model.title, color = tone.value, style = CardTypography.style(14, FontWeight.Bold))
                Text(model.subtitle, color = tone.secondary, style = CardTypography.style(12, FontWeight.Normal))
            }
            // The whole model is handed to onTopUp as Any, so the receiver must cast it back to
            // ShortageModel.
            UiWidgets.TopUpButton(onClick = { onTopUp(model) })
        }
    }

    // Booking verification screens: status cards, key-value rows, the capture screen and small helpers.

    // Builds the image loader with default options and empty component lists.
    fun createImageLoader(context: Context): i3.i_2 {
        val builder = U0.b_2()
        // The application context is stored, not the context passed in, so the loader does not
        // keep a shorter-lived context alive.
        builder.a = context.applicationContext
        builder.b = w3.d_2.a
        builder.c = w3.i_2()
        // The two lazy values come from the same builder and differ only in the trailing 0 and 1;
        // neither is built until it is first read.
        val primaryLazy = lazy(i3.d_2(builder, 0))
        val secondaryLazy = lazy(i3.d_2(builder, 1))
        val factoryLazy = lazy(g8.D_2(9))
        val registry = i3.b_2(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
        // The casts read back what was set above. The fields must be assigned before this point,
        // or the casts fail.
        val options = builder.c as w3.i_2
        val appContext = builder.a as Context
        val defaults = builder.b as t3.c_2
        return i3.i_2(appContext, defaults, primaryLazy, secondaryLazy, factoryLazy, registry, options)
    }

    /**
     * Before API 28: routes a key event to the view that captured its key code earlier.
     * Returns true when such a captured view exists for an event not seen before.
     */
    @JvmStatic
    fun dispatchKeyEventCompat(view: View, event: KeyEvent): Boolean {
        // From API 28 this does nothing and returns false, so callers fall back to their own
        // dispatch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return false

        // Per-view state lives in a view tag, created empty on first use and reused for later
        // events on the same view.
        var tag = view.getTag(2131296664) as KeyTag?
        if (tag == null) {
            tag = KeyTag()
            tag.listenerViews = null
            tag.capturedKeys = null
            tag.lastEvent = null
            view.setTag(2131296664, tag)
        }

        val lastEvent = tag.lastEvent
        // The same event object seen twice returns false the second time. A WeakReference keeps
        // the event from being held after dispatch.
        if (lastEvent != null && lastEvent.get() === event) return false
        tag.lastEvent = WeakReference(event)

        if (tag.capturedKeys == null) {
            tag.capturedKeys = SparseArray()
        }
        val capturedKeys: SparseArray<WeakReference<View>> = tag.capturedKeys!!

        var reference: WeakReference<View>? = null
        // On key up the captured view is taken out of the map, so later events with that key code
        // no longer find it. Other actions only look it up.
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
        // No captured view for this key code means the event is not handled here.
        if (reference == null) return false

        val target = reference.get()
        // A captured view that was collected or is detached still counts as handled: the method
        // goes on to return true.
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
        // With no dispatcher nothing is dispatched, and false is returned even for activities and
        // dialogs.
        if (dispatcher == null) return false

        // From API 28 everything goes to the dispatcher's superDispatchKeyEvent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return dispatcher.superDispatchKeyEvent(event)
        }

        // The activity path runs in this order: onUserInteraction, the action bar's menu-key
        // handler via reflection, the window, the decor view's key handling, and finally
        // KeyEvent.dispatch back to the activity as receiver.
        return if (callback is Activity) {
            val activity = callback as Activity
            activity.onUserInteraction()
            val window = activity.window
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val actionBar = activity.actionBar
                if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The method lookup runs once per process. If it fails, cachedMethod stays
                    // null and it is not tried again.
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
                            // Only a true result consumes the event. A false or null result, or a
                            // reflection failure, falls through to window dispatch.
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
            // ViewKeyEvents.dispatchKeyEvent gets the decor view first. Otherwise
            // KeyEvent.dispatch calls the activity's key handlers with the decor view's dispatcher
            // state.
            if (ViewKeyEvents.dispatchKeyEvent(decorView, event)) true else event.dispatch(activity, decorView?.keyDispatcherState, activity)
        } else if (callback is Dialog) {
            val dialog = callback as Dialog
            // The dialog's key listener field is looked up once. If it is absent, dialogs go
            // straight to window dispatch.
            if (!initialized) {
                try {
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
            
            // A listener that returns true consumes the event before the window sees it.
            if (onKeyListener != null && onKeyListener.onKey(dialog, event.keyCode, event)) return true
            // The !! throws for a dialog without a window.
            val window = dialog.window!!
            if (window.superDispatchKeyEvent(event)) return true
            val decorView = window.decorView
            if (ViewKeyEvents.dispatchKeyEvent(decorView, event)) true else event.dispatch(dialog, decorView?.keyDispatcherState, dialog)
        } else {
            // Any other callback gets the given view's key handling first, then the dispatcher.
            if (view != null && ViewKeyEvents.dispatchKeyEvent(view, event)) return true
            dispatcher.superDispatchKeyEvent(event)
        }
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
            // Formatted through formatBalance and shown as one styled line with a plain prefix and
            // a highlighted amount.
            val balance = model.balance
            val fDiff = DisplayFormats.formatBalance(balance, false)
            // Balances below 0.0 use the negative color token; zero and positive balances use the
            // regular one.
            UiWidgets.StyledTextLine(
                listOf(TextPart("Баланс ", false), TextPart(fDiff, true)),
                TextStyles.accent(13, FontWeight.SemiBold),
                tone.content,
                Modifier.weight(1f, true),
                if (balance < 0.0) ColorTokens.negative else ColorTokens.regular,
                FontWeight.ExtraBold
            )
            // The note is drawn only when model.note is non-null, to the right of the balance.
            model.note?.let { sub ->
                Text(sub, color = tone.content, style = TextStyles.body(13, FontWeight.SemiBold))
            }
        }
    }

    /**
     * Lists the SBP banks whose names contain the query ('ё' and 'е' treated alike),
     * or a hint when none match.
     */
    @Composable
    @JvmStatic
    fun BankSearchList(state: PayoutUiState, viewModel: PayoutViewModel) {
        val selectedBank = state.requisite?.bankName
        // The query is normalized once per bank inside the filter. Both sides are lowercased with
        // the root locale and 'ё' is mapped to 'е', so the query "семен" matches a bank named
        // "Семён".
        val list = state.banks.filter { bank ->
            val query = state.query.trim().lowercase(Locale.ROOT).replace('ё', 'е')
            query.isEmpty() || bank.name.lowercase(Locale.ROOT).replace('ё', 'е').contains(query)
        }.sortedWith(compareBy<SbpBank> { it.name != selectedBank }.thenBy { it.name })

        // An empty result shows a hint and returns. With a blank query this happens only when
        // state.banks is empty.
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

    // Snapping fling behaviour for the given scroll state.
    @Composable
    fun rememberSwipeState(state: h0.e): b0.g_2 {
        val snapDistance = h0.B_2()
        val decayAnimationSpec = rememberSplineBasedDecay<Float>()
        // The snap spring uses stiffness 400, and the animation stops once it is within 1 of its
        // target.
        val snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 1f)
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        // remember compares these keys with equals and rebuilds the fling behavior whenever any of
        // them differs from the previous composition.
        return remember(state, decayAnimationSpec, snapAnimationSpec, snapDistance, density, layoutDirection) {
            val snapLayoutInfoProvider = U0.b_2(state, h0.o_2(state, layoutDirection, 0.5f), snapDistance)
            b0.g_2(snapLayoutInfoProvider, decayAnimationSpec, snapAnimationSpec)
        }
    }

    /**
     * Accepts exactly these five Java protocol names, case-sensitive. Anything else, for example
     * "TLSv1.0", throws IllegalArgumentException.
     */
    fun parseTlsVersion(javaName: String): A_2 = when (javaName) {
        "TLSv1.3" -> A_2.TLS_1_3
        "TLSv1.2" -> A_2.TLS_1_2
        "TLSv1.1" -> A_2.TLS_1_1
        "TLSv1" -> A_2.TLS_1_0
        "SSLv3" -> A_2.SSL_3_0
        else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
    }

    /**
     * The booked-car card. A ticking clock drives expiry, the notification permission is read
     * again on resume, and a confirm dialog guards card removal while an act is being signed.
     */
    @Composable
    fun SubscriptionSection(
        state: OnboardingUiState,
        viewModel: OnboardingViewModel,
        onClose: () -> Unit,
    ) {
        val activePass = state.activePass
        val paidUntil = activePass?.paidUntil
        var now by remember { mutableStateOf(Instant.now()) }
        // Updates now every second for as long as the section stays in composition, so the whole
        // section recomposes each tick.
        LaunchedEffect(Unit) {
            while (true) { now = Instant.now(); delay(1_000) }
        }
        // Without paidUntil the limit is Long.MAX_VALUE, so expired stays false.
        val expired = now.epochSecond >= (paidUntil?.epochSecond ?: Long.MAX_VALUE)
        // Keyed on expired, so besides the first composition it runs again only when the pass
        // crosses paidUntil. The refresh fires only when now has reached paidUntil.
        LaunchedEffect(paidUntil, expired) {
            if (paidUntil != null && now.epochSecond >= paidUntil.epochSecond) viewModel.refresh(SessionStep.Onboarding)
        }
        // Each new document id, including the first value and null, refreshes the document.
        LaunchedEffect(activePass?.documentId) {
            viewModel.refreshDocument()
        }
        // hasCard only controls whether the removal dialog shows. The remove button sets it, and
        // either dialog action clears it.
        var hasCard by remember { mutableStateOf(false) }
        val context = LocalContext.current
        var notificationsEnabled by remember {
            mutableStateOf(
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            )
        }
        val lifecycleOwner = LocalLifecycleOwner.current
        // Re-read the notification permission whenever the screen comes back to the foreground.
        DisposableEffect(lifecycleOwner) {
            // Without this, permission changes made in system settings would not show until the
            // section is recomposed from scratch.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    notificationsEnabled =
                        NotificationManagerCompat.from(context).areNotificationsEnabled()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
        if (hasCard) {
            ActionBar(
                onBindCard = { viewModel.removeCard(); hasCard = false },
                onUnbindCard = { hasCard = false },
            )
        }
        val contractNumber = activePass?.contractNumber
        // actSigning picks the title, the button action in the header and whether the remove-card
        // button shows.
        val active = activePass?.actSigning == true
        showTitledCard(
            title = if (active) "Подпись акта" else "Машина забронирована",
            subtitle = contractNumber?.let { "Договор №$it" },
            onClose = onClose,
            header = {
                PayoutUi.ContractAction(
                    accepting = active,
                    error = state.message,
                    onClick = { viewModel.regenerateDocument() },
                )
            },
        ) {
            // Without an active pass only a placeholder line shows; return@showTitledCard leaves
            // only this content lambda.
            if (activePass == null) {
                Text("Договор ещё не создан", color = CardColors.Gray)
                return@showTitledCard
            }
            Row(Modifier.fillMaxWidth()) {
                Text("Действует до", style = AppFonts.createTextStyle(15, y1.z_2.h))
                Spacer(Modifier.weight(1f))
                // paidUntil is formatted as dd.MM.yyyy HH:mm in the device's time zone; an unset
                // value shows empty text.
                Text(
                    paidUntil?.let {
                        DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(ZoneId.systemDefault()).format(it)
                    }.orEmpty()
                )
            }
            StatusRow("Уведомления", if (notificationsEnabled) "Разрешены" else "Запрещены")
            if (!notificationsEnabled) {
                Text(
                    "Включите уведомления, чтобы контролировать пополнение счёта.",
                    style = AppFonts.createSecondaryTextStyle(13, y1.z_2.h),
                    color = CardColors.Orange
                )
                // From API 26 the app's notification settings are opened with the package extra.
                // Older versions pass the package and uid extras. FLAG_ACTIVITY_NEW_TASK is added
                // to the intent before starting it.
                OutlinedButton(
                    onClick = {
                        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.packageName) else Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra(
                            "app_package", context.packageName
                        ).putExtra("app_uid", context.applicationInfo.uid)
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }) { Text("Включить в настройках") }
            }
            // The remove-card button is disabled, with a spinner, while a binding is in progress.
            if (activePass.actSigning) {
                Button(
                    onClick = { hasCard = true },
                    enabled = !state.bindingInProgress
                ) {
                    if (state.bindingInProgress) CircularProgressIndicator(
                        Modifier.padding(end = 8.dp).size(18.dp), strokeWidth = 2.dp
                    )
                    Text("Удалить карту")
                }
            }
        }
    }

    /**
     * Written directly against the Composer. The low bits of changed say whether the caller
     * already knows if an argument changed; when they are 0, changedInstance asks the composer. If
     * state and viewModel are both the same (2 and 16, giving 18 under mask 0x13) and the composer
     * is skipping, the body is skipped. A changed argument sets 4 or 32 instead, which breaks the
     * match.
     */
    fun PaymentScreen(state: OnboardingState, viewModel: OnboardingViewModel, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1219628581)
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changedInstance(state)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changedInstance(viewModel)) 32 else 16
        }
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val uiState = state.uiState
            // The ShadowCard content lambda is remembered under a fixed key, so its instance
            // survives recomposition while it is refreshed with the new arguments.
            OnboardingScreens.ShadowCard(null, 0.0f, 0.0f, 0.0f, false, ComposableLambdaFactory.remember(-619611071, ScreenSectionRenderer(uiState, state, viewModel, 20), composer), composer, 196608, 31)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // endRestartGroup returns a scope only when the group read state. The restart block
            // calls this function again with the original changed, not dirty.
            scope.block = OnboardingRestart(state, viewModel, changed, 2)
        }
    }

    /**
     * Builds a VerifyPhoneResponse from save, wrapped in SaveLambda, and restore.
     */
    fun createStateFlow(save: (Any?, Any?) -> Any?, restore: (Any?) -> Any?): VerifyPhoneResponse {
        val saveLambda = SaveLambda(save)
        val autoSaver: VerifyPhoneResponse = Savers.autoSaver
        return VerifyPhoneResponse(3, saveLambda, restore, false)
    }

    fun FrameContent(viewModel: OnboardingViewModel, composer: Composer, changed: Int) {
        composer.startRestartGroup(-202744858)
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changedInstance(viewModel)) 4 else 2
        }
        // One argument: (dirty and 3) == 2 means viewModel was reported or found unchanged, so the
        // body may be skipped.
        if ((dirty and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            OnboardingScreens.ShadowCard(null, 0.0f, 0.0f, 0.0f, false, ComposableLambdaFactory.remember(1090482380, ParkingSectionRenderer(24, viewModel), composer), composer, 196608, 31)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = VerifyPhoneRequest(changed, 10, viewModel)
        }
    }

    /**
     * Returns the remembered CameraAnimator, creating a new one when none is remembered or an
     * argument is invalid. For each argument, bits marking it as different force true, bits
     * marking it as the same or static give false, and anything else asks composer.changed. With
     * changed 0, both target and config are checked by the composer.
     */
    fun getCameraOnAnimator(target: CameraMotion, config: AnimationConfig, composer: Composer, changed: Int): CameraAnimator {
        // Both operands are always evaluated, as with the composer's change tracking.
        val invalid: Boolean =
            (((changed and 0xe) xor 6) > 4 && composer.changed(target) || (changed and 6) == 4) or
                (((changed and 0x70) xor 0x30) > 32 && composer.changed(config) || (changed and 0x30) == 32)
        var animator = composer.rememberedValue()
        // A new animator replaces the remembered one, so any animation state in the old one is
        // dropped when target or config changes.
        if (invalid || animator === ComposerConstants.empty) {
            animator = CameraAnimator(target, config)
            composer.updateRememberedValue(animator)
        }
        return animator as CameraAnimator
    }

    fun NextDayChargeLabel(chargeTime: String, composer: Composer, changed: Int) {
        composer.startRestartGroup(759412128)
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(chargeTime)) 4 else 2
        }
        if ((dirty and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Falls back to the raw chargeTime when formatWorkingHours returns null.
            val formatted: String? = WorkingHoursFormatter.formatWorkingHours(chargeTime)
            KeyValueRow("\u0421\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0437\u0430 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439 \u0434\u0435\u043d\u044c",
                formatted ?: chargeTime, composer, 6)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = TextRestart(changed, 12, chargeTime)
        }
    }

    /**
     * Emits a row node by hand. The node is created while inserting and reused otherwise; measure
     * policy, locals, key hash and modifier are set on it; then the icon and label are emitted,
     * and endGroup(true) closes the node.
     */
    fun RadioButtonItem(label: String, selected: Boolean, composer: Composer, changed: Int) {
        composer.startRestartGroup(704719938)
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(label)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changedBoolean(selected)) 32 else 16
        }
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val base = ColumnHeading.base
            val rowModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
            val verticalAlignment = Alignment.centerVertically
            val measurePolicy = LayoutPolicies.rowMeasurePolicy(Arrangement.spacedBy(10), verticalAlignment, composer, 54)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap()
            val materialized = ComposedModifierKt.materialize(rowModifier, composer)
            val factory = ComposeNodeCompanion.constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposerUtils.setNodeValue(ComposeNodeCompanion.setMeasurePolicy, measurePolicy, composer)
            ComposerUtils.setNodeValue(ComposeNodeCompanion.setLocals, locals, composer)
            val setKeyHash = ComposeNodeCompanion.setCompositeKeyHash
            // The composite key hash is written only on insert or when the remembered value
            // differs from the current hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                HashUtil.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposerUtils.setNodeValue(ComposeNodeCompanion.setModifier, materialized, composer)
            // The selected state uses the checked icon. The unselected state builds an outline
            // circle once and caches it in ViewUtils.radioUncheckedIcon.
            val icon = if (selected) {
                RadioIcons.checked()
            } else {
                // The unchecked icon is built once and cached.
                var cached = ViewUtils.radioUncheckedIcon
                if (cached == null) {
                    val builder = ImageVectorBuilder("Outlined.RadioButtonUnchecked",
                        24.0f, 24.0f, 24.0f, 24.0f,
                        0L, 0, false, 96)
                    val fillType = VectorDefaults.fillType
                    val fill = SolidBrush(Color.black)
                    val path = PathStarts.startAt(12.0f, 2.0f)
                    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    path.close()
                    path.moveTo(12.0f, 20.0f)
                    path.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                    path.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                    path.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                    path.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                    path.close()
                    ImageVectorBuilder.addPath(builder, path.nodes, fill)
                    cached = builder.build()
                    ViewUtils.radioUncheckedIcon = cached
                }
                cached
            }
            // Both the icon tint and the label color follow selected.
            val tint = if (selected) CardColors.accent else CardColors.secondaryText

            IconDisplay.icon(icon, null, androidx.compose.foundation.layout.c_2.l(base, 18), tint, composer, 432, 0)
            val textStyle = AppFonts.style(13, ColorTokens.regular)

            // dirty and 0xe passes the label's change bits on, so the text can skip by itself when
            // the label is the same.
            TextBlock.text(label, null, if (selected) CardColors.primaryText else CardColors.mutedText,
                0L, null, null, null, 0L, null, null, 0L,
                0, false, 0, 0, null, textStyle,
                composer, dirty and 0xe, 0, 65530)
            composer.endGroup(true)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = LabelRestart(label, selected, changed, 2)
        }
    }

    fun MapContent(parkInfo: ParkContactInfo, onCall: () -> Unit, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1196795230)
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(parkInfo)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changedInstance(onCall)) 32 else 16
        }
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val context = composer.consume(LocalContext) as Context
            val containerColor = CardColors.surface
            // onCall is passed to the dialog as its first argument and to both remembered content
            // lambdas. The text content also gets the park info and the context.
            Dialogs.alertDialog(onCall, ContactDialogParts.confirmButton, null,
                ComposableLambdaFactory.remember(-210031976, DialogButtonContent(onCall, 14),
                    composer), null, ContactDialogParts.title, ComposableLambdaFactory.remember(-488709003,
                    PayoutContentLambda(parkInfo, onCall,
                        context), composer), null, containerColor, 0L, 0L, 0L, 0.0f,
                null, composer, ((dirty shr 3) and 0xe) or 0x61b0c30, 0)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restart block keeps parkInfo, onCall and the original changed, so the dialog can
            // recompose by itself.
            scope.block = ConsentPresenter(parkInfo, onCall, changed, 17)
        }
    }

    fun ParkingButton(
        modifier: Modifier,
        style: ButtonStyle,
        text: String,
        composer: Composer,
        changed: Int,
        changed1: Int
    ) {
        composer.startRestartGroup(1152491834)
        // Bit 1 of changed1 marks modifier as defaulted. The default, ColumnHeading.base, is
        // applied only when the body runs.
        val defaultModifier = changed1 and 1
        var dirty: Int
        var actualModifier: Modifier
        if (defaultModifier != 0) {
            dirty = changed or 6
            actualModifier = modifier
        } else if ((changed and 6) == 0) {
            actualModifier = modifier
            dirty = changed or if (composer.changed(modifier)) 4 else 2
        } else {
            actualModifier = modifier
            dirty = changed
        }
        // Bit 2 of changed1 marks style as defaulted; the default is ButtonStyle.SECONDARY.
        val defaultStyle = changed1 and 2
        var actualStyle: ButtonStyle
        if (defaultStyle != 0) {
            dirty = dirty or 0x30
            actualStyle = style
        } else if ((changed and 0x30) == 0) {
            actualStyle = style
            dirty = dirty or if (composer.changed(style)) 32 else 16
        } else {
            actualStyle = style
        }
        // The label is always the fixed one; the text argument is only passed on when the call is skipped.
        val dirtyAll = dirty or 0x180
        val actualText: String
        // Because dirtyAll always has 0x180 set, this test is true when both modifier and style
        // are the same (2 and 16), giving 146 under mask 0x93.
        if ((dirtyAll and 0x93) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            actualText = text
        } else {
            if (defaultModifier != 0) {
                actualModifier = ColumnHeading.base
            }
            if (defaultStyle != 0) {
                actualStyle = ButtonStyle.SECONDARY
            }
            val context = composer.consume(LocalContext) as Context
            val contactState = ComposerUtils.rememberUpdatedState(PhoneUpdater.contactInfo, composer)
            composer.startReplaceGroup(795969021)
            // showDialog is a remembered MutableState<Boolean>. It is created false once and kept
            // across recompositions in its own replace group.
            var showDialogValue = composer.rememberedValue()
            val empty = ComposerConstants.empty
            if (showDialogValue === empty) {
                showDialogValue = ComposerUtils.mutableStateOf(false, StateMarker.structuralPolicy)
                composer.updateRememberedValue(showDialogValue)
            }
            val showDialog = showDialogValue as MutableState
            composer.endGroup(false)
            composer.startReplaceGroup(795970782)
            // The click lambda is rebuilt when contactState or the context changes, and it
            // receives showDialog.
            val clickChanged: Boolean = composer.changed(contactState) or composer.changedInstance(context)
            var clickValue = composer.rememberedValue()
            if (clickChanged || clickValue === empty) {
                clickValue = StartupInitializer(context, contactState, showDialog, 1)
                composer.updateRememberedValue(clickValue)
            }
            val onClick = clickValue as () -> Unit
            composer.endGroup(false)
            composer.startReplaceGroup(795975189)
            // The semantics block is rebuilt when contactState changes and gets the fixed label
            // together with contactState.
            val semanticsChanged: Boolean = ((dirtyAll and 0x380) == 256) or composer.changed(contactState)
            var semanticsValue = composer.rememberedValue()
            if (semanticsChanged || semanticsValue === empty) {
                semanticsValue = CaseLambda("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0430\u0440\u043a\u043e\u043c", 21, contactState)
                composer.updateRememberedValue(semanticsValue)
            }
            val semanticsBlock = semanticsValue as (Any?) -> Unit
            composer.endGroup(false)
            val semanticModifier = SemanticsModifiers.semantics(actualModifier, false, semanticsBlock)
            val ordinal = actualStyle.ordinal
            val phoneState: StateHolder
            // Ordinal 0 draws the primary button, 1 the secondary button, and 2 a clickable
            // centered column with the title and the park phone. Any other ordinal throws through
            // HashUtil.unexpectedBranch.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw HashUtil.unexpectedBranch(795977987, composer, false)
                    }
                    composer.startReplaceGroup(795987777)
                    val clickableModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.f(
                            androidx.compose.foundation.layout.c_2.f(semanticModifier, 48, 0.0f, 2),
                            false, null, Role(0), onClick, 3
                        ),
                        0.0f, 6, 1
                    )
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.center, Alignment.centerHorizontally, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifierKt.materialize(clickableModifier, composer)
                    val factory = ComposeNodeCompanion.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.setNodeValue(ComposeNodeCompanion.setMeasurePolicy, measurePolicy, composer)
                    ComposerUtils.setNodeValue(ComposeNodeCompanion.setLocals, locals, composer)
                    val setKeyHash = ComposeNodeCompanion.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        HashUtil.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerUtils.setNodeValue(ComposeNodeCompanion.setModifier, materialized, composer)

                    val titleStyle = AppFonts.style(14, ColorTokens.emphasized)
                    val titleColor = CardColors.linkText
                    phoneState = contactState
                    TextBlock.text("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0430\u0440\u043a\u043e\u043c", null,
                        titleColor, 0L, null, null, null,
                        0L, null, null, 0L, 0, false,
                        0, 0, null, titleStyle, composer, ((dirtyAll shr 6) and 0xe) or 0x180, 0, 65530)

                    // The phone line reads contactState during composition, so it follows later
                    // PhoneUpdater.contactInfo values.
                    val phone: String = (phoneState.value as ParkContactInfo).displayPhone()
                    val phoneStyle = AppFonts.style(12, ColorTokens.regular)
                    TextBlock.text(phone, null, CardColors.secondaryText,
                        0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null,
                        phoneStyle, composer, 384, 0, 65530)

                    composer.endGroup(true)
                    composer.endGroup(false)
                } else {
                    phoneState = contactState
                    composer.startReplaceGroup(-1094324698)
                    AppButtons.secondaryButton("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0430\u0440\u043a\u043e\u043c",
                        onClick, semanticModifier, ContactIcons.contactIcon(), false, composer, (dirtyAll shr 6) and 0xe, 16)
                    composer.endGroup(false)
                }
            } else {
                phoneState = contactState
                composer.startReplaceGroup(-1094457688)
                AppButtons.primaryButton("\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0430\u0440\u043a\u043e\u043c",
                    onClick, semanticModifier, ContactIcons.contactIcon(), false, false, composer, 0xe and (dirtyAll shr 6), 48)
                composer.endGroup(false)
            }
            // While showDialog is true, MapContent shows the contact dialog. Its dismiss lambda is
            // remembered once and gets showDialog.
            if (showDialog.value as Boolean) {
                val info = phoneState.value as ParkContactInfo
                composer.startReplaceGroup(796005711)
                var dismissValue = composer.rememberedValue()
                if (dismissValue === empty) {
                    dismissValue = DismissAction(showDialog, 29)
                    composer.updateRememberedValue(dismissValue)
                }
                val dismiss = dismissValue as () -> Unit
                composer.endGroup(false)

                MapContent(info, dismiss, composer, 48)
            }
            actualText = "\u0421\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 \u043f\u0430\u0440\u043a\u043e\u043c"
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restart block keeps the resolved modifier, style and text along with both masks.
            scope.block = ComposableCallback(actualModifier, actualStyle, actualText, changed, changed1, 2)
        }
    }

    fun DepositNotice(deposit: Double, remaining: Double?, composer: Composer, changed: Int) {
        composer.startRestartGroup(-2119759912)
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changedDouble(deposit)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(remaining)) 32 else 16
        }
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Without remaining, the suffix is empty. Otherwise a suffix with the formatted
            // remaining sum follows the deposit amount in the sentence.
            val remainingText: String = (if (remaining == null) null else StringJoin.concat(", \u043f\u043e\u043a\u0430 \u043d\u0435 \u043d\u0430\u0431\u0435\u0440\u0451\u0442\u0441\u044f ", DisplayFormats.formatMoney(remaining, false))) ?: ""
            val s1 = "Залог не нужно вносить сразу: к суточному списанию добавляется ${DisplayFormats.formatMoney(deposit, false)}$remainingText. Вернём в течение 14 дней после сдачи машины по акту — за вычетом долга, штрафов и ущерба, если они будут."
            val textStyle = AppFonts.style(12, ColorTokens.regular)
            TextBlock.text(s1, null, CardColors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = DepositRestart(deposit, changed, remaining)
        }
    }

    /**
     * Builds a LocationRequest and sends it through the location client with a broadcast
     * PendingIntent (request code 7101), so updates arrive at the geo receiver and not as
     * callbacks. The priority is 100 for high accuracy and 102 otherwise.
     */
    fun requestLocationUpdates(context: Context, intervalMillis: Long, highAccuracy: Boolean) {
        val priority = if (highAccuracy) 100 else 102

        // A negative interval fails here, before anything is built.
        Preconditions.checkArgument("intervalMillis must be greater than or equal to 0", intervalMillis >= 0L)
        Priorities.validate(priority)
        // Integer halving: an interval of 10000 gives 5000, and an interval of 1 gives 0.
        var minUpdateIntervalMillis = intervalMillis / 2
        Preconditions.checkArgument(
            "minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL",
            minUpdateIntervalMillis == -1L || minUpdateIntervalMillis >= 0L
        )
        // With priority 100 or 102, taking the min with intervalMillis leaves the halved value as
        // it is, for example 5000 for an interval of 10000.
        minUpdateIntervalMillis = if (minUpdateIntervalMillis == -1L) intervalMillis else if (priority != 105) min(minUpdateIntervalMillis, intervalMillis) else minUpdateIntervalMillis
        val locationRequest = LocationRequest(
            priority,
            intervalMillis,
            minUpdateIntervalMillis,
            max(0L, intervalMillis),
            Long.MAX_VALUE,
            Long.MAX_VALUE,
            Int.MAX_VALUE,
            0.0f,
            true,
            intervalMillis,
            0,
            0,
            false,
            WorkSource(null),
            null
        )
        val client = LocationServices.getClient(context)
        // Same context and request code as other getGeoUpdatePendingIntent calls, so repeated
        // requests reuse one PendingIntent.
        val pending = getGeoUpdatePendingIntent(context, 7101)
        val builder = TaskCallBuilder.create()
        builder.body = LocationCallBody(pending, 8, locationRequest)
        builder.methodKey = 2417
        client.execute(1, builder.build())
    }

    // Composables that draw read-status rows, padded card content, formatted message lists,
    // titled screens, captions, item lists and a saveable-state provider.
    @Composable
    fun getReadStatus(modifier: String, isRead: Boolean, onClick: () -> Unit, onSelect: String? = null, formatType: Boolean) {
        // Opened but not read to the end yet.
        val notFinished = formatType && !isRead
        // The text in modifier is the title, and onSelect, when non-null, adds a second line.
        // There are three states: read; opened (formatType true) but not read; untouched.
        // formatType true with isRead false gives the yellow not-finished text.
        val statusText = when {
            isRead -> "Прочитан"
            notFinished -> "Не дочитан — откройте и пролистайте до конца"
            else -> "Нажмите, чтобы прочитать"
        }

        // The whole row is clickable and calls onClick in every state, including when the item is
        // already read.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon tint and the status text color use the same three-way choice, so they
            // always match.
            Icon(
                imageVector = if (isRead) UiHelpers.checkIcon() else ParkingUi.starIcon(),
                contentDescription = null,
                tint = when {
                    isRead -> CardColors.Green
                    notFinished -> CardColors.Yellow
                    else -> CardColors.Gray
                },
                modifier = Modifier.size(18.dp)
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(
                    text = modifier,
                    color = CardColors.Slate,
                    style = AppFonts.createSecondaryTextStyle(
                        fontSizeSp = 14,
                        weight = FontWeightToken.h
                    )
                )
                if (onSelect != null) {
                    Text(
                        text = onSelect,
                        color = CardColors.Gray,
                        style = AppFonts.createSecondaryTextStyle(
                            fontSizeSp = 12,
                            weight = FontWeightToken.f
                        )
                    )
                }
                Text(
                    text = statusText,
                    color = when {
                        isRead -> CardColors.Green
                        notFinished -> CardColors.Yellow
                        else -> CardColors.Gray
                    },
                    style = AppFonts.createSecondaryTextStyle(
                        fontSizeSp = 12,
                        weight = FontWeightToken.f
                    )
                )
            }
            Icon(
                imageVector = RowIcons.trailingIcon(),
                contentDescription = null,
                tint = CardColors.Gray,
                modifier = Modifier.size(18.dp)
            )
        }
    }

    @Composable
    fun getItemList(viewModel: OnboardingUiState, navController: OnboardingViewModel) {
        // The parameter named viewModel (an OnboardingUiState) supplies the items, and
        // navController (the OnboardingViewModel) is given to each row. Rows follow the order of
        // the list.
        val items = viewModel.items
        ScreenBuilder.ListContainer {
            items.forEach { item ->
                OnboardingScreens.ItemRow(item = item, state = viewModel, viewModel = navController)
            }
        }
    }

    /**
     * Gives def its own saveable registry: an ItemStateHolder linked to the parent registry. The
     * holder itself is saved through rememberSaveable as the map from performSave, and rebuilt
     * from that map on restore.
     */
    @Composable
    fun getResourceProvider(def: @Composable () -> Unit) {
        val parentRegistry = LocalSaveableStateRegistry.current
        // parentRegistry is an input to rememberSaveable, so a different parent registry creates a
        // new holder.
        val holder = rememberSaveable(
            parentRegistry,
            saver = Saver<ItemStateHolder, Map<String, List<Any?>>>(
                save = { it.performSave() },
                restore = { restored -> ItemStateHolder(parentRegistry, restored) }
            )
        ) {
            ItemStateHolder(parentRegistry, emptyMap())
        }
        // Everything inside def that uses rememberSaveable now registers with the holder instead
        // of the parent.
        CompositionLocalProvider(LocalSaveableStateRegistry provides holder) {
            def()
        }
    }

    @JvmField
    var flag: Boolean = false

    @Composable
    fun renderPhotoPreview(photos: List<String>) {
        // Exactly one photo fills the width at 210dp. Any other count, including zero, goes to the
        // horizontal list, which is simply empty for no photos.
        if (photos.size == 1) {
            ImageUtils.NetworkImage(
                url = photos.first(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(210.dp)
                    .clip(RoundedCornerShape(CardShapes.photoCorner))
            )
            return
        }

        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            items(photos) { photoUrl ->
                ImageUtils.NetworkImage(
                    url = photoUrl,
                    modifier = Modifier.height(112.dp)
                )
            }
        }
    }

    @Composable
    fun renderLoanTerms(t: RentTerms) {
        // Promo rows need both promoRate and promoDays. A promoDays of 1 uses the first-day label;
        // other values use the formatted day count.
        if (t.promoRate != null && t.promoDays != null) {
            val promoLabel = if (t.promoDays == 1) "Первый день" else "Первые ${DisplayFormats.formatDays(t.promoDays)}"
            KeyValueRow(promoLabel, DisplayFormats.formatRubles(t.promoRate, asCompact = false))
            KeyValueRow("Далее в сутки", DisplayFormats.formatRubles(t.ratePerDay, asCompact = false))
        } else {
            KeyValueRow("Аренда в сутки", DisplayFormats.formatRubles(t.ratePerDay, asCompact = false))
        }

        // With a per-day deposit there are three rows: the deposit, with the cap when set; the
        // first charge; and the notice. The first charge is the deposit plus the promo rate, or
        // plus the daily rate without a promo: a deposit of 500 with a promo of 1000 gives 1500.
        t.depositPerDay?.let { per ->
            val capSuffix = t.depositCap?.let { " до ${DisplayFormats.formatRubles(it, asCompact = false)}" } ?: ""
            KeyValueRow("Залог", "${DisplayFormats.formatRubles(per, asCompact = false)}/сутки$capSuffix")
            KeyValueRow("Первое списание", DisplayFormats.formatRubles(per + (t.promoRate ?: t.ratePerDay), asCompact = false))
            DepositNotice(depositPerDay = per, cap = t.depositCap)
        } ?: run {
            // Without a per-day deposit, a flat deposit row shows only when deposit is above 0.
            if (t.deposit > 0) KeyValueRow("Залог", DisplayFormats.formatRubles(t.deposit, asCompact = false))
        }

        // A term of 0 months or less hides the row, and a null or blank chargeTime hides the
        // charge label.
        if (t.termMonths > 0) KeyValueRow("Срок договора", "${t.termMonths} мес.")
        if (!t.chargeTime.isNullOrBlank()) NextDayChargeLabel(t.chargeTime)
    }

    @Composable
    fun renderProgressItem(item: StatusItem) {
        val tone = CardTones.primaryTone
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .background(CardTones.track)
            ) {
                // The fill is drawn only for a positive fraction, with a width of
                // fillMaxWidth(fraction): 0.25 fills a quarter of the track.
                if (item.fraction() > 0f) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(item.fraction())
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(5.dp))
                            .background(CardColors.progress)
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    item.title(),
                    modifier = Modifier.weight(1f),
                    color = tone.value,
                    style = CardTypography.style(13, FontWeight.SemiBold)
                )
                UiWidgets.DetailText(item.detail(), CardTypography.style(13, FontWeight.SemiBold), tone.secondary)
            }
        }
    }


    @Composable
    fun KeyValueRow(label: String, value: String) {
        // The label takes the remaining width, so the value sits at the right end of the row.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f),
                color = CardColors.TextPrimary,
                style = AppFonts.style(13, FontWeight.Normal))
            Text(
                value,
                color = CardColors.TextSecondary,
                style = AppFonts.valueStyle(15, FontWeight.SemiBold),
            )
        }
    }

    /**
     * Three modes in priority order: the camera while state.capturing is set, the preview while
     * state.review is set, and otherwise the list of document cards. Back follows the same order:
     * cancel the capture, retake the shot, then leave.
     */
    @Composable
    fun ShotCaptureScreen(onBack: () -> Unit, onPdnConsent: () -> Unit, key: String? = null) {
        val ctx = LocalContext.current
        val vm = viewModel<VerificationViewModel>(
            key = key,
            factory = ViewModelFactory.create(ctx),
        )
        val state by vm.state.collectAsState()
        var captureErrMsg by remember { mutableStateOf<String?>(null) }
        // capturePending blocks card taps while an activity result is awaited, and the launcher
        // callback clears it.
        var capturePending by remember { mutableStateOf(false) }

        // Запрос согласия на обработку ПДн
        LaunchedEffect(state.pdnPrompt) {
            if (state.pdnPrompt == true) {
                vm.onPdnConsentRequested()
                onPdnConsent()
            }
        }

        // The launcher's Boolean result clears capturePending. Success clears the error and
        // refreshes if stale; failure sets the error text shown in the dialog below.
        val capLauncher = rememberLauncherForActivityResult(
            g.b_2(2),
        ) { ok ->
            capturePending = false
            if (ok) {
                captureErrMsg = null
                vm.refreshIfStale()
            } else {
                captureErrMsg = "Не удалось сделать фото"
            }
        }
        BackHandler {
            when {
                state.capturing != null -> vm.cancelCapture()
                state.review != null -> vm.retakeShot()
                else -> onBack()
            }
        }
        // Обновляем статус при возврате в приложение
        val prtLifecycle = LocalLifecycleOwner.current
        DisposableEffect(prtLifecycle) {
            val obs = LifecycleEventObserver { _, e ->
                if (e == Lifecycle.Event.ON_RESUME) vm.refreshIfStale()
            }
            prtLifecycle.lifecycle.addObserver(obs)
            onDispose { prtLifecycle.lifecycle.removeObserver(obs) }
        }
        // Обновляем статус при смене состояния модерации
        val modState = state.status?.state
        // Keyed on the moderation state, so every change reruns the check, but a refresh happens
        // only while the state is UnderReview.
        LaunchedEffect(modState) {
            if (state.status?.state == VerificationState.UnderReview) {
                vm.refreshIfStale()
            }
        }

        val capType = state.capturing
        // The camera replaces the whole screen. Cancel goes to cancelCapture, and each output is
        // sent to captureShot with the type being captured.
        if (capType != null) {
            ShotCameraScreen(
                capType,
                { vm.cancelCapture() },
            ) { out, _ ->
                vm.captureShot(capType, out)
            }
            return
        }

        // Превью отснятого фото → пересъёмка / отправка
        val rev = state.review
        // The preview also replaces the screen: one action retakes the shot, the other sends it.
        if (rev != null) {
            ShotPreview(
                rev,
                { vm.retakeShot() },
                { vm.sendShot() },
            )
            return
        }

        ParkingScreen(scrollable = false) {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // This back arrow calls cancelCapture before onBack.
                    Icon(
                        AppScreens.getArrowBackIcon(),
                        contentDescription = "Назад",
                        modifier = Modifier
                            .clickable { vm.cancelCapture(); onBack() }
                            .padding(8.dp),
                        tint = CardColors.TextPrimary,
                    )
                    Text("Проверка", style = AppFonts.style(17, FontWeight.SemiBold))
                }

                val st = state.status
                // A spinner shows until the first status arrives.
                if (st == null) {
                    CircularProgressIndicator(
                        color = CardColors.Accent
                    )
                } else {
                    val approved = st.state == VerificationState.Approved
                    // One card per DocumentType entry, in enum order, even when the status has no
                    // shot for it; such cards show NOT_STARTED.
                    DocumentType.entries.forEach { doc ->
                        val shot = st.shots.firstOrNull { it.type == doc }
                        // A tap starts capture unless a shot exists with status EMPTY. Cards are
                        // clickable only while no capture result is pending.
                        ShotStatusCard(
                            num = doc.shotNumber, doc = doc,
                            st = shot?.status ?: ApiException.NOT_STARTED,
                            approved = approved,
                            unlocked = !capturePending,
                            onClick = {
                                if (shot == null || shot.status != ApiException.EMPTY) {
                                    vm.startCapture(doc)
                                }
                            },
                        )
                    }
                }
            }

            val errText = captureErrMsg
            if (errText != null) {
                // The error dialog is closed by its button or by dismissing it; both clear
                // captureErrMsg.
                AlertDialog(
                    onDismissRequest = { captureErrMsg = null },
                    confirmButton = {
                        TextButton(onClick = { captureErrMsg = null }) {
                            Text("Закрыть",
                                color = CardColors.Accent)
                        }
                    },
                    containerColor = CardColors.InactiveFill,
                    text = {
                        Text(errText,
                            color = CardColors.TextSecondary,
                            style = AppFonts.style(13, FontWeight.Normal))
                    },
                )
            }
        }
    }

    @Composable
    fun ContractDetails(car: CatalogCar) {
        Text(
            text = car.brandAndModel,
            style = AppFonts.createSecondaryTextStyle(15, y1.z_2.h),
            color = CardColors.White
        )
        // The plate row shows only for a non-blank plate.
        if (car.plateNumber.isNotBlank()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Госномер",
                    style = AppFonts.createSecondaryTextStyle(12, y1.z_2.f),
                    color = CardColors.Gray
                )
                Text(
                    text = car.plateNumber,
                    style = AppFonts.createTextStyle(15, y1.z_2.h),
                    color = CardColors.White
                )
            }
        }
        // Color and year are joined with " · ". A blank color is left out, as is a year of 0 or
        // less, so a year of 0 shows only the color.
        val details =
            listOfNotNull(car.color.trim().takeIf { it.isNotEmpty() }, car.year.takeIf { it > 0 }?.let { "$it г." })
        if (details.isNotEmpty()) {
            Text(
                text = details.joinToString(" · "),
                style = AppFonts.createSecondaryTextStyle(13, y1.z_2.f),
                color = CardColors.GrayLight
            )
        }
    }

    @Composable
    fun ContentCard(
        bank: SbpBank,
        selected: Boolean,
        highlighted: Boolean,
        onClick: () -> Unit,
    ) {
        // A radio-style bank row. Selected rows get the orange background and text. Clicks work
        // only while highlighted.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(CardShapes.cornerRadius))
                .background(if (selected) CardColors.OrangeLight else CardColors.Indigo)
                .clickable(enabled = highlighted, role = Role.RadioButton, onClick = onClick)
                .padding(horizontal = 15.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A blank bank name falls back to the bank id, so the row is never empty.
            Text(
                text = bank.name.ifBlank { bank.id },
                modifier = Modifier.weight(1f),
                color = if (selected) CardColors.Orange else CardColors.White,
                style = AppFonts.createSecondaryTextStyle(15, y1.z_2.h),
            )
            // The last-used label shows only on rows that are not selected.
            if (bank.lastUsed && !selected) {
                SectionTitle("Последний")
            }
            when {
                // A selected but disabled row is still being processed.
                selected && !highlighted -> CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = CardColors.Ivory,
                    strokeWidth = 2.dp,
                    trackColor = Color.Transparent,
                    strokeCap = StrokeCap.Butt,
                )
                selected -> Icon(
                    imageVector = getCheckIcon(), contentDescription = "Выбран",
                    modifier = Modifier.size(18.dp), tint = CardColors.Orange
                )
            }
        }
    }


    /**
     * The parameter named onClose is the outer modifier and onBack is the content, drawn at the
     * top start of a rounded, padded dark box that fills the available size.
     */
    @Composable
    fun showPaddedContent(onClose: Modifier = Modifier, onBack: @Composable () -> Unit) {
        Box(
            modifier = onClose
                .fillMaxSize()
                .padding(horizontal = SpacingDimens.BaseSpacing)
                .clip(RoundedCornerShape(CornerDimens.Card))
                .background(CardColors.DarkGrayAlpha)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            onBack()
        }
    }

    @Composable
    fun showFormattedItems(
        text: String,
        format: String,
        onNext: Modifier = Modifier,
        onSelect: Map<String, Any> = emptyMap(),
        align: Boolean = false,
        onSelect2: Int = 13,
        formatType: Any?,
        center: (() -> Unit)? = null,
        modifier: (@Composable () -> Unit)? = null,
        modifier2: (@Composable () -> Unit)? = null
    ) {
        // Blocks are parsed again only when text, format or align changes, not on every
        // recomposition.
        val items = remember(text, format, align) {
            parseMessageBlocks(text, format, align)
        }
        val textStyle = AppFonts.createSecondaryTextStyle(
            fontSizeSp = onSelect2,
            weight = FontWeightToken.f
        )
        // The scroll position is saved and restored, and it is reset to the top when text or
        // formatType changes.
        val listState = rememberSaveable(text, formatType, saver = LazyListState.Saver) {
            LazyListState()
        }
        // The scroll effect below is not restarted when center changes, so it reads the latest
        // center through this state.
        val latestOnScrolledToEnd = rememberUpdatedState(center)
        // The header item, when present, shifts the index of the last list entry by one.
        val lastIndex = if (items.isEmpty()) -1 else (if (modifier != null) 1 else 0) + items.lastIndex

        // With a header and 5 blocks, lastIndex is 5: the header is at 0 and the blocks at 1 to 5.
        // snapshotFlow emits only when the last visible index changes. Each emission at or past
        // lastIndex, including the footer at 6, calls the latest center again.
        LaunchedEffect(listState, lastIndex) {
            // With no blocks, center is never called, even when a header or footer is shown.
            if (lastIndex < 0) return@LaunchedEffect
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
                .collect { visibleIndex ->
                    if (visibleIndex >= lastIndex) latestOnScrolledToEnd.value?.invoke()
                }
        }

        LazyColumn(modifier = onNext.fillMaxSize(), state = listState) {
            if (modifier != null) {
                item { modifier() }
            }
            this.items(items) { block ->
                MessageBlock(block, textStyle, onSelect)
            }
            if (modifier2 != null) {
                item { modifier2() }
            }
        }
    }

    @Composable
    fun showTitledCard(
        title: String,
        onSelect: String? = null,
        onClick: () -> Unit,
        modifier: @Composable () -> Unit,
        onClick2: (@Composable () -> Unit)? = null,
        onClose: @Composable () -> Unit
    ) {
        ScreenBuilder.Content(scrollable = false) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon button runs onClick, with the composable named modifier as its
                    // icon.
                    IconButton(onClick = onClick) {
                        modifier()
                    }
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = title,
                            color = CardColors.Slate,
                            style = AppFonts.createSecondaryTextStyle(
                                fontSizeSp = 13,
                                weight = FontWeightToken.f
                            )
                        )
                        onSelect?.let { Text(
                            text = it,
                            color = CardColors.Gray,
                            style = AppFonts.createSecondaryTextStyle(
                                fontSizeSp = 12,
                                weight = FontWeightToken.f
                            )
                        ) }
                    }
                    // The optional onClick2 slot sits at the end of the header row, after the
                    // title column.
                    onClick2?.invoke()
                }
                // onClose is drawn below the header row as the card body.
                onClose()
            }
        }
    }

}
