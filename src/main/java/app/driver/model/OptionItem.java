package app.driver.model;

/** Пункт списка с подписью и признаком выбора. */
public interface OptionItem {
    /**
     * Text shown for the item.
     */
    String getLabel();

    /**
     * True when the item is chosen.
     */
    boolean isSelected();
}
