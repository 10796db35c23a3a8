/*
 * Four ordered steps; the ordinal follows declaration order, with NAME first and DONE last.
 */
package app.consent2;

public enum StepStage {
    NAME,
    READ,
    CODE,
    DONE
}
