/*
 * Result kinds: Reset, NoChange, or Changed carrying a ChangeSet.
 */
package app.privacy

sealed class ChangeOutcome {
    class Reset : ChangeOutcome()
    class NoChange : ChangeOutcome()
    class Changed(val changes: ChangeSet) : ChangeOutcome()
}
