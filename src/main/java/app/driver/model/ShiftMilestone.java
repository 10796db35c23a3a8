/*
 * Immutable milestone of target, current and remaining amounts plus an index and a progress value,
 * built by a serialization constructor that receives a bit mask of the fields actually read.
 * Equality compares the doubles with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
 */
package app.driver.model;

import ru.dalbetix.driver.model.ShiftMilestone$Companion;

public final class ShiftMilestone {
	public static final ShiftMilestone$Companion Companion = new ShiftMilestone$Companion();
	public final double target;
	public final double current;
	public final double remaining;
	public final int index;
	public final double progress;

	/**
	 * Arguments run target, current, remaining, progress, seenMask, index, which is not field
	 * order; bits 8 and 16 of seenMask mark index and progress.
	 */
	public ShiftMilestone(double target, double current, double remaining, double progress, int seenMask, int index) {
		// target, current and remaining must all be present
		if (7 != (seenMask & 7)) {
			// The helper throws, naming the absent required fields from the descriptor, so no
			// field is assigned.
			kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenMask, 7, ShiftMilestoneSerializer.INSTANCE.getDescriptor());
			throw null;
		}
		this.target = target;
		this.current = current;
		this.remaining = remaining;
		// Missing optional fields default to 0; e.g. seenMask 23 passes the 7 check, has bit 8
		// clear so index is 0, and has bit 16 set so progress is kept.
		if ((seenMask & 8) == 0) {
			this.index = 0;
		} else {
			this.index = index;
		}
		if ((seenMask & 0x10) == 0) {
			this.progress = 0.0;
		} else {
			this.progress = progress;
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ShiftMilestone)) {
			return false;
		}
		ShiftMilestone other = (ShiftMilestone) o;
		if (Double.compare(target, other.target) != 0) {
			return false;
		}
		if (Double.compare(current, other.current) != 0) {
			return false;
		}
		if (Double.compare(remaining, other.remaining) != 0) {
			return false;
		}
		if (index != other.index) {
			return false;
		}
		return Double.compare(progress, other.progress) == 0;
	}

	@Override
	public final int hashCode() {
		int result = Double.hashCode(target) * 31;
		int withCurrent = (result + Double.hashCode(current)) * 31;
		int withRemaining = (withCurrent + Double.hashCode(remaining)) * 31;
		int withIndex = (withRemaining + Integer.hashCode(index)) * 31;
		return Double.hashCode(progress) + withIndex;
	}

	@Override
	public final String toString() {
		return "ShiftMilestone(target=" + target + ", current=" + current + ", remaining=" + remaining + ", index=" + index
				+ ", progress=" + progress + ")";
	}
}
