package model

/** What keeps a document from being signed (code and text), as the signing blockers' rows name it. */
typealias SigningBlocker = app.driver.model.SignBlocker
