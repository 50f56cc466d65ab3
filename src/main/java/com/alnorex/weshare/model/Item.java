/*
 * Named entry inside a Section whose string form is just its name.
 */
package com.alnorex.weshare.model;

public final class Item {

    public String name;
    public String toString() {
        return name;
    }

}
