package app.auth

/** Steps of the phone login: number entry, operator confirmation, code entry, failure. */
enum class AuthStep { PHONE, CONFIRM, CODE, FAILED }
