package config

/** The settings a push sender is created with. */
class ClientConfig
