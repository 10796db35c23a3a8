/*
 * Two pagination states, each carrying its lowercase string form in value.
 */
package app.driver.model;

public enum PaginationState {
    OPENED("opened"),
    REACHED_END("reached_end");

    public final String value;

    PaginationState(String value) {
        this.value = value;
    }
}
