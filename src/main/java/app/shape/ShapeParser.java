package app.shape;

import android.graphics.PointF;

import java.io.IOException;

/**
 * Reads a {@link Z1.i_2} from {@code reader}.
 */

public class ShapeParser {

  public static final d2.c_2.a_2 EMPTY_OPTIONS = d2.c_2.a_2.a("", "", "", "", "", "", "", "", "", "");

  public static Z1.i_2 parse(d2.c_2 reader, S1.d_2 context) throws IOException {
    String name = null;
    Z1.i_2.a_2 direction = null;
    Y1.b_2 ellipseSize = null;
    Y1.m_2<PointF, PointF> position = null;
    Y1.b_2 rotation = null;
    Y1.b_2 tRound = null;
    Y1.b_2 tTwist = null;
    Y1.b_2 tVectorHeight = null;
    Y1.b_2 tTimeline = null;
    boolean closed = false;

    while (reader.o()) {
      switch (reader.F(EMPTY_OPTIONS)) {
        case 0:
          name = reader.y();
          break;
        case 1:
          direction = Z1.i_2.a_2.a(reader.s());
          break;
        case 2:
          ellipseSize = d_2.f(reader, context, false);
          break;
        case 3:
          position = a_2.b(reader, context);
          break;
        case 4:
          rotation = d_2.f(reader, context, false);
          break;
        case 5:
          tTwist = d_2.e(reader, context);
          break;
        case 6:
          tTimeline = d_2.f(reader, context, false);
          break;
        case 7:
          tRound = d_2.e(reader, context);
          break;
        case 8:
          tVectorHeight = d_2.f(reader, context, false);
          break;
        case 9:
          closed = reader.q();
          break;
        default:
          reader.G();
          reader.Q();
          break;
      }
    }

    return new Z1.i_2(name, direction, ellipseSize, position,
            rotation, tRound, tTwist, tVectorHeight, tTimeline, closed);
  }
}
