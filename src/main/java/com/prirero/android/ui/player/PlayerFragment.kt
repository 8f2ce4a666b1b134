/*
 * Shows a video through the shared player controller from ServiceLocator, with an optional mute
 * button of its own, and reports playback statistics as analytics events. onViewCreated reads the
 * uri, video id and sound flag from saved state first and from the arguments otherwise, and
 * onSaveInstanceState writes the same keys back. onStart attaches the controller to the view and
 * registers this fragment as its listener. onStop undoes that, and when the activity is not being
 * recreated it restores the mute state captured in onCreate and releases the controller if nothing
 * else uses it.
 */
package com.prirero.android.ui.player

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.databinding.FragmentPlayerBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import app.AnalyticsTracker
import com.google.android.material.snackbar.Snackbar
import core.VideoPlayerListener
import o.NetworkUtils
import o.ServiceLocator

class PlayerFragment : CoreFragment(R.layout.fragment_player), LifecycleObserver, VideoPlayerListener {
  private var _binding: FragmentPlayerBinding? = null
  /**
   * Throws if read before onViewCreated or after onDestroyView, when _binding is null.
   */
  private val binding get() = _binding!!

  private var showSoundControls = false
  private var initialMutedValue = false
  private var snackbar: Snackbar? = null
  private var uri: String? = null
  private var videoId: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Saved state wins, so a rotation keeps the value from first entry. For example, entering at
    // volume 0 stores true; if the user unmutes and rotates, true is restored, and leaving mutes
    // the player again.
    initialMutedValue = savedInstanceState?.getBoolean(PlayerFragment.INITIAL_MUTED_KEY)
      ?: (ServiceLocator.getPlayerController().player.volume == 0f)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    _binding = FragmentPlayerBinding.bind(view)

    uri = savedInstanceState?.getString(PlayerFragment.URI_KEY)
      ?: arguments?.getString(PlayerFragment.URI_KEY)

    videoId = savedInstanceState?.getString(PlayerFragment.VIDEO_ID_KEY)
      ?: arguments?.getString(PlayerFragment.VIDEO_ID_KEY)

    // Bundle.getBoolean gives false for a missing key rather than null, so the later fallbacks
    // only apply when the whole bundle is null.
    showSoundControls = savedInstanceState?.getBoolean(PlayerFragment.SOUND_KEY)
      ?: arguments?.getBoolean(PlayerFragment.SOUND_KEY)
      ?: false

    // Hidden until initViews picks its visibility from showSoundControls.
    binding.playerView.muteButton?.visibility = View.GONE
  }

  /**
   * Called through the controller's listener list, which initViews joins, so the button follows
   * mute changes made anywhere.
   */
  override fun onMutedStateChanged(muted: Boolean) {
    binding.buttonMutePlayer.isSelected = muted
  }

  private fun initViews() {
    val binding = binding
    val key = ServiceLocator.getPlayerController()

    // Without a uri, nothing is loaded and the controller keeps whatever media it already had.
    uri?.let { key.load(it) }

    key.listeners.add(this)
    binding.playerView.setController(key)
    binding.playerView.setShowControls(true)

    binding.toolbar.setNavigationOnClickListener {
      findNavController().navigateUp()
    }

    // Muted means a volume of exactly 0f, the same test togglePlayerSound and onCreate use.
    val muted = key.player.volume == 0f

    val buttonMutePlayer = binding.buttonMutePlayer
    buttonMutePlayer.isVisible = showSoundControls
    buttonMutePlayer.isSelected = muted
    buttonMutePlayer.setOnClickListener { togglePlayerSound() }

    // The player's own mute button is hidden while this screen shows its sound controls.
    binding.playerView.muteButton?.visibility = if (showSoundControls) View.GONE else View.VISIBLE
  }

  private fun togglePlayerSound() {
    val key = ServiceLocator.getPlayerController()
    // At volume 0 this calls setMuted(false); at any other volume it calls setMuted(true).
    key.setMuted(!(key.player.volume == 0f))
  }

  override fun onStart() {
    super.onStart()
    initViews()
  }

  override fun onStop() {
    super.onStop()

    // Removes the listener before the controller is cleared, since currentController is read from
    // the view.
    binding.playerView.currentController?.listeners?.remove(this)
    binding.playerView.setController(null)

    val activity = activity
    // This is called also on every rotation, so we need to check whether it is not caused by rotation.
    if (activity != null && !activity.isChangingConfigurations) {
      val key = ServiceLocator.getPlayerController()

      // Restores the mute state the player had when this fragment was first created.
      key.setMuted(initialMutedValue)

      // Release the player unless it is still in use.
      if (!key.isInUse()) {
        key.mediaController = null
        key.release()
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    uri?.let { outState.putString(PlayerFragment.URI_KEY, it) }
    videoId?.let { outState.putString(PlayerFragment.VIDEO_ID_KEY, it) }
    // Both flags are always written, so a recreated fragment finds them in onCreate and
    // onViewCreated.
    outState.putBoolean(PlayerFragment.SOUND_KEY, showSoundControls)
    outState.putBoolean(PlayerFragment.INITIAL_MUTED_KEY, initialMutedValue)
  }

  override fun sendStatistics(
    sessionId: String,
    playlistId: String?,
    uri: String?,
    type: String?,
    codec: String?,
    resolution: String,
    bitrate: Int,
    bufferCount: Int,
    currentPosition: Long,
    playlistUri: String,
  ) {
    // No event is sent when no video id was passed.
    val videoId = videoId ?: return

    val networkType = NetworkUtils.getNetworkType()
    // This uri is the parameter from the player, not the fragment's field.
    val source = LiveStreamEvent.PlayerEvent.Source(uri, type)
    val playerEvent = LiveStreamEvent.PlayerEvent(source, bufferCount, currentPosition)
    val networkInfo = LiveStreamEvent.NetworkInfo(networkType)
    val event = LiveStreamEvent(
      videoId,
      "video",
      playerEvent,
      networkInfo,
      playlistId,
      sessionId,
      bitrate,
      codec,
      resolution,
      listOf(playlistUri),
    )
    AnalyticsTracker.getInstance().track(event)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    snackbar?.dismiss()
    snackbar = null

    // Restores the player view's mute button that onViewCreated and initViews may have hidden.
    binding.playerView.muteButton?.visibility = View.VISIBLE
    binding.toolbar.setNavigationOnClickListener(null)
    binding.playerView.setListener(null)
    binding.buttonMutePlayer.setOnClickListener(null)

    _binding = null
  }

  /**
   * These callbacks are left empty; this screen does not react to them.
   */
  override fun onRenderedFirstFrame() {}
  override fun onLoadingChanged(isLoading: Boolean) {}
  override fun onSubtitlesTracksInfoChanged(list: MutableList<*>) {}
  override fun onMetaData(metadata: MutableMap<Any?, Any?>) {}

  companion object {
    const val URI_KEY = "com.prirero.android.ui.player.uri"
    const val VIDEO_ID_KEY = "com.prirero.android.ui.player.videoId"
    private const val INITIAL_MUTED_KEY = "com.prirero.android.ui.player.initialMuted"
    const val SOUND_KEY = "com.prirero.android.ui.player.sound"

    /** playerArgs under the name the picture-in-picture function uses. */
    @JvmStatic
    fun create(videoUri: String, videoId: String?, showSoundControl: Boolean): Bundle = playerArgs(videoUri, videoId, showSoundControl)

    /**
     * JvmOverloads gives Java callers a two-argument form in which showSoundControl is false. The
     * toolbar and fullscreen flags are fixed, whatever the caller passes.
     */
    @JvmStatic
    @JvmOverloads
    fun playerArgs(
      videoUri: String,
      videoId: String?,
      showSoundControl: Boolean = false,
    ): Bundle {
      return bundleOf(
        PlayerFragment.URI_KEY to videoUri,
        PlayerFragment.VIDEO_ID_KEY to videoId,
        PlayerFragment.SOUND_KEY to showSoundControl,
        "with_toolbar" to false,
        "fullscreen" to true,
      )
    }
  }
}
