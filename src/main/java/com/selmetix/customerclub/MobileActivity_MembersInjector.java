/*
 * Sets a MobileActivity's dataStoreManager and repository from two Dagger providers, and unlike
 * the other activity injectors here it takes no TransactionDao provider. injectMembers reads each
 * provider once and delegates to static setters that assign the fields directly.
 */
package com.selmetix.customerclub;

import com.selmetix.customerclub.data.DirectRepository;
import com.selmetix.customerclub.data.socket.DataStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MobileActivity_MembersInjector implements MembersInjector<MobileActivity> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<DirectRepository> repositoryProvider;

  public MobileActivity_MembersInjector(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DirectRepository> repositoryProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MobileActivity> create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DirectRepository> repositoryProvider) {
    return new MobileActivity_MembersInjector(dataStoreManagerProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(MobileActivity instance) {
    // The dataStoreManager provider is called before the repository provider, and if that first
    // call throws, neither field is assigned.
    injectDataStoreManager(instance, dataStoreManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectDataStoreManager(MobileActivity instance,
      DataStoreManager dataStoreManager) {
    // Requires the target field on MobileActivity to be non-private and in this package.
    instance.dataStoreManager = dataStoreManager;
  }

  public static void injectRepository(MobileActivity instance, DirectRepository repository) {
    instance.repository = repository;
  }
}
