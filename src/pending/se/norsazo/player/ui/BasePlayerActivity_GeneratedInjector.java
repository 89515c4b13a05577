/*
 * Declares one method that takes a BasePlayerActivity to fill its injected members.
 */
package se.norsazo.player.ui;

public interface BasePlayerActivity_GeneratedInjector {
  void injectBasePlayerActivity(BasePlayerActivity basePlayerActivity);
}
