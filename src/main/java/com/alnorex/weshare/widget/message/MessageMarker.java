/*
 * Empty interface with no members; implementing it adds only the type.
 */
package com.alnorex.weshare.widget.message;

public interface MessageMarker {}
