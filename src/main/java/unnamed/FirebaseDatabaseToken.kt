package unnamed

import com.google.firebase.database.f
import org.kodein.type.TypeReference

/**
 * Keeps f as a runtime type argument despite erasure, so it can key a lookup.
 */
public class FirebaseDatabaseToken : TypeReference<f>()
