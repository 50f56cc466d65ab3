/*
 * ActiveAndroid type serializer that stores JSONObject fields as their JSON text and parses that
 * text back into a JSONObject on load.
 */
package com.alnorex.weshare.util;

import com.activeandroid.serializer.TypeSerializer;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectTypeSerializer extends TypeSerializer {

  @Override
  public Class<?> getDeserializedType() {
    return JSONObject.class;
  }

  @Override
  public Class<?> getSerializedType() {
    return String.class;
  }

  @Override
  public Object serialize(Object data) {
    return ((JSONObject)data).toString();
  }

  @Override
  public Object deserialize(Object data) {
    try {
      return new JSONObject((String)data);
    } catch (JSONException e) {
      // Stored text that does not parse comes back as an empty JSONObject instead of raising an
      // error.
      return new JSONObject();
    }
  }
}
