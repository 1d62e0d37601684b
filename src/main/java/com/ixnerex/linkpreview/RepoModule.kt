/*
 * Binds LinkPreviewRepo to LinkPreviewRepoImpl, returning the injected implementation as it is.
 */
package com.ixnerex.linkpreview

import com.ixnerex.linkpreview.core.repo.LinkPreviewRepo
import dagger.Module
import dagger.Provides

@Module
class RepoModule {
    @Provides
    fun getPreviewRepo(repoImpl: LinkPreviewRepoImpl): LinkPreviewRepo = repoImpl
}
