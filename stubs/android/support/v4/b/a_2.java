// Stand-in for the support library's context helper, which the app imports under this name; no
// registry serves it. It hands on to the platform's permission check.
package android.support.v4.b;

import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
