/*
 * Three stage constants, READ, CODE and DONE, with no behaviour.
 */
package app.consent2;

public enum CodeStage {
    READ,
    CODE,
    DONE;

    private CodeStage() {
    }
}
