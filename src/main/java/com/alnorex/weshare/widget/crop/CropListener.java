/*
 * Declares an empty interface; it has no methods for implementers to provide.
 */
package com.alnorex.weshare.widget.crop;

public interface CropListener {
}
