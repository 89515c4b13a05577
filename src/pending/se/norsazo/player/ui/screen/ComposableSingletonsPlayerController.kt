/*
 * Holds eleven composable lambdas as single shared instances, each wrapped by
 * composableLambdaInstance with a fixed key and built once when the object is first used. Three
 * draw icons from drawable and string resources, two pass their arguments straight to the scrubber
 * and thumbnail widgets, one shows time detail under two conditions, and five draw nothing. None
 * keeps state of its own; what they show comes from parameters, resources or the theme.
 */
package se.norsazo.player.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.ProgressState
import se.norsazo.player.common.model.tracks.Thumbnail
import se.norsazo.player.ui.R
import se.norsazo.player.ui.widgets.ThumbnailView
import se.norsazo.player.ui.widgets.TimeBarScrubber

@Suppress("UnusedReceiverParameter", "UNCHECKED_CAST")
object `ComposableSingletons$PlayerControllerKt` {
  /**
   * Back icon tinted with the theme's onBackground color, so it follows the active color scheme;
   * the string resource serves as its content description.
   */
  internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
		-1946917404,
		false, @Composable { ->
			Icon(
          painterResource(R.drawable.ic_arrow_back), stringResource(
          R.string.go_back), tint = MaterialTheme.colors.onBackground)
			Unit
  }) as @Composable () -> Unit

  /**
   * Forwards both flags unchanged, so callers share one lambda instead of allocating one per
   * composition.
   */
  internal val lambda_2: @Composable (timeBarVisible: Boolean, isAudio: Boolean) -> Unit =
		composableLambdaInstance(
		-1950154932,
		false, @Composable { timeBarVisible: Boolean, isAudio: Boolean ->
			TimeBarScrubber(timeBarVisible, isAudio)
			Unit
  }) as @Composable (Boolean, Boolean) -> Unit

  internal val lambda_3: @Composable (position: Long, progressHiRes: Float,
  thumbnail: Thumbnail?) -> Unit = composableLambdaInstance(
		1019970952,
		false, @Composable { position: Long, progressHiRes: Float, thumbnail: Thumbnail? ->
			ThumbnailView(position, progressHiRes, thumbnail)
			Unit
  }) as @Composable (Long, Float, Thumbnail?) -> Unit

  /**
   * Draws nothing unless both checks pass: a simulcast item never shows time detail, and a visible
   * time bar also hides it, e.g. timeBarVisible = true gives an empty slot.
   */
  internal val lambda_4: @Composable (timeBarVisible: Boolean, playerState: PlayerState,
  progressState: ProgressState) -> Unit = composableLambdaInstance(
		410388039,
		false, @Composable { timeBarVisible: Boolean, playerState: PlayerState, progressState: ProgressState ->
			if (!playerState.currentMediaItem().isSimulcast()) {
				if (!timeBarVisible) TimeDetail(progressState)
			}
			Unit
  }) as @Composable (Boolean, PlayerState, ProgressState) -> Unit

  /**
   * The RowScope receiver is ignored and nothing is emitted, leaving that row slot empty.
   */
  internal val lambda_5: @Composable RowScope.() -> Unit = composableLambdaInstance(
		453702455,
		false, @Composable { _: RowScope ->
			Unit
  }) as @Composable RowScope.() -> Unit

  /**
   * Uses a fixed tint rather than a theme color, so it looks the same in every theme; sized 44dp.
   */
  internal val lambda_6: @Composable () -> Unit = composableLambdaInstance(
		-1716573104,
		false, @Composable { ->
			Icon(
          painterResource(R.drawable.ic_video_versions), stringResource(
          R.string.sound_and_subtitles), Modifier.size(44.0.dp), Color(0xFFFFFFFFL))
			Unit
  }) as @Composable () -> Unit

  /**
   * Same fixed tint as the icon above, but at 24dp.
   */
  internal val lambda_7: @Composable () -> Unit = composableLambdaInstance(
		-1225148208,
		false, @Composable { ->
			Icon(
          painterResource(R.drawable.ic_settings), stringResource(
          R.string.settings_label), Modifier.size(24.0.dp), Color(0xFFFFFFFFL))
			Unit
  }) as @Composable () -> Unit

  /**
   * Emits nothing; this and the three below act as empty content slots.
   */
  internal val lambda_8: @Composable () -> Unit = composableLambdaInstance(
		-175136195,
		false, @Composable { ->
			Unit
  }) as @Composable () -> Unit

  internal val lambda_9: @Composable () -> Unit = composableLambdaInstance(
		1148049060,
		false, @Composable { ->
			Unit
  }) as @Composable () -> Unit

  internal val lambda_10: @Composable () -> Unit = composableLambdaInstance(
		524281478,
		false, @Composable { ->
			Unit
  }) as @Composable () -> Unit

  internal val lambda_11: @Composable () -> Unit = composableLambdaInstance(
		-487691891,
		false, @Composable { ->
			Unit
  }) as @Composable () -> Unit
}
