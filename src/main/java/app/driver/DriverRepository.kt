package app.driver

/** The repository the first commit's "more" list names: the build's [app.data.DriverRepository]. */
typealias DriverRepository = app.data.DriverRepository
