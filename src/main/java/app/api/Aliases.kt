package app.api

// Names under which the callers and pieces know the same types.
typealias HttpClient = DriverApiClient
typealias DeviceId = AppIdentity
typealias DeviceInfo = AppIdentity
typealias PayoutSmsCodeConfirmRequest = PayoutCreateRequest
typealias PhoneCodeRequest = PhoneRequest
internal typealias FineDisputeRequest = ReasonRequest
internal typealias CashShiftRequest = EnabledRequest
typealias AgencyAcceptRequest = PepAcceptRequest
typealias ConsentPresenter = CardBindRequest
typealias PdnConsentSubmitItem = app.driver.model.ShownDoc
typealias DocumentsUnreadException = ServerNotice
