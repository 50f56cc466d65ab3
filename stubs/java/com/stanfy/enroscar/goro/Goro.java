/*
 * Stands for Goro's entry point (enroscar-goro 2.0, not served): hands out BoundGoro handles.
 */
package com.stanfy.enroscar.goro;

import android.content.Context;

public final class Goro {

	private Goro() {
	}

	/** A handle bound to nothing yet, for the given context. */
	public static BoundGoro bindWith(Context context) {
		return new BoundGoro(context);
	}
}
