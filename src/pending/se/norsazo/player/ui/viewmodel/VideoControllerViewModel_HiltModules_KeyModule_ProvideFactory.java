/*
 * Supplies the view model's key string for dagger by calling KeyModule.provide and checking the
 * result is not null.
 */
package se.norsazo.player.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoControllerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoControllerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created lazily the first time InstanceHolder is loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(VideoControllerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VideoControllerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoControllerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
