package unnamed

import org.kodein.type.TypeReference

/**
 * superType on an instance keeps the CalibrationStoreFacade argument past erasure.
 */
class CalibrationStoreFacadeTypeToken : TypeReference<CalibrationStoreFacade>()
