/*
 * Callback that receives an upload's progress as a whole percentage.
 */
package com.alnorex.weshare.transfer;

public interface PercentListener {

    public void onPercentChanged(int percent);

}
