package app.ui.cards;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Fixed colors read by CardTones. This class reads no other color class, so its initialization
 * cannot cycle with CardTones.
 */
public abstract class CardColors {

    public static final long Slate = ColorKt.Color(4278650890L);
    public static final long Indigo = ColorKt.Color(4279506714L);
    public static final long Rose = ColorKt.Color(4279967523L);
    public static final long Teal = ColorKt.Color(4280494125L);
    public static final long Green = ColorKt.Color(4281218106L);
    public static final long Lime = ColorKt.Color(4294112759L);
    public static final long White = ColorKt.Color(4288916917L);
    public static final long Amber = ColorKt.Color(4285298559L);
    public static final long Cyan = ColorKt.Color(4284114027L);
    public static final long Blue = ColorKt.Color(4294956070L);

    static {
        // Evaluated without keeping the result
        ColorKt.Color(4294960768L);
    }

    /**
     * Static fields and blocks initialize in source order, so the fields from here on are set
     * after the discarded call above runs.
     */
    public static final long Red = ColorKt.Color(4283055104L);
    /**
     * Same argument as the discarded call in the block above. Pink below shares Blue's argument.
     */
    public static final long Orange = ColorKt.Color(4294960768L);
    public static final long Pink = ColorKt.Color(4294956070L);
    public static final long Purple = ColorKt.Color(4279704069L);
    public static final long Navy = ColorKt.Color(4280991598L);
    public static final long Brown = ColorKt.Color(4279250975L);
    public static final long Emerald = ColorKt.Color(4283946639L);
    public static final long Gray = ColorKt.Color(4293432618L);
    public static final long Yellow = ColorKt.Color(4282000903L);
    public static final long Sky = ColorKt.Color(4294358622L);
    public static final long Sand = ColorKt.Color(4293023311L);
    public static final long Mint = ColorKt.Color(4281996820L);
    public static final long Peach = ColorKt.Color(4294937477L);
    public static final long Lavender = ColorKt.Color(4283207158L);
    public static final long Ocean = ColorKt.Color(4279247679L);
    public static final long Coral = ColorKt.Color(4286558719L);
    public static final long Ivory = ColorKt.Color(4283295894L);
    public static final long Charcoal = ColorKt.Color(4279123236L);

    static {
        // Evaluated without keeping the result
        ColorKt.Color(4288410564L);
    }
}
