package app.base;

import android.app.Application;

/**
 * The Application base of the app's ad manager.
 */
public class BaseApplication extends Application {
}
