/*
 * Room row for the transactions table, storing one locally recorded transaction and its status.
 */
package com.selmetix.customerclub.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "transactions")
data class Transaction(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    val transactionId: String,
    val reference: String,
    val dateTime: String,
    val mobile: String,
    val status: Int,
)
