/*
 * The four possible outcomes of a verification: passed, failed, a code is needed, or the time ran
 * out.
 */
package app.auth;

public enum VerificationResult {
   PASSED,
   FAILED,
   NEEDS_CODE,
   TIMED_OUT;
}
