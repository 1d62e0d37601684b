/*
 * Supplies the AdminOption binding through CommonModule.getAdminOptions. get pulls an
 * AdminOptionImpl from its provider and hands it, with the module, to the static getAdminOptions,
 * which returns the module's non-null result.
 */
package com.ixnerex.commonandroid.di;

import com.ixnerex.commonandroid.admin.AdminOption;
import com.ixnerex.commonandroid.admin.AdminOptionImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CommonModule_GetAdminOptionsFactory implements Factory<AdminOption> {
  private final CommonModule module;

  // Resolved again on every get call, so whether the same AdminOptionImpl comes back depends on
  // the provider given to create.
  private final Provider<AdminOptionImpl> adminOptionsProvider;

  private CommonModule_GetAdminOptionsFactory(CommonModule module,
      Provider<AdminOptionImpl> adminOptionsProvider) {
    this.module = module;
    this.adminOptionsProvider = adminOptionsProvider;
  }

  @Override
  public AdminOption get() {
    return getAdminOptions(module, adminOptionsProvider.get());
  }

  public static CommonModule_GetAdminOptionsFactory create(CommonModule module,
      Provider<AdminOptionImpl> adminOptionsProvider) {
    return new CommonModule_GetAdminOptionsFactory(module, adminOptionsProvider);
  }

  public static AdminOption getAdminOptions(CommonModule instance, AdminOptionImpl adminOptions) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches the caller of get.
    return Preconditions.checkNotNullFromProvides(instance.getAdminOptions(adminOptions));
  }
}
