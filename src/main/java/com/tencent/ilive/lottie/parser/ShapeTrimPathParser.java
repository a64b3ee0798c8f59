/*
 * Reads a trim-path object into a ShapeTrimPath. Start, end and offset are read as animated
 * floats, and the numeric "m" mode is mapped through ShapeTrimPath.Type.forId. The reader must
 * already be positioned inside the object.
 */
package com.tencent.ilive.lottie.parser;

import android.util.JsonReader;

import com.tencent.ilive.lottie.LottieComposition;
import com.tencent.ilive.lottie.model.animatable.AnimatableFloatValue;
import com.tencent.ilive.lottie.model.content.ShapeTrimPath;

import java.io.IOException;

public class ShapeTrimPathParser {

  private ShapeTrimPathParser() {
  } 

  public static ShapeTrimPath parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    ShapeTrimPath.Type type = null;
    AnimatableFloatValue start = null;
    AnimatableFloatValue end = null;
    AnimatableFloatValue offset = null;
    String name = null;

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "s":
          // Start, end and offset all use the three-argument parseFloat with false, unlike the
          // stroke width parser.
          start = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case "e":
          end = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case "o":
          offset = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case "m":
          type = ShapeTrimPath.Type.forId(reader.nextInt());
          break;
        default:
          reader.skipValue();
          break;
      }
    }

    // Keys missing from the JSON leave their arguments null.
    return new ShapeTrimPath(name, type, start, end, offset);
  }
}
