/*
 * Lists the media kinds that the adapters and models switch on; MediaItem parcels a value with
 * writeSerializable.
 */
package com.alnorex.mediapicker.library.model;

/**
 * Media type
 */
public enum MediaType {
    IMAGE, MediaType, VIDEO;
}
