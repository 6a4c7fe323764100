/*
 * Populates a MainActivity's dataStoreManager, transactionDao and repository fields from Dagger
 * providers captured by create or the constructor. injectMembers reads each provider once, in that
 * field order, and hands each value to a static setter that assigns the field. Those setters also
 * work on their own to set a single field.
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
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<TransactionDao> transactionDaoProvider;

  private final Provider<DirectRepository> repositoryProvider;

  public MainActivity_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<TransactionDao> transactionDaoProvider,
      Provider<DirectRepository> repositoryProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<TransactionDao> transactionDaoProvider,
      Provider<DirectRepository> repositoryProvider) {
    return new MainActivity_MembersInjector(dataStoreManagerProvider, transactionDaoProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // With a null instance, the first provider has already been called by the time the
    // NullPointerException is thrown, because the argument is evaluated before the assignment.
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
    injectTransactionDao(instance, transactionDaoProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectDataStoreManager(MainActivity instance,
      DataStoreManager dataStoreManager) {
    // Direct assignment only works while MainActivity keeps this field non-private and in the same
    // package, and no null check is made on the value.
    instance.dataStoreManager = dataStoreManager;
  }

  public static void injectTransactionDao(MainActivity instance, TransactionDao transactionDao) {
    instance.transactionDao = transactionDao;
  }

  public static void injectRepository(MainActivity instance, DirectRepository repository) {
    instance.repository = repository;
  }
}
