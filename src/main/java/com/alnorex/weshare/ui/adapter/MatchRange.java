/*
 * Character span to colour, applied only when active; end is exclusive.
 */
package com.alnorex.weshare.ui.adapter;

public final class MatchRange {
    public boolean active;
    public int start;
    public int end;
}
