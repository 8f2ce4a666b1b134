/*
 * An activity extending YouTubeBaseActivity that adds only a public no-argument constructor.
 */
package o;

import com.google.android.youtube.player.YouTubeBaseActivity;

public class UserAgentActivity extends YouTubeBaseActivity {
	public UserAgentActivity() {}
}
