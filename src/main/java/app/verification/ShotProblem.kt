package app.verification

/** A step's shot as its row shows it; [label] is the row's status word. */
enum class ShotProblem(val label: String) {
    UPLOADING("Отправляем…"),
    RETAKE("Переснять"),
    NOT_TAKEN("Снять"),
    LOCKED("Снято"),
    RETAKEN("Переснято"),
    DONE("Готово"),
}
