/*
 * Gson adapter that turns a null token into null and any other readable token into a Boolean;
 * writing passes the value straight to the writer.
 */
package com.alnorex.weshare.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a boolean sent as true/false, as a number (0 is false) or as such a string.
 */
public final class BooleanAdapter extends TypeAdapter<Boolean> {

  @Override
  public final void write(JsonWriter out, Boolean value) throws IOException {
    out.value(value);
  }

  @Override
  public final Boolean read(JsonReader in) throws IOException {
    JsonToken token = in.peek();
    if (token == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    if (token == JsonToken.BOOLEAN) {
      return in.nextBoolean();
    }
    // A number token is read here as its text, so 1 and "1" both parse to 1.0, which is true, and
    // "0.0" gives false.
    String text = in.nextString();
    if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
      return Boolean.valueOf(text);
    }
    // Text that is neither a boolean word nor a number throws NumberFormatException.
    return Double.parseDouble(text) != 0;
  }
}
