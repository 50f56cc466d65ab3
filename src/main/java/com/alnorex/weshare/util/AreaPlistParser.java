/*
 * Reads the bundled area.plist asset with an XML pull parser and turns it into a two-level list.
 * Each province becomes a Category, and its sections list holds one Section for each city key that
 * follows it. The walk is a single forward pass over start tags, so the order of keys in the file
 * decides which province each city joins.
 */
package com.alnorex.weshare.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.alnorex.weshare.model.Category;
import com.alnorex.weshare.model.Section;

public final class AreaPlistParser {

  public static ArrayList<Category> parseAreas(Context context) throws IOException, XmlPullParserException {
    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
    factory.setNamespaceAware(true);
    XmlPullParser parser = factory.newPullParser();
    // The stream is closed in the finally block, whether parsing succeeds or throws.
    InputStream in = context.getAssets().open("area.plist");
    try {
    parser.setInput(in, "utf-8");
    int eventType = parser.getEventType();
    String name;
    ArrayList<Category> categories = new ArrayList<Category>();
    // Starts empty and belongs to no Category, so a CityName met before any ProvinceName goes into
    // a list that is never returned.
    ArrayList<Section> sections = new ArrayList<Section>();
    while (eventType != XmlPullParser.END_DOCUMENT) {
      switch (eventType) {
        case XmlPullParser.START_TAG:
          name = parser.getName();
          if (name.equals("key")) {
            name = parser.nextText();
            if (name.equals("ProvinceName")) {
              // Moves to the value tag that follows the key, so nextText then reads the name
              // itself.
              parser.nextTag();
              // Each province gets a fresh list, and later cities are added to it until the next
              // ProvinceName.
              sections = new ArrayList<Section>();
              Category item = new Category();
              item.name = parser.nextText();
              item.sections = sections;
              categories.add(item);
            } else if (name.equals("CityName")) {
              parser.nextTag();
              Section section = new Section();
              section.name = parser.nextText();
              section.items = new ArrayList<>();
              sections.add(section);
            }
          }
          break;
      }
      eventType = parser.next();
    }
    return categories;
    } finally {
      in.close();
    }
  }
}
