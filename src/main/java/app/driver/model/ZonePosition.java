package app.driver.model;

/** Положение относительно зоны: внутри, впереди или пройдена. */
public enum ZonePosition {
    /**
     * Declaration order fixes ordinal(); reordering changes ordinal values.
     */
    INSIDE, AHEAD, PASSED
}
