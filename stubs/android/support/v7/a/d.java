// Stand-in for the support library's activity base class, which the app imports under this name;
// no registry serves it. It hands everything on to the platform Activity.
package android.support.v7.a;

import android.app.Activity;

public class d extends Activity {
}
