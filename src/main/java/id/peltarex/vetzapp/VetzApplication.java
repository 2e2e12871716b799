/*
 * Sets the default locale from Constants.locale and installs MultiDex while the base context is
 * attached, before the application's onCreate runs.
 */
package id.peltarex.vetzapp;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import java.util.Locale;

public class VetzApplication extends Application {
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    Locale.setDefault(Constants.locale);
    MultiDex.install(this);
  }
}
