/*
 * Static drawing helpers: drawRegionClipped paints an image region inside a clip rectangle and
 * then resets the clip to the full 240×320 screen, and wrapText splits a string into lines by
 * summing a BitmapFont's per-character advance.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DrawUtil {
	private static boolean flag;
      static {
          // 初始化代码
          flag = false;
      }

	public static void drawRegionClipped(Graphics g,Image image,int x_src,int y_src,int width,int height,int trans,int x_dest,int y_dest) {      
        // MIDP transforms 4 to 7 rotate by 90 degrees, so for them the clip swaps width and
        // height.
        if (trans < 4) {
            g.setClip(x_dest, y_dest, width, height);
            g.clipRect(x_dest, y_dest, width, height);
        } else {
            g.setClip(x_dest, y_dest, height, width);
            g.clipRect(x_dest, y_dest, height, width);
        }
        
        // 源区域始终从图像左上角开始
        if (image != null && width <= image.getWidth() && height <= image.getHeight()) {
            // Skipped when the image is null or smaller than the region, cases in which drawRegion
            // would throw.
            g.drawRegion(image,0,0,width,height,trans,x_dest,y_dest,0);
        }
        
        g.setClip(0, 0, 240,320);
	}
	public static String[] wrapText(String text, int maxWidth, char align,BitmapFont font) {
	    char[] chars = text.toCharArray();
	    int start = 0, currentWidth = 0;
	    Vector lines = new Vector();
	    
	    for (int i = 0; i < chars.length; ++i) {
	        char c = chars[i];
	        currentWidth += font.charAdvance(c); // 更新当前行宽
	        
	        // 检查换行条件
	        if (c == '\n') {
	            lines.addElement(new String(chars, start, i - start));
	            start = i + 1;
	            currentWidth = 0;
	        } else if (currentWidth >= maxWidth && i > start) {
	            lines.addElement(new String(chars, start, i - start));
	            i--;  // 回退一位，让当前字符从下一行开始
	            start = i + 1;
	            currentWidth = 0;
	        }
	    }

	    // The remainder is always added, so empty text yields one empty line.
	    lines.addElement(new String(chars, start, chars.length - start));
	    
	    return toStringArray(lines);
	}

	private static String[] toStringArray(Vector v) {
	    String[] result = new String[v.size()];
	    for(int i = 0; i < v.size(); i++) {
	        result [i] = (String)v.elementAt(i);
	    }
	    v.removeAllElements();
	    return result;
	}
}
