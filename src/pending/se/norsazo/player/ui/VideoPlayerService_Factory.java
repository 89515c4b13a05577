/*
 * Builds VideoPlayerService instances for dagger, each from a MediaPlayer supplied by the stored
 * provider.
 */
package se.norsazo.player.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.norsazo.player.common.MediaPlayer;

public final class VideoPlayerService_Factory implements Factory<VideoPlayerService> {
  private final Provider<MediaPlayer> playerManagerProvider;

  public VideoPlayerService_Factory(Provider<MediaPlayer> playerManagerProvider) {
    this.playerManagerProvider = playerManagerProvider;
  }

  @Override
  public VideoPlayerService get() {
    // Calls the provider each time, so each get yields a new service around whatever MediaPlayer
    // the provider returns.
    return newInstance(playerManagerProvider.get());
  }

  public static VideoPlayerService_Factory create(Provider<MediaPlayer> playerManagerProvider) {
    return new VideoPlayerService_Factory(playerManagerProvider);
  }

  /**
   * Static path that takes the MediaPlayer directly and skips the provider.
   */
  public static VideoPlayerService newInstance(MediaPlayer playerManager) {
    return new VideoPlayerService(playerManager);
  }
}
