// Stand-in for the push service's agent: the start is logged under the tag PushAgent.
package com.ixbevan.push;

import android.content.Context;
import android.util.Log;

public class PushAgent {

	public static void start(Context context) {
		Log.i("PushAgent", "start " + context.getPackageName());
	}
}
