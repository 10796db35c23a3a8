package client

/** The push client an interactor call is made for. */
class ClientInfo
