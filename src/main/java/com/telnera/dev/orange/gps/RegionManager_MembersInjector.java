/*
 * Dagger members injector for RegionManager: each injectMembers call takes a DB from the provider
 * and stores it in the package-visible db field, which injectDb can reach only because it shares
 * that package.
 */
package com.telnera.dev.orange.gps;

import com.telnera.dev.orange.db.DB;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegionManager_MembersInjector implements MembersInjector<RegionManager> {
  private final Provider<DB> dbProvider;

  public RegionManager_MembersInjector(Provider<DB> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<RegionManager> create(Provider<DB> dbProvider) {
    return new RegionManager_MembersInjector(dbProvider);
  }

  @Override
  public void injectMembers(RegionManager instance) {
    injectDb(instance, dbProvider.get());
  }

  public static void injectDb(RegionManager instance, DB db) {
    instance.db = db;
  }
}
