package unnamed

/** The report line settings (colour, size, type) are called ResultLine by the translators and the report view model. */
typealias ResultLine = ResultLineModel
