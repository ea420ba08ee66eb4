/*
 * Draws text from a bitmap font: load fills a table keyed by one-character strings, and each draw
 * call looks characters up and plots set bits one pixel at a time through Graphics. Each glyph is
 * glyphWidth rows of ceil(glyphWidth/8) bytes, and load must run before drawing because the table
 * starts null. drawString and drawStringColor advance printable ASCII (33 to 126) by half the
 * width plus 3 plus offsetX and other characters by the full width plus offsetX, while drawOutline
 * advances by glyphWidth alone.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * 位图字体类
 */
public final class BitmapFont {
    private Hashtable glyphs;//字形表
    private int glyphWidth;
    private byte offsetX; 
    private byte offsetY; 

    /* 读入字库
     */
    public final void load(String res) throws IOException {
            // The stream holds one byte giving the bytes per glyph, then a 32-bit glyph count,
            // then each glyph as a readUTF key followed by exactly that many bitmap bytes.
            DataInputStream is = new DataInputStream(res.getClass().getResourceAsStream(res));
            int glyphBytes = is.readByte();
            // For example, 32 bytes per glyph gives width 16, which is 16 rows of 2 bytes and uses
            // all 32 bytes.
            glyphWidth = glyphBytes>>1; //字宽取字形字节数的一半
            int nGlyphs = is.readInt(); //字数量
            byte[][]rawGlyph =new byte[nGlyphs][glyphBytes];
            glyphs = new Hashtable(nGlyphs);
            for (int i = 0; i < nGlyphs; i++) {
                String s = is.readUTF();
                for(int j = 0; j < rawGlyph[i].length; j++){
                    rawGlyph[i][j] = is.readByte();
                }
                // A repeated key replaces the earlier glyph.
                glyphs.put(s, rawGlyph[i]);
            }
            is.close();
    }

    public final void setOffset(int x, int y) {
        // Both values are cast to byte, so anything outside -128..127 wraps; 200 becomes -56.
        offsetX = (byte) x;
        offsetY = (byte) y;
    }
    
    public final int charAdvance(char ch) {
        // With glyphWidth 16 and offsetX 0, 'A' advances 11 pixels, while a space or a non-ASCII
        // character advances 16.
        if(ch>=33&&ch<=126)
        	return (glyphWidth>>1) + 3 + offsetX;
        return glyphWidth + offsetX;
    }

    public final int textWidth(String text, boolean narrow) {
        // Every character counts at full width whether or not it is ASCII, and narrow takes 3 off
        // each; 3 characters at width 16 with offset 1 give 51, or 42 when narrow.
        int len = 0;
        if(narrow)
        {
        	for(int i=0;i<text.length();i++)
        	{
        		len+=glyphWidth + offsetX-3;
        	}
        }
        else{
        	for(int i=0;i<text.length();i++)
        	{
        		len+=glyphWidth + offsetX;
        	}
        }
        return len;
    }
    
    /*将颜色拆分为红、绿、蓝三个分量
     */
    private static int[] toRgb(int color)
    {
    	int[] argb = new int[3];
    	argb[0]=(color >> 16) & 0xFF; 
    	argb[1]=(color >> 8) & 0xFF;  
    	argb[2]= (color) & 0xFF;
    	return argb;
    }
    private byte[] getGlyph(Object key) {
        // A character missing from the font gives null, and the drawing methods skip null glyphs
        // while still advancing.
        if(glyphs.containsKey(key))
            return (byte[])glyphs.get(key);
        return null;
    }
    
    public final void drawString(String s, Graphics g, int x, int y, int color, int align) {
        int ofs = 0; 
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) >= 33 && s.charAt(i) <= 126) {
                drawGlyph(getGlyph(s.substring(i, i+1)), g, x+ofs, y, color);
                ofs += (glyphWidth>>1) + 3 + offsetX;
            } else {
                drawGlyph(getGlyph(s.substring(i,i+1)), g, x+ofs, y, color);
                ofs += glyphWidth + offsetX;
            }
        }
    }
    /*渐变字
     * 从白色渐变到endColor，渐变步数为字宽加横向偏移
     */
    public final void drawStringColor(String s, Graphics g, int x, int y,int steps ,int color, int color2,int endColor)
    {
    	int ofs = 0; 
    	// The gradient divides by this value, so it must not be zero; when offsetX is 0 or more
    	// the last glyph row never fully reaches endColor.
    	int gradSteps = glyphWidth + offsetX;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) >= 33 && s.charAt(i) <= 126) {
            	// Each glyph starts from white (0xFFFFFF) at its top row.
            	drawGlyphGradient(getGlyph(s.substring(i, i+1)), g, x+ofs, y,gradSteps, 0XFFFFFF,endColor);
                ofs += (glyphWidth>>1) + 3 + offsetX;
            } else {
            	drawGlyphGradient(getGlyph(s.substring(i,i+1)), g, x+ofs, y,gradSteps,0XFFFFFF,endColor);
                ofs += glyphWidth + offsetX;
            }
        }
    }
    
    

    public final void drawText(Graphics g, String s, int x, int y, int color, int align) {
        if(s == null) return;
        drawOutline(s,g,x-1,y,0xffffff,color);
    }
    /*字体描边*/
    public final void drawOutline(String s,Graphics g,int x,int y,int fillColor,int outlineColor){
    	// The offset here is glyphWidth per character, without the ASCII narrowing or offsetX.
    	for(int i=0;i<s.length();i++) {   

            byte[]p =  getGlyph(s.substring(i, i+1));
            // The four one-pixel-shifted copies in the outline colour come first, so the fill
            // drawn last covers their centre and leaves only a one-pixel rim.
            drawGlyph(p, g, x+i*glyphWidth+1, y, outlineColor);
            drawGlyph(p, g, x+i*glyphWidth-1, y, outlineColor);
            drawGlyph(p, g, x+i*glyphWidth, y+1, outlineColor);
            drawGlyph(p, g, x+i*glyphWidth, y-1, outlineColor);
            drawGlyph(p, g, x+i*glyphWidth, y, fillColor);
        }
	    
    }
    
    /*渐变字体*/
    private void drawGlyphGradient(byte [] glyph, Graphics g, int sx, int sy,int steps ,int startColor, int endColor) {
        if(glyph == null) return;
        int rgb_r = 0;
        int rgb_g = 0;
        int rgb_b = 0;
        int rgb_r2 = 0;
        int rgb_g2 = 0;
        int rgb_b2 =0;
        
        int sub_r=0;
        int sub_g=0;
        int sub_b=0;
        
        int dcolorr=0;
        int dcolorg=0;
        int dcolorb=0;
        
        
       
        // This is the number of bytes per glyph row, rounded up; width 16 gives 2, and width 12
        // also gives 2.
        int w = (((glyphWidth - 1) / 8) + 1);
        for (int i = 0; i < glyphWidth; i++) {
        	
        	rgb_r=toRgb(startColor)[0];
        	rgb_g=toRgb(startColor)[1];
        	rgb_b=toRgb(startColor)[2];
        	
        	rgb_r2=toRgb(endColor)[0];
        	rgb_g2=toRgb(endColor)[1];
        	rgb_b2=toRgb(endColor)[2];
        	
        	sub_r=rgb_r2-rgb_r;
        	sub_g=rgb_g2-rgb_g;
        	sub_b=rgb_b2-rgb_b;
        	
        	// Row i gets start plus (end minus start) times i over steps, truncated toward zero;
        	// white to black over 16 steps gives 255 - 127 = 128 per channel at row 8.
        	dcolorr=(rgb_r+sub_r*i/steps);
        	dcolorg=(rgb_g+sub_g*i/steps);
        	dcolorb=(rgb_b+sub_b*i/steps);
        	
        	g.setColor( (dcolorr & 0xFF) << 16 |  (dcolorg & 0xFF) << 8 | dcolorb &0xFF);
        	for (int j = 0; j < w; j++) {
            	for (int k = 0; k < 8; k++) {
            		// Bit 7 of each byte is the leftmost pixel, and each set bit is plotted as a
            		// zero-length line.
            		if ((glyph[i*w + j] & (128 >> k)) != 0)
            	    	g.drawLine(sx + (j<<3) + k, sy + i, sx + (j<<3) + k, sy + i);
            	}
            }
        }
    }

    /*一般绘制字体*/
    private void drawGlyph(byte [] glyph, Graphics g, int sx, int sy, int color) {
        if(glyph == null) return;
        g.setColor(color);
        int w = (((glyphWidth - 1) / 8) + 1);
        for (int i = 0; i < glyphWidth; i++) {
            for (int j = 0; j < w; j++) {
                for (int k = 0; k < 8; k++) {
                    if ((glyph[i*w + j] & (128 >> k)) != 0)
                        g.drawLine(sx + (j<<3) + k, sy + i, sx + (j<<3) + k, sy + i);
                }
            }
        }
    }
	
	
}
