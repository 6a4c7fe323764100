/*
 * Fills three fields of an ApiActivity from Dagger providers. create or the constructor captures
 * the providers, then injectMembers pulls one value from each and passes it to a static setter
 * that writes the field directly. The static setters can also be called on their own to set a
 * single field.
 */
package com.selmetix.customerclub;

import com.selmetix.customerclub.data.DirectRepository;
import com.selmetix.customerclub.data.local.TransactionDao;
import com.selmetix.customerclub.data.socket.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApiActivity_MembersInjector implements MembersInjector<ApiActivity> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<TransactionDao> transactionDaoProvider;

  private final Provider<DirectRepository> repositoryProvider;

  public ApiActivity_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<TransactionDao> transactionDaoProvider,
      Provider<DirectRepository> repositoryProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ApiActivity> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<TransactionDao> transactionDaoProvider,
      Provider<DirectRepository> repositoryProvider) {
    return new ApiActivity_MembersInjector(dataStoreManagerProvider, transactionDaoProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(ApiActivity instance) {
    // Each provider is asked once per injection, and whether that value is shared or new depends
    // on the binding behind it. The value is stored exactly as returned, null included.
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
    injectTransactionDao(instance, transactionDaoProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectDataStoreManager(ApiActivity instance,
      DataStoreManager dataStoreManager) {
    // Assigning the field directly requires it to be visible within this package on ApiActivity,
    // so it cannot be private.
    instance.dataStoreManager = dataStoreManager;
  }

  public static void injectTransactionDao(ApiActivity instance, TransactionDao transactionDao) {
    instance.transactionDao = transactionDao;
  }

  public static void injectRepository(ApiActivity instance, DirectRepository repository) {
    instance.repository = repository;
  }
}
