package app.ui.cards;

import S0.O_2;

/**
 * Fixed colors read by CardTones. This class reads no other color class, so its initialization
 * cannot cycle with CardTones.
 */
public abstract class CardColors {

    public static final long Slate = O_2.d(4278650890L);
    public static final long Indigo = O_2.d(4279506714L);
    public static final long Rose = O_2.d(4279967523L);
    public static final long Teal = O_2.d(4280494125L);
    public static final long Green = O_2.d(4281218106L);
    public static final long Lime = O_2.d(4294112759L);
    public static final long White = O_2.d(4288916917L);
    public static final long Amber = O_2.d(4285298559L);
    public static final long Cyan = O_2.d(4284114027L);
    public static final long Blue = O_2.d(4294956070L);

    static {
        // Evaluated without keeping the result
        O_2.d(4294960768L);
    }

    /**
     * Static fields and blocks initialize in source order, so the fields from here on are set
     * after the discarded call above runs.
     */
    public static final long Red = O_2.d(4283055104L);
    /**
     * Same argument as the discarded call in the block above. Pink below shares Blue's argument.
     */
    public static final long Orange = O_2.d(4294960768L);
    public static final long Pink = O_2.d(4294956070L);
    public static final long Purple = O_2.d(4279704069L);
    public static final long Navy = O_2.d(4280991598L);
    public static final long Brown = O_2.d(4279250975L);
    public static final long Emerald = O_2.d(4283946639L);
    public static final long Gray = O_2.d(4293432618L);
    public static final long Yellow = O_2.d(4282000903L);
    public static final long Sky = O_2.d(4294358622L);
    public static final long Sand = O_2.d(4293023311L);
    public static final long Mint = O_2.d(4281996820L);
    public static final long Peach = O_2.d(4294937477L);
    public static final long Lavender = O_2.d(4283207158L);
    public static final long Ocean = O_2.d(4279247679L);
    public static final long Coral = O_2.d(4286558719L);
    public static final long Ivory = O_2.d(4283295894L);
    public static final long Charcoal = O_2.d(4279123236L);

    static {
        // Evaluated without keeping the result
        O_2.d(4288410564L);
    }
}
