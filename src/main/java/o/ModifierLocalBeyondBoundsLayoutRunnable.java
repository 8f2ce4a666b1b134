/*
 * Groups small callback and runnable types used around video capture. One runnable hands a stream
 * callback to a recorder, and another registers an audio callback while the source is still
 * configured. A quality map filters qualities by capability and quirk checks and maps them to
 * video profiles. Three stream-update types work together: the completer creates a task and a
 * cancel action that share one flag, and it attaches the cancel action to the completer's
 * cancellation. A nested table holds styleable attribute arrays and the indexes into them.
 */
package o;

import android.util.Size;

import androidx.camera.core.impl.SessionConfig;
import androidx.camera.video.Recorder;
import androidx.camera.video.internal.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Captures a recorder and a stream callback so that handing the callback over can run later, on
 * whatever executor receives this runnable.
 */
public final class ModifierLocalBeyondBoundsLayoutRunnable implements Runnable {
	  public final Recorder.RemoteActionCompatParcelizer recorder;
	  
	  public final StreamCallback callback;
	  
	  public ModifierLocalBeyondBoundsLayoutRunnable(Recorder.RemoteActionCompatParcelizer parcelizer, StreamCallback listener) {
	    this.recorder = parcelizer;
	    this.callback = listener;
	  }
	  
	  @Override
	  public final void run() {
	    Recorder.RemoteActionCompatParcelizer parcelizer = this.recorder;
	    StreamCallback listener = this.callback;
	    // read() is called when run() executes, not at construction, so the callback goes to the
	    // object the recorder returns at that moment.
	    parcelizer.read().AudioAttributesCompatParcelizer(listener);
	  }

	  /**
	   * Defers registration of an audio callback and its executor on an audio source, so the state
	   * check happens when the runnable executes.
	   */
	  public static final class AudioRecordCallbackRunnable implements Runnable {
	    public final AudioSource audioSource;
	    
	    public final AudioSource.write callback;
	    
	    public final Executor executor;

	    public AudioRecordCallbackRunnable(final AudioSource audioSource, final Executor executor, final AudioSource.write callback) {
	      this.audioSource = audioSource;
	      this.executor = executor;
	      this.callback = callback;
	    }
	   
	    @Override
	    public final void run() { 
	      AudioSource audioSource = this.audioSource;
	      Executor executor = this.executor;
	      AudioSource.write callback = this.callback;
	      // Registration succeeds only in the CONFIGURED state. STARTED and RELEASED throw. Any
	      // other state falls to the default branch and changes nothing, with no error.
	      switch (audioSource.MediaBrowserCompat$MediaItem) {
	        case CONFIGURED:
	          // Executor and callback are stored together, so the source never holds one without
	          // the other from this path.
	          audioSource.MediaBrowserCompat$ItemReceiver = executor;
	          audioSource.read = callback;
	          break;
	        case STARTED:
	        case RELEASED:
	          throw new IllegalStateException("The audio recording callback must be registered before the audio source is started.");
	        default:
	          break;
	      }
	    }
	  }
	  
	  /**
	   * Built once from a profile provider. It keeps the supported and allowed constant qualities,
	   * each with its video profile, plus a reverse lookup from frame size to quality.
	   */
	  public static final class QualityMap {
	    /**
	     * Insertion order follows Quality.getAll(), and getProfile relies on it: the first entry
	     * answers HIGHEST and the last answers LOWEST.
	     */
	    public final Map<Quality, VideoProfile> qualityToSize = new LinkedHashMap<>();
	    
	    /**
	     * Keys are ordered by SizeComparator. If two qualities have sizes that compare equal, the
	     * later put replaces the earlier quality for that size.
	     */
	    public final TreeMap<Size, Quality> sizeToQuality = new TreeMap<>(new SizeComparator());
	    
	    private final VideoProfile firstProfile;
	    
	    private final VideoProfile lastProfile;
	    
	    public QualityMap(ProfileProvider profileProvider) {
	      QualityCapabilities qualityCapabilities = profileProvider.getCapabilities();
	      for (Quality quality : Quality.getAll()) {
	        if (quality instanceof Quality.ConstantQuality) {
	          int qualityValue = ((Quality.ConstantQuality)quality).getValue();
	          // A quality is kept only if the capabilities support its value and no quirk excludes
	          // it. Otherwise it is silently skipped.
	          if (qualityCapabilities.isSupported(qualityValue) && isQualityAllowed(quality)) {
	            VideoProfile videoProfile = (VideoProfile)qualityCapabilities.getProfile(qualityValue);
	            Size size = new Size(videoProfile.getWidth(), videoProfile.getHeight());
	            this.qualityToSize.put(quality, videoProfile);
	            this.sizeToQuality.put(size, quality);
	          } 
	        } else {
	          // Any non-constant quality from getAll() aborts construction of the whole map.
	          throw new IllegalStateException("Currently only support ConstantQuality");
	        } 
	      } 
	      // With no usable quality, both ends are null, so getProfile(HIGHEST) and
	      // getProfile(LOWEST) return null.
	      if (this.qualityToSize.isEmpty()) {
	        this.lastProfile = null;
	        this.firstProfile = null;
	      } else {
	        Collection<VideoProfile> collection = this.qualityToSize.values();
	        // The deque is only a way to read the first and last values. If qualities A, B and C
	        // are kept in that order, firstProfile is A's profile and lastProfile is C's.
	        Deque<?> deque = new ArrayDeque<>(collection);
	        this.firstProfile = (VideoProfile)deque.peekFirst();
	        this.lastProfile = (VideoProfile)deque.peekLast();
	      } 
	    }
	    
	    /**
	     * Throws IllegalArgumentException with the quality in the message when Quality.isValid
	     * rejects it, and otherwise returns with no effect.
	     */
	    private static void checkValid(Quality quality) {
	      boolean bool;
	      String str = "Unknown quality: " + quality;
	      if (Quality.isValid(quality)) {
	        bool = true;
	      } else {
	        bool = false;
	      } 
	      if (bool)
	        return;
	      throw new IllegalArgumentException(str.toString());
	    }

	    // A quality is left out when any of the known quirks excludes it.
	    private static boolean isQualityAllowed(Quality quality) {
	      // Checks the three quirk classes in turn and stops at the first active quirk that
	      // excludes the quality. A null lookup result means that quirk is skipped.
	      for (Iterator iterator = Arrays.asList(new Class[] { ExcludedQualityQuirk.class, SurfaceQuirk.class, UnsupportedQualityQuirk.class }).iterator(); iterator.hasNext();) {
	        Class quirkClass = (Class)iterator.next();
	        QuirkChecker quirkChecker = (QuirkChecker)Quirks.get(quirkClass);
	        if (quirkChecker != null && quirkChecker.isExcluded(quality))
	          return false;
	      }
	      return true;
	    }
	    
	    /**
	     * Validates first, so an unknown quality throws instead of returning null. A valid quality
	     * that was filtered out during construction still yields null from the map lookup.
	     */
	    public final VideoProfile getProfile(Quality quality) {
	      checkValid(quality);
	      if (quality == Quality.HIGHEST)
	        return this.firstProfile; 
	      if (quality == Quality.LOWEST)
	        return this.lastProfile; 
	      return this.qualityToSize.get(quality);
	    }
	  }
	  
	  /**
	   * Session callback that replays one stream update with the name, listener and size captured
	   * at construction.
	   */
	  public static final class SessionUpdateCallback implements SessionConfig.AudioAttributesCompatParcelizer {
	    public final Size size;
	    
	    public final StreamUpdater updater;
	    
	    public final String name;
	    
	    public final UpdateListener listener;
	    
	    public SessionUpdateCallback(StreamUpdater updater, String name, UpdateListener listener, Size size) {
	      this.updater = updater;
	      this.name = name;
	      this.listener = listener;
	      this.size = size;
	    }
	    
	    @Override
	    public final void IconCompatParcelizer() {
	      this.updater.updateStream(this.name, this.listener, this.size);
	    }
	  }
	  
	  /**
	   * Runnable form of StreamUpdater.cancelUpdate. It is registered on the completer's
	   * cancellation, so it shares the completed flag with the update task.
	   */
	  public static final class StreamUpdateCancel implements Runnable {
	    public final AtomicBoolean cancelled;
	    
	    public final SessionConfig.IconCompatParcelizer session;
	    
	    public final Completion completion;
	     
	    public StreamUpdateCancel(AtomicBoolean cancelled, SessionConfig.IconCompatParcelizer session, Completion completion) {
	      this.cancelled = cancelled;
	      this.session = session;
	      this.completion = completion;
	    }
	    
	    @Override
	    public final void run() {
	      StreamUpdater.cancelUpdate(this.cancelled, this.session, this.completion);
	    }
	  }
	  
	  /**
	   * Resolver that connects one stream update to a future: it tags the session, wires the task
	   * and its cancellation, and returns a debug label.
	   */
	  public static final class StreamUpdateCompleter implements CallbackToFutureAdapter.Resolver {
	    public final StreamUpdater updater;
	    
	    public final SessionConfig.IconCompatParcelizer session;
	    
	    /**
	     * Resource ids are copied from the imported R class during static initialisation.
	     */
	    public static final int TAG_ACCESSIBILITY_CLICKABLE_SPANS;
	    public static final int TAG_ACCESSIBILITY_ACTIONS;
	    public static final int ACCESSIBILITY_ACTION_CLICKABLE_SPAN;

	    static {
	      TAG_ACCESSIBILITY_CLICKABLE_SPANS = com.datadog.android.R.id.tag_accessibility_clickable_spans;
	      TAG_ACCESSIBILITY_ACTIONS = com.datadog.android.R.id.tag_accessibility_actions;
	      ACCESSIBILITY_ACTION_CLICKABLE_SPAN = com.datadog.android.R.id.accessibility_action_clickable_span;
	    }
	    
	    public StreamUpdateCompleter(StreamUpdater updater, SessionConfig.IconCompatParcelizer session) {
	      this.updater = updater;
	      this.session = session;
	    }
	    
	    @Override
	    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
	      StreamUpdater updater = this.updater;
	      SessionConfig.IconCompatParcelizer session = this.session;
	      // The completer's hash code is stored under the stream-update tag, and the same value
	      // appears in the returned label, which ties the two together.
	      session.AudioAttributesCompatParcelizer.tags.putTag("androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(completer.hashCode()));
	      // One flag is shared by the task and the cancel action, so both see the same completion
	      // state.
	      AtomicBoolean completed = new AtomicBoolean(false);
	      StreamUpdateTask task = new StreamUpdateTask(updater, completed, completer, session);
	      StreamUpdateCancel cancel = new StreamUpdateCancel(completed, session, task);
	      Executor executor = ExecutorHolder.getExecutor();
	      ListenableTask cancellationTask = completer.read;
	      // Cancellation is wired only when the completer exposes a cancellation task. The cancel
	      // action then runs on the holder's executor.
	      if (cancellationTask != null)
	        cancellationTask.addListener(cancel, executor); 
	      CaptureSettings.StreamSession streamSession = session.AudioAttributesCompatParcelizer;
	      // The contains check stops one task from being registered twice on the stream session.
	      if (!streamSession.listeners.contains(task))
	        streamSession.listeners.add(task);
	      Object[] arrayOfObject = new Object[2];
	      arrayOfObject[0] = "androidx.camera.video.VideoCapture.streamUpdate";
	      arrayOfObject[1] = Integer.valueOf(completer.hashCode());
	      // Produces a label such as "androidx.camera.video.VideoCapture.streamUpdate[0xff]" for a
	      // completer whose hash code is 255.
	      return String.format("%s[0x%x]", Arrays.copyOf(arrayOfObject, arrayOfObject.length));
	    }
	  }
	  
	  /**
	   * Defers handing an update task to the session's IconCompatParcelizer method until an
	   * executor runs it.
	   */
	  public static final class StreamUpdateRunnable implements Runnable {
	    public final StreamUpdateTask task;
	    
	    public final SessionConfig.IconCompatParcelizer session;
	    
	    public StreamUpdateRunnable(StreamUpdateTask task, SessionConfig.IconCompatParcelizer session) {
	      this.task = task;
	      this.session = session;
	    }
	    
	    @Override
	    public final void run() {
	      StreamUpdateTask task = this.task;
	      SessionConfig.IconCompatParcelizer session = this.session;
	      session.IconCompatParcelizer(task);
	    }
	  }
	  
	  /* Styleable attribute arrays and the indexes into them. */
	  public static final class Attrs {
	      /**
	       * Each array's length must match the index constants declared for it below. For example,
	       * this one has five entries for indexes 0 to 4.
	       */
	      public static final int[] ATTRS_COLOR_STATE_LIST_ITEM = { 16843173, 16843551, 16844359, 2130968632, 2130969166 };
	      public static final int[] ATTRS_FONT_FAMILY = { 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052 };
	      public static final int[] ATTRS_FONT_FAMILY_FONT = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969044, 2130969053, 2130969054, 2130969055, 2130970118 };
	      public static final int[] ATTRS_GRADIENT_COLOR = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
	      public static final int[] ATTRS_GRADIENT_COLOR_ITEM = { 16843173, 16844052 };

	      /**
	       * Positions within ATTRS_COLOR_STATE_LIST_ITEM. Reordering that array means renumbering
	       * these constants.
	       */
	      public static final int COLOR_STATE_LIST_ITEM_ANDROID_COLOR = 0;
	      public static final int COLOR_STATE_LIST_ITEM_ANDROID_ALPHA = 1;
	      public static final int COLOR_STATE_LIST_ITEM_ANDROID_LSTAR = 2;
	      public static final int COLOR_STATE_LIST_ITEM_ALPHA = 3;
	      public static final int COLOR_STATE_LIST_ITEM_LSTAR = 4;

	      /**
	       * Indexes 0 to 6 into the seven-entry ATTRS_FONT_FAMILY array.
	       */
	      public static final int FONT_FAMILY_PROVIDER_AUTHORITY = 0;
	      public static final int FONT_FAMILY_PROVIDER_CERTS = 1;
	      public static final int FONT_FAMILY_PROVIDER_FETCH_STRATEGY = 2;
	      public static final int FONT_FAMILY_PROVIDER_FETCH_TIMEOUT = 3;
	      public static final int FONT_FAMILY_PROVIDER_PACKAGE = 4;
	      public static final int FONT_FAMILY_PROVIDER_QUERY = 5;
	      public static final int FONT_FAMILY_PROVIDER_SYSTEM_FONT_FAMILY = 6;

	      /**
	       * Indexes 0 to 9 into the ten-entry ATTRS_FONT_FAMILY_FONT array.
	       */
	      public static final int FONT_FAMILY_FONT_ANDROID_FONT = 0;
	      public static final int FONT_FAMILY_FONT_ANDROID_FONT_WEIGHT = 1;
	      public static final int FONT_FAMILY_FONT_ANDROID_FONT_STYLE = 2;
	      public static final int FONT_FAMILY_FONT_ANDROID_TTC_INDEX = 3;
	      public static final int FONT_FAMILY_FONT_ANDROID_FONT_VARIATION_SETTINGS = 4;
	      public static final int FONT_FAMILY_FONT_FONT = 5;
	      public static final int FONT_FAMILY_FONT_FONT_STYLE = 6;
	      public static final int FONT_FAMILY_FONT_FONT_VARIATION_SETTINGS = 7;
	      public static final int FONT_FAMILY_FONT_FONT_WEIGHT = 8;
	      public static final int FONT_FAMILY_FONT_TTC_INDEX = 9;

	      /**
	       * Indexes 0 to 11 into the twelve-entry ATTRS_GRADIENT_COLOR array.
	       */
	      public static final int GRADIENT_COLOR_START_COLOR = 0;
	      public static final int GRADIENT_COLOR_END_COLOR = 1;
	      public static final int GRADIENT_COLOR_TYPE = 2;
	      public static final int GRADIENT_COLOR_CENTER_X = 3;
	      public static final int GRADIENT_COLOR_CENTER_Y = 4;
	      public static final int GRADIENT_COLOR_GRADIENT_RADIUS = 5;
	      public static final int GRADIENT_COLOR_TILE_MODE = 6;
	      public static final int GRADIENT_COLOR_CENTER_COLOR = 7;
	      public static final int GRADIENT_COLOR_START_X = 8;
	      public static final int GRADIENT_COLOR_START_Y = 9;
	      public static final int GRADIENT_COLOR_END_X = 10;
	      public static final int GRADIENT_COLOR_END_Y = 11;

	      /**
	       * Indexes 0 and 1 into the two-entry ATTRS_GRADIENT_COLOR_ITEM array.
	       */
	      public static final int GRADIENT_COLOR_ITEM_COLOR = 0;
	      public static final int GRADIENT_COLOR_ITEM_OFFSET = 1;
	  }
	}
