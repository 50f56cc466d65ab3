/*
 * Named list of Items, held by a Category, whose string form is just its name.
 */
package com.alnorex.weshare.model;

import java.util.ArrayList;

public final class Section {

    public ArrayList<Item> items;
    public String name;

    public String toString() {
        return name;
    }

}
