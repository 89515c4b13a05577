/*
 * Fills the player field of a BasePlayerActivity with a VideoPlayerService taken from a Provider,
 * as dagger's MembersInjector.
 */
package se.norsazo.player.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePlayerActivity_MembersInjector implements MembersInjector<BasePlayerActivity> {
  private final Provider<VideoPlayerService> playerProvider;

  public BasePlayerActivity_MembersInjector(Provider<VideoPlayerService> playerProvider) {
    this.playerProvider = playerProvider;
  }

  public static MembersInjector<BasePlayerActivity> create(
      Provider<VideoPlayerService> playerProvider) {
    return new BasePlayerActivity_MembersInjector(playerProvider);
  }

  @Override
  public void injectMembers(BasePlayerActivity instance) {
    // Calls the provider on every injection, so whether activities share one service depends on
    // how the provider is scoped.
    injectPlayer(instance, playerProvider.get());
  }

  /**
   * Writes the field directly, which needs player to be visible from this package.
   */
  public static void injectPlayer(BasePlayerActivity instance, VideoPlayerService player) {
    instance.player = player;
  }
}
