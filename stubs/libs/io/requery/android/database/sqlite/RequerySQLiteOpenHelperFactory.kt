// Stand-in for io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory (requery's
// sqlite-android is served by no registry here): opens the database with Android's own SQLite through
// androidx.sqlite's FrameworkSQLiteOpenHelperFactory.
package io.requery.android.database.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class RequerySQLiteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
