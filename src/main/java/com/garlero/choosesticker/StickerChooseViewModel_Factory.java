/*
 * Builds StickerChooseViewModel instances for Dagger from a SavedStateHandle provider and a
 * FilesManager provider. create keeps both in a new factory, and each get() asks each provider for
 * a value and passes the pair to newInstance, which calls the constructor.
 */
package com.garlero.choosesticker;

import androidx.lifecycle.SavedStateHandle;

import com.ixnerex.fontly.data.FilesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StickerChooseViewModel_Factory implements Factory<StickerChooseViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<FilesManager> fileManProvider;

  private StickerChooseViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FilesManager> fileManProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.fileManProvider = fileManProvider;
  }

  @Override
  public StickerChooseViewModel get() {
    // Order must match the constructor, saved state first and then the files manager; both values
    // are fetched again on every call.
    return newInstance(savedStateHandleProvider.get(), fileManProvider.get());
  }

  public static StickerChooseViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<FilesManager> fileManProvider) {
    return new StickerChooseViewModel_Factory(savedStateHandleProvider, fileManProvider);
  }

  public static StickerChooseViewModel newInstance(SavedStateHandle savedStateHandle,
      FilesManager fileMan) {
    return new StickerChooseViewModel(savedStateHandle, fileMan);
  }
}
