/*
 * Room database with only the linkHistory table at schema version 1. Changing LinkHistory needs a
 * version bump and a migration.
 */
package com.wellenix.boysansk.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.wellenix.boysansk.data.db.dao.LinkHistoryDao
import com.wellenix.boysansk.data.db.model.LinkHistory

@Database(entities = [LinkHistory::class], version = 1, exportSchema = true)
abstract class AppDatabase : RoomDatabase() {

    abstract fun linkHistoryDao(): LinkHistoryDao

}
