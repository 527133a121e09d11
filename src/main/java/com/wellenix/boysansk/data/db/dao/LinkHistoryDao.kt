/*
 * Reads and writes linkHistory rows. Both calls block, so Room requires them off the main thread.
 */
package com.wellenix.boysansk.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.wellenix.boysansk.data.db.model.LinkHistory

@Dao
interface LinkHistoryDao {

    /**
     * Returns null when nothing matches. Link is not the key, so if several rows share it, only
     * one is returned.
     */
    @Query("SELECT * FROM linkHistory WHERE link =:link")
    fun findLink(link: String): LinkHistory?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLink(history: LinkHistory)


}
