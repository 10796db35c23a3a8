/*
 * Three step kinds, with ordinals READ 0, CODE 1 and DONE 2.
 */
package app.booking;

public enum StepKind {
    READ,
    CODE,
    DONE;

    StepKind() {
    }
}
