package app.ui.cards;

import app.common.HashUtil;

/**
 * Six colors compared field by field. equals, hashCode and toString all cover the same six fields
 * and must change together.
 */
public final class CardTone {
    public final long start;
    public final long mid;
    public final long accent;
    public final long icon;
    public final long body;
    public final long glow;

    public CardTone(long start, long mid, long accent, long icon, long body, long glow) {
        this.start = start;
        this.mid = mid;
        this.accent = accent;
        this.icon = icon;
        this.body = body;
        this.glow = glow;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CardTone)) {
            return false;
        }
        CardTone cardTone = (CardTone) other;
        // Each field must match under S0.u_2.c, and the first mismatch returns false.
        if (!S0.u_2.c(this.start, cardTone.start)) {
            return false;
        }
        if (!S0.u_2.c(this.mid, cardTone.mid)) {
            return false;
        }
        if (!S0.u_2.c(this.accent, cardTone.accent)) {
            return false;
        }
        if (!S0.u_2.c(this.icon, cardTone.icon)) {
            return false;
        }
        if (!S0.u_2.c(this.body, cardTone.body)) {
            return false;
        }
        if (!S0.u_2.c(this.glow, cardTone.glow)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int colorSeed = S0.u_2.h;
        // start is multiplied by 31 and folded through HashUtil.combine with mid, accent, icon and
        // body. glow's hash is added last.
        return Long.hashCode(this.glow) + HashUtil.combine(HashUtil.combine(HashUtil.combine(HashUtil.combine(Long.hashCode(this.start) * 31, 31, this.mid), 31, this.accent), 31, this.icon), 31, this.body);
    }

    public final String toString() {
        return "CardTone(start=" + S0.u_2.i(this.start) + ", mid=" + S0.u_2.i(this.mid) + ", accent=" + S0.u_2.i(this.accent) + ", icon=" + S0.u_2.i(this.icon) + ", body=" + S0.u_2.i(this.body) + ", glow=" + S0.u_2.i(this.glow) + ")";
    }
}
