/*
 * Value type wrapping a device id string. equals and hashCode depend only on deviceId, so two
 * instances match exactly when their ids are equal.
 */
package app.api;

public final class AppIdentity {
    public final String deviceId;

    public AppIdentity(String deviceId) {
        this.deviceId = deviceId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppIdentity)) {
            return false;
        }
        AppIdentity appIdentity = (AppIdentity) obj;
        appIdentity.getClass();
        // Both equals and hashCode dereference deviceId, so a null id makes either call throw
        // NullPointerException.
        return this.deviceId.equals(appIdentity.deviceId);
    }

    public final int hashCode() {
        // The fixed constant term is the same for every instance, so equal deviceIds always hash
        // equally, as equals requires.
        return this.deviceId.hashCode() + (1446994564 * 31 + 10) * 31;
    }

    public final String toString() {
        // Version and build in the text are fixed literals, not fields; only deviceId varies.
        StringBuilder sb = new StringBuilder("AppIdentity(version=");
        sb.append("1.7.0");
        sb.append(", build=");
        sb.append(10);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(")");
        return sb.toString();
    }
}
