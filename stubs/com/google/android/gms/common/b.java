// Stand-in for the Play services' exception: the services are not available.
package com.google.android.gms.common;

public class b extends Exception {
}
