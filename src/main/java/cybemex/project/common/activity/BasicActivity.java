package cybemex.project.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The plainest base of the app's own screens: an AppCompatActivity, so screens that need none of
 * SafeActivity's service binding and safe handler (the upgrade prompt) still share the AppCompat
 * theme and support library behaviour. SafeActivity builds on it.
 */
public class BasicActivity extends AppCompatActivity {
}
