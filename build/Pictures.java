import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder pictures that build/gen-res.py asks for: one line each on standard input,
 * "path TAB width TAB height TAB RRGGBB TAB word TAB cut", in pixels. Each picture is one solid
 * rounded shape of the colour; a word, where one is given, stands in its middle in the machine's
 * DejaVu Sans: in black or white, whichever reads on the colour, or, with cut 1, cut out of the
 * shape, so that it still reads where a view tints the whole picture one colour.
 * Run: java -Djava.awt.headless=true build/Pictures.java < list
 */
public class Pictures {
  public static void main(String[] args) throws Exception {
    Font base = Font.createFont(Font.TRUETYPE_FONT,
        new File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null; ) {
      String[] f = line.split("\t", -1);
      int w = Integer.parseInt(f[1]);
      int h = Integer.parseInt(f[2]);
      Color c = new Color(Integer.parseInt(f[3], 16));
      BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = im.createGraphics();
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g.setColor(c);
      int r = Math.min(w, h) / 4;
      g.fillRoundRect(0, 0, w, h, r, r);
      String word = f.length > 4 ? f[4] : "";
      if (!word.isEmpty()) {
        double lum = (0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue()) / 255;
        g.setColor(lum > 0.55 ? new Color(0x212121) : Color.WHITE);
        if (f.length > 5 && f[5].equals("1")) {
          g.setComposite(java.awt.AlphaComposite.DstOut);
        }
        float size = h * 0.6f;
        FontMetrics m;
        do {
          g.setFont(base.deriveFont(size));
          m = g.getFontMetrics();
          size -= 1;
        } while (m.stringWidth(word) > w * 0.9 && size > 4);
        g.drawString(word, (w - m.stringWidth(word)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
      }
      g.dispose();
      File out = new File(f[0]);
      out.getParentFile().mkdirs();
      ImageIO.write(im, "png", out);
    }
  }
}
