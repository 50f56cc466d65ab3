package com.alnorex.weshare.widget.crop;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The threads working for one crop page, which CropRegistry cancels when the page pauses.
 */
public final class CropMonitor {
    final Set<Thread> threads = Collections.newSetFromMap(new WeakHashMap<Thread, Boolean>());
}
