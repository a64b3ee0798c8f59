package layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The characters laid out on one line, in order; TextLayoutUtils.distributeExtraSpace shifts them
 * to fill the line.
 */
public class TextLayout {
    public List<TextChar> chars = new ArrayList<TextChar>();
}
