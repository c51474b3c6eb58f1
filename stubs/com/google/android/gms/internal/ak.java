// Stand-in for the ad services' marker annotation.
package com.google.android.gms.internal;

public @interface ak {
}
