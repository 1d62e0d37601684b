/*
 * Supplies FiltersRepo instances to Dagger from four providers, for a Context, a FiltersDao, a
 * FiltersApi and a FilesManager. create keeps the providers, and get resolves them and forwards
 * the values to newInstance, which runs the FiltersRepo constructor.
 */
package com.ixnerex.fontly.data.repo;

import android.content.Context;

import com.ixnerex.fontly.data.FilesManager;
import com.ixnerex.fontly.data.api.FiltersApi;
import com.ixnerex.fontly.data.db.filters.FiltersDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FiltersRepo_Factory implements Factory<FiltersRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<FiltersDao> filtersDaoProvider;

  private final Provider<FiltersApi> filtersApiProvider;

  private final Provider<FilesManager> filesManagerProvider;

  private FiltersRepo_Factory(Provider<Context> contextProvider,
      Provider<FiltersDao> filtersDaoProvider, Provider<FiltersApi> filtersApiProvider,
      Provider<FilesManager> filesManagerProvider) {
    this.contextProvider = contextProvider;
    this.filtersDaoProvider = filtersDaoProvider;
    this.filtersApiProvider = filtersApiProvider;
    this.filesManagerProvider = filesManagerProvider;
  }

  @Override
  public FiltersRepo get() {
    // Every call resolves the four providers in parameter order and returns a new FiltersRepo. If
    // any provider throws, the exception propagates and no repo is built.
    return newInstance(contextProvider.get(), filtersDaoProvider.get(), filtersApiProvider.get(), filesManagerProvider.get());
  }

  public static FiltersRepo_Factory create(Provider<Context> contextProvider,
      Provider<FiltersDao> filtersDaoProvider, Provider<FiltersApi> filtersApiProvider,
      Provider<FilesManager> filesManagerProvider) {
    return new FiltersRepo_Factory(contextProvider, filtersDaoProvider, filtersApiProvider, filesManagerProvider);
  }

  /**
   * Usable directly when the four dependencies are already resolved. Parameter order must track
   * the FiltersRepo constructor.
   */
  public static FiltersRepo newInstance(Context context, FiltersDao filtersDao,
      FiltersApi filtersApi, FilesManager filesManager) {
    return new FiltersRepo(context, filtersDao, filtersApi, filesManager);
  }
}
