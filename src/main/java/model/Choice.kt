package model

/** One option of a choice control; [title] is what the control shows and announces. */
interface Choice {
    fun title(): String
}
