/*
 * Dagger factory for TomarkProjectsDao: each get() pulls a TomarkProjectsDB from its provider and
 * passes it to TomarkDbModule.getProjectsDao. It caches nothing, so whether callers share one DAO
 * depends on the scope around it. A null from the module method makes checkNotNullFromProvides
 * throw. Instances come only from create(), because the constructor is private.
 */
package com.garlero.watermark.data.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TomarkDbModule_GetProjectsDaoFactory implements Factory<TomarkProjectsDao> {
  private final TomarkDbModule module;

  private final Provider<TomarkProjectsDB> projectsDBProvider;

  private TomarkDbModule_GetProjectsDaoFactory(TomarkDbModule module, Provider<TomarkProjectsDB> projectsDBProvider) {
    this.module = module;
    this.projectsDBProvider = projectsDBProvider;
  }

  @Override
  public TomarkProjectsDao get() {
    return getProjectsDao(module, projectsDBProvider.get());
  }

  public static TomarkDbModule_GetProjectsDaoFactory create(TomarkDbModule module, Provider<TomarkProjectsDB> projectsDBProvider) {
    return new TomarkDbModule_GetProjectsDaoFactory(module, projectsDBProvider);
  }

  public static TomarkProjectsDao getProjectsDao(TomarkDbModule instance, TomarkProjectsDB projectsDB) {
    return Preconditions.checkNotNullFromProvides(instance.getProjectsDao(projectsDB));
  }
}
