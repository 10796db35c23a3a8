/*
 * Five API kind constants with no fields or behaviour.
 */
package coroutine.state;

public enum ApiType {
    PUSH_API,
    TOPICS_API,
    AUTH_API,
    UNIVERSAL_API,
    OMICRON_CONFIG;

    private ApiType() {
    }
}
