/*
 * Contract that builds an h_2.c_2 from a context and a package name.
 */
package app.download.callback;

import a.h.a.h_2;

import android.content.Context;

public interface DialogFactory {
    h_2.c_2 createView(Context newContext, String packageName);
}
