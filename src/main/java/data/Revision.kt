package data

import java.time.Instant

/** One edition of a document: its number and when it came out. */
class Revision(val number: Int, val publishedAt: Instant)

/** A document's editions, in the order the list shows them. */
class RevisionHistory(val revisions: List<Revision>)
