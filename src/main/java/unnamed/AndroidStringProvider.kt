/*
 * Resolves string resource names to text: each call looks the name up among the app package's
 * string resources at run time, then reads its value.
 */
package unnamed

import android.content.Context

class AndroidStringProvider(private val mContext: Context): StringResolverProvider {
    override fun createStringResolver(): (String) -> String = { stringIdentifier ->
        mContext.resources.let { resources ->
            resources.getString(
                resources.getIdentifier(
                    stringIdentifier,
                    "string",
                    mContext.packageName
                )
            )
        }
    }
}
