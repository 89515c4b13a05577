/*
 * Registers VideoControllerViewModel with the view model map: one module binds the class into a
 * map keyed by its full name, the other adds the same name to a set of keys.
 */
package se.norsazo.player.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideoControllerViewModel_HiltModules {
  private VideoControllerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must match the string KeyModule returns, or the key set and the map disagree.
     */
    @Binds
    @IntoMap
    @StringKey("se.norsazo.player.ui.viewmodel.VideoControllerViewModel")
    public abstract ViewModel binds(VideoControllerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the StringKey above; changing one without the other breaks the lookup.
      return "se.norsazo.player.ui.viewmodel.VideoControllerViewModel";
    }
  }
}
