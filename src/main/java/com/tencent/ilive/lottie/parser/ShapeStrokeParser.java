/*
 * Reads a Lottie stroke object into a ShapeStroke. parse walks the object's keys and hands
 * animated color, opacity and width to AnimatableValueParser. The "d" array goes to a helper that
 * fills the dashPattern list owned by parse and returns the dash offset. The reader must already
 * be inside the object, since parse neither begins nor ends it.
 */
package com.tencent.ilive.lottie.parser;

import android.util.JsonReader;

import com.tencent.ilive.lottie.LottieComposition;
import com.tencent.ilive.lottie.model.animatable.AnimatableColorValue;
import com.tencent.ilive.lottie.model.animatable.AnimatableFloatValue;
import com.tencent.ilive.lottie.model.animatable.AnimatableIntegerValue;
import com.tencent.ilive.lottie.model.content.ShapeStroke;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeStrokeParser {

  private ShapeStrokeParser() {
  }

  /**
   * Reads an array of entries, each holding an "n" tag and a "v" value. An "o" tag replaces the
   * offset, and "d" and "g" tags append to dashPattern in array order. The offset passed in is
   * returned unchanged unless an "o" entry replaces it, and entries with any other tag are
   * dropped.
   */
  private static AnimatableFloatValue getAnimatableFloatValue(JsonReader reader,
      LottieComposition composition, AnimatableFloatValue offset,
      List<AnimatableFloatValue> dashPattern) throws IOException {
    reader.beginArray();
    while (reader.hasNext()) {
      String sd = null;
      AnimatableFloatValue value = null;
      reader.beginObject();
      // The tag and value may come in either order inside an entry, so both are collected before
      // the entry is sorted out below.
      while (reader.hasNext()) {
        switch (reader.nextName()) {
          case "n":
            sd = reader.nextString();
            break;
          case "v":
            value = AnimatableValueParser.parseFloat(reader, composition);
            break;
          default:
            reader.skipValue();
        }
      }
      reader.endObject();
      switch (sd) {
        case "o":
          offset = value;
          break;
        case "d":
        case "g":
          dashPattern.add(value);
          break;
      }
    }
    reader.endArray();
    // If there is only 1 value then it is assumed to be equal parts on and off.
    if (dashPattern.size() == 1) {
      // For example, a lone dash of 4 becomes the pattern [4, 4].
      dashPattern.add(dashPattern.get(0));
    }
    return offset;
  }

  public static ShapeStroke parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
    AnimatableFloatValue offset = null;
    final List<AnimatableFloatValue> dashPattern = new ArrayList<>();
    AnimatableColorValue color = null;
    AnimatableIntegerValue opacity = null;
    AnimatableFloatValue width = null;
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "c":
          color = AnimatableValueParser.parseColor(reader, composition);
          break;
        case "o":
          opacity = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case "w":
          width = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case "lc":
          // Cap and join ids in the JSON start at 1, so id 1 picks the first enum constant and id
          // 2 the second.
          capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case "lj":
          joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case "d":
          // The helper appends to this same dashPattern list, so the stroke receives whatever it
          // added. The offset goes in and comes back, which keeps the earlier value when the array
          // has no "o" entry.
          offset = getAnimatableFloatValue(reader, composition, offset, dashPattern);
          break;
        default:
          reader.skipValue();
      }
    }
    // Any key that never appeared leaves its field null, and dashPattern stays empty when there
    // was no "d" key.
    return new ShapeStroke(name, offset, dashPattern, color, opacity, width, capType, joinType);
  }
}
