package app.payout.ui

import app.driver.model.AppVersionInfo
import app.driver.model.DriverUser

/** The app phases are the root phases. */
typealias AuthStatus = app.root.AppPhase

/** Состояние приложения. */
data class AppState(
    val phase: AuthStatus = AuthStatus.LOADING,
    val user: DriverUser? = null,
    /** Предложение обновления приложения. */
    val availableUpdate: AppVersionInfo? = null,
    /** Принудительное обновление. */
    val updateRequired: Boolean = false,
    val updateBannerDismissed: Boolean = false,
    val pepGate: PendingAction? = null,
    /** Гейт юридического документа. */
    val legalGate: AgreementType? = null,
    /** Уведомление для экрана входа. */
    val authNotice: String? = null,
    /** Вкладка, которую нужно открыть по push-событию. */
    val pushTab: String? = null,
)
