/*
 * Holds an event's outcome: either a value of type T or the error thrown.
 */
package com.alnorex.weshare.api.result;

public final class EventResult<T>
{
    public T 		  value;
    public Throwable error;
}
