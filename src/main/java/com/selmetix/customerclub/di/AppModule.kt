/*
 * Tells Hilt how to build the app-wide singletons: a Room database and its DAO, a
 * DataStoreManager, an OkHttpClient, a Retrofit DirectApi and a DirectRepository. Each provider
 * gets its inputs as parameters, so Hilt builds them in dependency order. DataStoreManager feeds
 * the client's interceptors, the client backs DirectApi, and DirectApi backs the repository.
 * Installed in SingletonComponent with @Singleton, each object is created once and shared for the
 * application's lifetime.
 */
package com.selmetix.customerclub.di

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.selmetix.customerclub.data.DirectRepository
import com.selmetix.customerclub.data.local.MainDatabase
import com.selmetix.customerclub.data.local.TransactionDao
import com.selmetix.customerclub.data.remote.DirectApi
import com.selmetix.customerclub.data.socket.DataStoreManager
import com.selmetix.customerclub.utils.AuthInterceptor
import com.selmetix.customerclub.utils.DynamicBaseUrlInterceptor
import com.selmetix.customerclub.utils.UnauthorizedInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun provideMainDatabase(app: Application): MainDatabase {
        // The file name is "main_db"; changing it makes Room open a new, empty database.
        return Room.databaseBuilder(
            app,
            MainDatabase::class.java,
            "main_db"
        ).build()
    }

    @Provides
    @Singleton
    fun provideTransactionDao(database: MainDatabase): TransactionDao {
        return database.daoTransactions
    }


    /**
     * Passes the application Context, not an Activity, so the DataStore outlives any screen.
     */
    @Singleton
    @Provides
    fun provideDataStoreManager(
        @ApplicationContext appContext: Context
    ) = DataStoreManager(appContext)

    /**
     * Connect, write and read each get their own 60-second limit, so one slow call can run past 60
     * seconds in total.
     */
    @Singleton
    @Provides
    fun getOkHttpClient(dataStoreManager: DataStoreManager): OkHttpClient {
        // Application interceptors run in the order added: URL rewrite, then auth, then the
        // unauthorized check. Logging comes last and records only each request and response line,
        // so no header, password or body reaches the log.
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(DynamicBaseUrlInterceptor(dataStoreManager))
            .addInterceptor(AuthInterceptor(dataStoreManager))
            .addInterceptor(UnauthorizedInterceptor(dataStoreManager))
            .addInterceptor(
                HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
            .build()
    }


    @Provides
    @Singleton
    fun provideDirectApi(
        client: OkHttpClient
    ): DirectApi {
        // Retrofit needs a base URL, so one is given here; relative endpoint paths resolve against
        // it before any interceptor sees the request.
        return Retrofit.Builder()
            .baseUrl("https://1.1.1.1/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(DirectApi::class.java)
    }

    @Provides
    @Singleton
    fun provideDirectRepository(
        api: DirectApi
    ): DirectRepository {
        // Receives the singleton DirectApi, so every repository caller shares one HTTP client.
        return DirectRepository(api)
    }


}
