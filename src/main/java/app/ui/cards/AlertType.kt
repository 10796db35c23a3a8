package app.ui.cards

/** The tone of a status chip or notice. */
enum class AlertType { POSITIVE, WARNING, NEUTRAL, NEGATIVE, INFO }

/** The tone of a banner is the tone of a notice. */
typealias BannerTone = AlertType

/** The tone of a badge is the tone of a notice. */
typealias BadgeTone = AlertType
