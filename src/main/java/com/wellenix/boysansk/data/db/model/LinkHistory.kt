/*
 * Row keyed by id, so insertLink's REPLACE overwrites any row with that id.
 */
package com.wellenix.boysansk.data.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "linkHistory")
data class LinkHistory(
    @PrimaryKey val id: Int,
    val link: String,
    val createTime: Long
) : Serializable {

}
