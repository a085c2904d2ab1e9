// Stand-in for the maker's support jar (com.google.daemonservice): the context it works with.
package com.google.daemonservice;

import android.content.Context;

public class Param {
	public static Context context;
}
