/*
 * Builds one PolystarShape from the name/value pairs of the current JSON object in a Lottie
 * reader. Each name is matched by its position in EMPTY_OPTIONS, and the returned index picks
 * which local receives the value. Names that match no entry are skipped together with their
 * values. Every field is optional: an absent field leaves its local null, or false for closed, and
 * all ten locals go to the constructor once the object has no more names.
 */
package app.shape;

import android.graphics.PointF;

import java.io.IOException;

/**
 * Reads a {@link com.airbnb.lottie.model.content.PolystarShape} from {@code reader}.
 */

public class ShapeParser {

  /**
   * This is the lookup table for selectName. The order of its entries defines indexes 0 to 9 in
   * the switch, so reordering the entries changes which local each value lands in.
   */
  public static final com.airbnb.lottie.parser.moshi.JsonReader.Options EMPTY_OPTIONS = com.airbnb.lottie.parser.moshi.JsonReader.Options.of("", "", "", "", "", "", "", "", "", "");

  /**
   * The reader must already be inside an object. The method consumes pairs until hasNext is false
   * but neither begins nor ends the object itself.
   */
  public static com.airbnb.lottie.model.content.PolystarShape parse(com.airbnb.lottie.parser.moshi.JsonReader reader, com.airbnb.lottie.LottieComposition context) throws IOException {
    String name = null;
    com.airbnb.lottie.model.content.PolystarShape.Type direction = null;
    com.airbnb.lottie.model.animatable.AnimatableFloatValue ellipseSize = null;
    com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF> position = null;
    com.airbnb.lottie.model.animatable.AnimatableFloatValue rotation = null;
    com.airbnb.lottie.model.animatable.AnimatableFloatValue tRound = null;
    com.airbnb.lottie.model.animatable.AnimatableFloatValue tTwist = null;
    com.airbnb.lottie.model.animatable.AnimatableFloatValue tVectorHeight = null;
    com.airbnb.lottie.model.animatable.AnimatableFloatValue tTimeline = null;
    boolean closed = false;

    while (reader.hasNext()) {
      switch (reader.selectName(EMPTY_OPTIONS)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // The integer read here is mapped to a Type through forValue.
          direction = com.airbnb.lottie.model.content.PolystarShape.Type.forValue(reader.nextInt());
          break;
        case 2:
          ellipseSize = com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, context, false);
          break;
        case 3:
          position = a_2.b(reader, context);
          break;
        case 4:
          rotation = com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, context, false);
          break;
        case 5:
          tTwist = com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, context);
          break;
        case 6:
          tTimeline = com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, context, false);
          break;
        case 7:
          tRound = com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, context);
          break;
        case 8:
          tVectorHeight = com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, context, false);
          break;
        case 9:
          closed = reader.nextBoolean();
          break;
        default:
          // The name and then its value are both consumed, so the next loop pass starts at the
          // following pair.
          reader.skipName();
          reader.skipValue();
          break;
      }
    }

    // The constructor takes tRound, tTwist, tVectorHeight, tTimeline in that order, which differs
    // from the order of cases 5 to 8. Match the arguments by name when editing either list.
    return new com.airbnb.lottie.model.content.PolystarShape(name, direction, ellipseSize, position,
            rotation, tRound, tTwist, tVectorHeight, tTimeline, closed);
  }
}
