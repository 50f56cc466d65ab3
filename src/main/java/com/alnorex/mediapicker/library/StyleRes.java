/*
 * Declares no fields; its only member is an empty public constructor.
 */
package com.alnorex.mediapicker.library;

public final class StyleRes {
    public StyleRes() {
    }
}
