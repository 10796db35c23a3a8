package app.verification

/** A step's shot as its row shows it (not an error type, whatever its name); [label] is the row's status word. */
enum class ApiException(val label: String) {
    UPLOADING("Отправляем…"),
    RETAKE("Переснять"),
    APPROVED("Готово"),
    DRAFT("Переснято"),
    NOT_STARTED("Снять"),
    EMPTY("Снято"),
}
