// Stand-in for RePlugin's PluginActivity (com.qihoo360.replugin.loader.a): the base class the plug-in
// loader gives a plug-in's activities. Run outside a host there is no loader to hook in, so it is a
// plain Activity.
package com.qihoo360.replugin.loader.a;

import android.app.Activity;

public abstract class PluginActivity extends Activity {
}
