// Stand-in for the Play services' exception: the services can be repaired by the user.
package com.google.android.gms.common;

public class a_2 extends Exception {
}
