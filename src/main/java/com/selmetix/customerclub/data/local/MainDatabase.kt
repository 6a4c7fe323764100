/*
 * Room database over the single transactions table at schema version 1, handing out its DAO.
 */
package com.selmetix.customerclub.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Transaction::class], version = 1, exportSchema = false)
abstract class MainDatabase : RoomDatabase() {
    abstract val daoTransactions : TransactionDao
}
