/*
 * Receives one string result, such as a fetched token.
 */
package com.alnorex.weshare.api;

interface StringCallback {
    void onResult(String result);
}
