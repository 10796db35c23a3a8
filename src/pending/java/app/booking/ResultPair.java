package app.booking;

public final class ResultPair {
    public static final ResultPairCompanion Companion = new ResultPairCompanion();
    public final B6.j first;
    public final B6.j second;
    public final I6.e third;

    public ResultPair(I6.c_2 first, I6.e second, I6.e third) {
        // first and second must be B6.j instances, or these casts throw ClassCastException.
        this.first = (B6.j) first;
        this.second = (B6.j) second;
        this.third = third;
    }
}
