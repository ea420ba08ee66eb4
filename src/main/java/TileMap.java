/*
 * Loads a two-layer tile map from a packed resource and draws the visible part of it at the scroll
 * position held in the static offsetX and offsetY. load parses a header (column and row counts as
 * shorts, cell width and height as bytes), then two tile ids per cell in row-major order. After
 * these come the transform lists for the base and overlay layers, then the tile images for each
 * distinct id. paint either copies from a wrap-around off-screen buffer, redrawing only newly
 * exposed strips, or draws each visible cell directly. load must run before paint, because it
 * builds the tile arrays, the images and the buffer's Graphics.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap 
{
    private int readOffset;
    private int bufferWidth;
    private int bufferHeight;
    private int cachedRight;
    private int cachedBottom;
    private Graphics bufferGraphics;
    private int viewHeight;
    private int viewWidth;
    private static int mapCols;
    private static int mapRows;
    private static int cellWidth;
    private static int cellHeight;
    private static int visibleCols;
    private static int visibleRows;
    private static boolean useBuffer = true;
    private static Image buffer;
    private int[][] tileIds;
    private int[][] overlayIds;
    private int[][] transforms;
    private boolean dirty;
    private int cachedLeft;
    private int cachedTop;
    private static byte[] mapData;
    private Image[] tileImages;
    private short[] tileImageIds;
    public static int offsetX;
    public static int offsetY;
    public static int maxScrollX;
    public static int maxScrollY;

    public TileMap(int width, int height, boolean buffered)
    {
        // The arguments are not used; the view is fixed at 240 by 260 pixels and buffering is
        // switched on.
        dirty = true;
        viewWidth = 240;
        viewHeight = 260;
        useBuffer = true;
    }
	
	public final void paint(Graphics g)
    {
	    int col, posX, row, posY, left, top, right, bottom;
		
	    
        if (useBuffer)
        {
		    int lx = 0;
			int ly = 22;
			// Shifts drawing down 22 pixels; the matching translate at the end undoes it.
			g.translate(lx,ly);
			
			//确定窗口区域
		    left = (0 - offsetX) / cellWidth;//左
		   	right = left + visibleCols;//右
		   	top = (0 - offsetY) / cellHeight;//上
		   	bottom = top + visibleRows;//下
		   	// dirty is set by the constructor and by load, so the first paint after a load clears
		   	// the buffer and fills the whole window.
		   	if (dirty) {
		   		dirty = false;
		   		bufferGraphics.setColor(0);
		   		bufferGraphics.fillRect(0, 0, bufferWidth, bufferHeight);
		   		//根据坐标区域重新绘制地图
		   		redrawRegion(left, top, right, bottom);
		   		cachedLeft = left;
		   		cachedRight = right;
		   		cachedTop = top;
		   		cachedBottom = bottom;
		 }
		   	  
		   		
	  // Redraws only the columns that scrolling exposed. For example, cached 6..21 with new 7..22
	  // redraws column 22 alone. A jump past the cached window clamps the start to left, so at
	  // most the window is redrawn.
	  if ( cachedLeft !=  left) {
	  		if ( left >= cachedLeft) {
	  			col = cachedRight + 1;
	  			posX = right;
	  		   if ( col < left) col = left;
	  		} else {
	  			col = left;
	  		   	posX = cachedLeft - 1;
	  	   	   if (posX > right) posX = right;
	  			}
	   //在发现左右改变的情况下进行变换
	   redrawRegion(col, cachedTop, posX, cachedBottom);
	   cachedLeft = left;
	   cachedRight = right;
	  }
	  // Same strip logic for rows, over the column span just updated above.
	  if ( cachedTop !=  top) {
	    //在上下改变的情况下重新绘制地图
	  	if ( top >= cachedTop) {
	  		col = cachedBottom + 1;
	   		posX = bottom;
	    	if ( col < top) col = top;
	 	} else {
	 		col = top;
	 		posX = cachedTop - 1;
	 		if (posX > bottom) posX = bottom;
	 	   	}
	  	redrawRegion(cachedLeft, col, cachedRight, posX);
	  	cachedTop = top;
	  	cachedBottom = bottom;
	  }
	   // The buffer wraps, because redrawRegion places each cell at its index modulo the buffer's
	   // cell count. col and row are reused here as the window's start pixel in the buffer, and
	   // posX and posY as its end. Example: bufferWidth 256, scroll 200, view 240 gives col 200
	   // and posX 184, so the view straddles the buffer's right edge.
	   col = ( 0 -  offsetX) %  bufferWidth;
	   posX = ( 0 -  offsetX +  viewWidth) %  bufferWidth;
	   row = ( 0 -  offsetY) %  bufferHeight;
	   posY = ( 0 -  offsetY +  viewHeight) %  bufferHeight;
	  
	  //重新绘制区域边界
	  if (posX > col) {
	      if (posY > row) {
	          g.drawImage(buffer, -col, -row, 0);
	     	} else {
	  	       g.setClip(0, 0, viewWidth,  bufferHeight - row);
	 	       g.drawImage(buffer, -col, -row, 0);
	 	       g.setClip(0,  bufferHeight - row, viewWidth, posY);
	 	       g.drawImage(buffer, -col,  bufferHeight - row, 0);
		     }
		} else if ( posY >  row) {
		    g.setClip(0, 0,  bufferWidth - col,  viewHeight);
		    g.drawImage(buffer, -col, -row, 0);
		    g.setClip( bufferWidth - col, 0, posX, viewHeight);
		    g.drawImage(buffer,  bufferWidth - col, -row, 0);
		} else {
	        g.setClip(0, 0,  bufferWidth - col,  bufferHeight - row);
	        g.drawImage(buffer, -col, -row, 0);
	        g.setClip( bufferWidth - col, 0, posX,  bufferHeight - row);
	        g.drawImage(buffer,  bufferWidth - col, -row, 0);
	        g.setClip(0,  bufferHeight - row,  bufferWidth - col, posY);
	        g.drawImage(buffer, -col,  bufferHeight - row, 0);
	        g.setClip( bufferWidth - col,  bufferHeight - row, posX, posY);
	        g.drawImage(buffer,  bufferWidth - col,  bufferHeight - row, 0);
	    }
	  
	 //取消剪裁区域
	  g.setClip(0, 0,  viewWidth,  viewHeight);
	
	  g.translate(lx,-ly);
	}
	else  
		{
		  	int flag1 = 1;
		   	int flag2 = 1;
			
	   
	  //起始格子
	  int startCol = cellWidth <= 0 ? 0 : Math.abs( offsetX) / cellWidth;
	  int startRow = cellHeight <= 0 ? 0 : Math.abs( offsetY) / cellHeight;

	  //可见格子数量
	  int colCount = (( mapCols *  cellWidth) +  offsetX ==  viewWidth) ? visibleCols : visibleCols + 2;
	  int rowCount = (( mapRows *  cellHeight) +  offsetY ==  viewHeight) ? visibleRows : visibleRows + 1;

	  int endCol = startCol + colCount;
	  int endRow = startRow + rowCount;

	  for (row = startRow; row < endRow; row++) {
	      for (col = startCol; col <= endCol; col++) {
	          if (row < mapRows && col < mapCols && row >= 0 && col >= 0) {
	              g.setClip(0, 0, viewWidth, viewHeight);
	              int index;
	              // Reads ids straight from mapData, not from tileIds; negative ids draw as their
	              // absolute value. indexOfTile is 1-based, so 0 means no image. The base layer
	              // uses transform bits 0 to 2 and the overlay the bits above; +22 matches the
	              // buffered path's translate.
	              if ((index = indexOfTile(Math.abs(readCell(col, row, 0)))) > 0 && index <= tileImages.length) {
	                  DrawUtil.drawRegionClipped(g, tileImages[index - 1], 0, 0, cellWidth, cellHeight, transforms[col][row] & 7, col * cellWidth + offsetX, row * cellHeight + offsetY + 22);
	              }
	              if ((index = indexOfTile(Math.abs(readCell(col, row, 1)))) > 0 && index <= tileImages.length) {
	                  DrawUtil.drawRegionClipped(g, tileImages[index - 1], 0, 0, cellWidth, cellHeight, transforms[col][row] >> 3, col * cellWidth + offsetX, row * cellHeight + offsetY + 22);
	              }
	          }
	      }
	  }
	}
	}//end paint()
	
	//载入地图
	public final boolean load(String data, String img)
    {
		// Drops the previous map before reading, so the null check below always loads fresh data.
		mapData = null;
		tileImages = null;
		System.gc();
		dirty = true;
        readOffset = 0;
        
        if(mapData == null)
        {
			mapData = PackedResources.readResource(data);
        }
      // -------------地形-------------------
        //地图宽度
        mapCols = readShort();
        
        //地图高度
        mapRows = readShort();
       
        //地图格子宽度
        cellWidth = readByte();
        // Cell sizes are read as signed bytes, so only 1 to 127 pixels come out positive. Cell
        // data starts at byte 6, which readCell and loadTileImages assume.
        System.out.println("cellWidth = "+cellWidth);
        
        //地图格子高度
        cellHeight = readByte();
        System.out.println("cellHeight = "+cellHeight);
        
        //地图宽度- 屏幕宽度
        maxScrollX = mapCols * cellWidth - viewWidth;
		System.out.println("mapW ="+maxScrollX);
		
         //地图高度- 游戏界面高度
        maxScrollY = mapRows * cellHeight - viewHeight;
		System.out.println("mapH ="+maxScrollY);
        
        tileIds = new int[mapCols][mapRows];
        overlayIds = new int[mapCols][mapRows];
		
        //读取地图层次
        readLayers();
        
       
        //底层格子变换标志
        transforms = new int[mapCols][mapRows];
        // Each entry is a row-major cell index and a byte: with 50 columns, index 123 is column
        // 23, row 2. Base-layer values add into the low three bits and overlay values are shifted
        // up by three, so both share one int.
        short layerCount = readShort();

        for(int i = 0; i < layerCount; i++)
        {
            short index;

            int col = (index = readShort()) % mapCols;
            int row = index / mapCols;
            byte tileInfo = readByte();

            transforms[col][row] += tileInfo;
        }
        
        //上层格子变换标志
         layerCount = readShort();

        for(int i = 0; i < layerCount; i++)
        {
            short index;

            int col = (index = readShort()) % mapCols;
            int row = index / mapCols;
            byte tileInfo = readByte();

            transforms[col][row] += tileInfo << 3;
        }
        
        //保留字段
        readByte();
		
        //读取地图素材
        loadTileImages(img);
		
        // With 16-pixel cells: 15 columns and 260/16 + 1 = 17 rows. The buffer then measures 16 x
        // 18 cells, or 256 by 288 pixels.
        visibleCols = viewWidth / cellWidth;
        visibleRows = viewHeight / cellHeight + 1;

        if(useBuffer)
        {
            buffer = Image.createImage((visibleCols + 1) * cellWidth, (visibleRows + 1) * cellHeight);
            bufferWidth = buffer.getWidth();
            bufferHeight = buffer.getHeight();
            bufferGraphics = buffer.getGraphics();
            bufferGraphics.setColor(0);
        }

        return true;
    }

    private short readShort()
    {
        // Big-endian: bytes 0x01, 0x2C give 300. Only the high byte carries sign, since the low
        // byte is masked.
        short value = (short) (mapData[readOffset] << 8 | mapData[readOffset + 1] & 0xff);
        readOffset += 2;
        return value;
    }
	 
	
	 private void loadTileImages(String f)
	  {			    
	   PackedResources packedResources = new PackedResources(f, true);
	   System.gc();
	   // Sized for two ids per cell, the most distinct ids possible.
	   short[] tem = new short[(mapCols * mapRows) << 1];
	    short num = 0;
	    // Steps through every base and overlay id from byte 6 and keeps each distinct positive id
	    // in first-seen order. Zero ids are skipped, so the zero padding of tem never causes a
	    // false match.
	    for (int i = 0; i < (((mapCols * mapRows) << 1) << 1); i += 2) {
	      boolean sub = true;
	      short k = (short) Math.abs(mapData[i+6] << 8 | mapData[i + 6 + 1] & 0xFF);
	      
	      for (int j = 0; j < tem.length; j++) {
	        if (k == tem[j]) {
	          sub = false;
	          break;
	        }
	      }
	      if ((sub) && (k > 0)) {
	        tem[num] = k;
	        num++;
	      }
	    }
	    
	    short[] xx = new short[num];
	    for (int i = 0; i < xx.length; i++) xx[i] = tem[i];
	    
	    this.tileImageIds = xx;
	    this.tileImages = new Image[this.tileImageIds.length];
	    for (int i = 0; i < this.tileImageIds.length; i++) {
	      // Image i belongs to tileImageIds[i]; for example, id 12 loads "/d12.png".
	      this.tileImages[i] = packedResources.loadImage("/d" + this.tileImageIds[i] + ".png");
	    }
	    System.gc();
	  }

    private void redrawRegion(int left, int top, int right, int bottom)
    {
        bufferGraphics.setColor(0);

        for(int col = left; col <= right; col++)
        {
            if(col < 0 || col >= mapCols) continue;

            // Wraps the column into the buffer: with 256-pixel width and 16-pixel cells, column 21
            // lands at x 80.
            int posX = col % (bufferWidth / cellWidth) * cellWidth;

            for(int row = top; row <= bottom; row++)
            {
                if(row < 0 || row >= mapRows) continue;

                int posY = row % (bufferHeight / cellHeight) * cellHeight;
                int tileID;

                if((tileID = tileIds[col][row]) < 0) tileID = -tileID;

                int index;

                if((index = indexOfTile(tileID)) > 0 && tileImages[index - 1] != null)
                {
                    DrawUtil.drawRegionClipped(bufferGraphics, tileImages[index - 1], 0, 0, cellWidth, cellHeight, transforms[col][row] & 7, posX, posY);
                }

                if((tileID = overlayIds[col][row]) < 0) tileID = -tileID;

                if((index = indexOfTile(tileID)) > 0 && tileImages[index - 1] != null)
                {
                    DrawUtil.drawRegionClipped(bufferGraphics, tileImages[index - 1], 0, 0, cellWidth, cellHeight, transforms[col][row] >> 3, posX, posY);
                }
            }
        }
    }

    /**
     * Linear search returning position + 1, so 0 stands for no id, a non-positive id, or an
     * unknown one.
     */
    private int indexOfTile(int tileID)
    {
        if(tileID <= 0) return 0;

        for(int i = 0; i < tileImageIds.length; i++)
        {
            if(tileImageIds[i] == tileID)
            {
                return i + 1;
            }
        }

        return 0;
    }

    private byte readByte()
    {
        byte value = mapData[readOffset];
        readOffset++;
        return value;
    }

    private final int readCell(int col, int row, int layer)
    {
		//格子在数据中的位置
		int index = (mapCols << 1) * row + (col << 1);
		//读取地图中的数据
        if(mapData == null) return 0;
        int pos;

        // Offset = 6 + 4 bytes per cell + 2 for the overlay. For example, 50 columns, column 3,
        // row 2, layer 1 gives 420. Positions past the data return -1.
        if((pos = 6 + (index << 1) + (layer << 1)) < 0 || pos < 0 || pos >= mapData.length || pos + 1 >= mapData.length) {
            return -1;
        }
		
        short value = (short) (mapData[pos] << 8 | mapData[pos + 1] & 0xff);
		return value;
    }

    private void readLayers()
    {
		//循环读取地图中的每个格子数据
        for(int row = 0; row < mapRows; row++)
        {
            // Row-major with base then overlay per cell, the same layout readCell and
            // loadTileImages index into.
            for(int col = 0; col < mapCols; col++)
            {
                tileIds[col][row] = readShort();
                overlayIds[col][row] = readShort();
            }
        }
    }
}
