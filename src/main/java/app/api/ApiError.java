/*
 * Abstract checked exception whose only state is the message passed up to Exception.
 */
package app.api;

public abstract class ApiError extends Exception {

    public ApiError(String str) {
        super(str);
    }
}
