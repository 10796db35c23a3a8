package app.booking

/** The signing screens' semantics blocks under the name SignFlowContent calls. */
typealias SemanticsBlock = addendum.SemanticsBlocks
