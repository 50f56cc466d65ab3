/*
 * Named group of Sections whose string form is just its name.
 */
package com.alnorex.weshare.model;

import java.util.ArrayList;

public final class Category {

    public ArrayList<Section> sections;
    public String name;

    public String toString() {
        return name;
    }

}
