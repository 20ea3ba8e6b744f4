// Stand-in for the remote-config fetch helper "zzv"; it only holds the context it
// is given. This is a stand-in, not the vendor's code.
package com.google.android.gms.internal.config;

import android.content.Context;

public class zzv {
    final Context context;

    public zzv(Context context) {
        this.context = context;
    }
}
