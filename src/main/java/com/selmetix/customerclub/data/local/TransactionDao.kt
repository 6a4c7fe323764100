/*
 * Suspend Room queries that insert, list, fetch, count and delete rows of the transactions table.
 */
package com.selmetix.customerclub.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface TransactionDao {
    @Insert
    suspend fun insertTransaction(transaction: Transaction): Long

    /**
     * Rows come back with the highest id first.
     */
    @Query("SELECT * FROM transactions ORDER BY id DESC")
    suspend fun getTransactions(): List<Transaction>

    @Query("SELECT * FROM transactions WHERE id = :id")
    suspend fun getTransactionById(id: Long): Transaction

    @Query("SELECT COUNT(*) FROM transactions")
    suspend fun getCount() : Int

    /**
     * Removes every row.
     */
    @Query("DELETE FROM transactions")
    suspend fun deleteAll()

    @Query("DELETE FROM transactions WHERE id = :id")
    suspend fun deleteById(id: Long)
}
