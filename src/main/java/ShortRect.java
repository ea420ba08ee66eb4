public final class ShortRect {
        public ShortRect(){}//构造函数
        public ShortRect(int x, int y,
			int width, int height)
		{
			this.left=(short)x;
			this.top=(short)y;
			this.right=(short)width;
			this.bottom=(short)height;
		}
 
		public short left, top, right, bottom;
  }
