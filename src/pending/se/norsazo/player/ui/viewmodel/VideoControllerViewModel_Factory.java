/*
 * Builds VideoControllerViewModel instances for dagger, passing each one the SavedStateHandle
 * supplied by the stored provider.
 */
package se.norsazo.player.ui.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoControllerViewModel_Factory implements Factory<VideoControllerViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public VideoControllerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VideoControllerViewModel get() {
    // A new view model is made on every call, with the handle the provider returns at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static VideoControllerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VideoControllerViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Static so callers holding a SavedStateHandle can construct the view model without creating a
   * factory.
   */
  public static VideoControllerViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new VideoControllerViewModel(savedStateHandle);
  }
}
