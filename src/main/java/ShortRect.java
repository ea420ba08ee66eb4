/**
 * Rectangle with short fields; the int constructor casts each value, keeping only its low 16 bits.
 */
public final class ShortRect {
        public ShortRect(){}//构造函数
        public ShortRect(int x, int y,
			int width, int height)
		{
			this.left=(short)x;
			this.top=(short)y;
			this.width=(short)width;
			this.height=(short)height;
		}
 
		public short left, top, width, height;
  }
