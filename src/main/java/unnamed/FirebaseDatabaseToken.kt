@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.google.firebase.database.FirebaseDatabase
import org.kodein.type.TypeReference

/**
 * Keeps FirebaseDatabase as a runtime type argument despite erasure, so it can key a lookup.
 */
public class FirebaseDatabaseToken : TypeReference<FirebaseDatabase>()
