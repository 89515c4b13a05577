package se.norsazo.player.ui.utils

/**
 * Controls how video is resized within the player's frame.
 */
enum class ResizeMode {
  /**
   * Either the width or height is decreased to obtain the desired aspect ratio.
   */
  Fit,

  /**
   * Either the width or height is decreased to obtain the desired aspect ratio. Unlike [Fit]
   * the height is modified rather than the width so that the output width always matches the
   * measured width.
   */
  FixedWidth,

  /**
   * Either the width or height is decreased to obtain the desired aspect ratio. Unlike [Fit]
   * the width is modified rather than the height so that the output height always matches the
   * measured height.
   */
  FixedHeight,

  /**
   * The width and height are changed to match the player's window size, which results in the video
   * being scaled uniformly to completely fill the player's window. The aspect ratio of the video is
   * not preserved.
   */
  Fill,

  /**
   * The video's width and height are exactly scaled to fill the player's window. The aspect ratio
   * of the video is preserved by cropping the video's content.
   */
  Zoom,
}
