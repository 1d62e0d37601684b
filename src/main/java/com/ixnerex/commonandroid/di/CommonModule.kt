/*
 * Hilt module in the singleton component that binds the project number provider and admin option
 * interfaces to implementations, so every injection across the app shares one instance of each.
 */
package com.ixnerex.commonandroid.di

import android.content.Context
import com.ixnerex.commonandroid.admin.AdminOption
import com.ixnerex.commonandroid.admin.AdminOptionImpl
import com.ixnerex.commonandroid.content.ProjectNumberProvider
import com.ixnerex.commonandroid.content.ProjectNumberProviderImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class CommonModule {

    @Provides
    @Singleton
    fun getProjectCounterProvider(@ApplicationContext context: Context): ProjectNumberProvider {
        // Built from the application context, so this app-wide singleton keeps no activity alive.
        return ProjectNumberProviderImpl(context)
    }

    @Provides
    @Singleton
    fun getAdminOptions(adminOptions: AdminOptionImpl) : AdminOption {
        // Hilt builds AdminOptionImpl itself; this method only exposes it under the AdminOption
        // type.
        return adminOptions
    }

}
