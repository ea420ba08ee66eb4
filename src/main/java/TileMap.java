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
    private int[][] flags;
    private boolean dirty;
    private int cachedLeft;
    private int cachedTop;
    private static byte[] mapData;
    private Image[] tileImages;
    private short[] tileTypes;
    public static int offsetX;
    public static int offsetY;
    public static int mapPixelWidth;
    public static int mapPixelHeight;

    public TileMap(int width, int height, boolean buffered)
    {
        dirty = true;
        viewWidth = 240;
        viewHeight = 260;
        useBuffer = true;
    }
	
	public final void paint(Graphics g)
    {
	    int col, posX, row, posY, left, top, right, bottom;
		
	    Graphics target;
	    TileMap tileMap;    
	    
        if (useBuffer)
        {
		    int lx = 0;
			int ly = 22;
			g.translate(lx,ly);
		    target = g;
		    tileMap = this;
			
			//确定窗口区域
		    left = (0 - offsetX) / cellWidth;//左
		   	right = left + visibleCols;//右
		   	top = (0 - offsetY) / cellHeight;//上
		   	bottom = top + visibleRows;//下
		   	if (tileMap.dirty) {
		   		tileMap.dirty = false;
		   		tileMap.bufferGraphics.setColor(0);
		   		tileMap.bufferGraphics.fillRect(0, 0, tileMap.bufferWidth, tileMap.bufferHeight);
		   		//根据坐标区域重新绘制地图
		   		tileMap.redrawRegion(left, top, right, bottom);
		   		tileMap.cachedLeft = left;
		   		tileMap.cachedRight = right;
		   		tileMap.cachedTop = top;
		   		tileMap.cachedBottom = bottom;
		 }
		   	  
		   		
	  if ( tileMap.cachedLeft !=  left) {
	  		if ( left >= tileMap.cachedLeft) {
	  			col = tileMap.cachedRight + 1;
	  			posX = right;
	  		   if ( col < left) col = left;
	  		} else {
	  			col = left;
	  		   	posX = tileMap.cachedLeft - 1;
	  	   	   if (posX > right) posX = right;
	  			}
	   //在发现左右改变的情况下进行变换
	   tileMap.redrawRegion(col, tileMap.cachedTop, posX, tileMap.cachedBottom);
	   tileMap.cachedLeft = left;
	   tileMap.cachedRight = right;
	  }
	  if ( tileMap.cachedTop !=  top) {
	    //在上下改变的情况下重新绘制地图
	  	if ( top >= tileMap.cachedTop) {
	  		col = tileMap.cachedBottom + 1;
	   		posX = bottom;
	    	if ( col < top) col = top;
	 	} else {
	 		col = top;
	 		posX = tileMap.cachedTop - 1;
	 		if (posX > bottom) posX = bottom;
	 	   	}
	  	tileMap.redrawRegion(tileMap.cachedLeft, col, tileMap.cachedRight, posX);
	  	tileMap.cachedTop = top;
	  	tileMap.cachedBottom = bottom;
	  }
	   col = ( 0 -  offsetX) %  tileMap.bufferWidth;
	   posX = ( 0 -  offsetX +  tileMap.viewWidth) %  tileMap.bufferWidth;
	   row = ( 0 -  offsetY) %  tileMap.bufferHeight;
	   posY = ( 0 -  offsetY +  tileMap.viewHeight) %  tileMap.bufferHeight;
	  
	  //重新绘制区域边界
	  if (posX > col) {
	      if (posY > row) {
	          target.drawImage(buffer, -col, -row, 0);
	     	} else {
	  	       target.setClip(0, 0, tileMap.viewWidth,  tileMap.bufferHeight - row);
	 	       target.drawImage(buffer, -col, -row, 0);
	 	       target.setClip(0,  tileMap.bufferHeight - row, tileMap.viewWidth, posY);
	 	       target.drawImage(buffer, -col,  tileMap.bufferHeight - row, 0);
		     }
		} else if ( posY >  row) {
		    target.setClip(0, 0,  tileMap.bufferWidth - col,  tileMap.viewHeight);
		    target.drawImage(buffer, -col, -row, 0);
		    target.setClip( tileMap.bufferWidth - col, 0, posX, tileMap.viewHeight);
		    target.drawImage(buffer,  tileMap.bufferWidth - col, -row, 0);
		} else {
	        target.setClip(0, 0,  tileMap.bufferWidth - col,  tileMap.bufferHeight - row);
	        target.drawImage(buffer, -col, -row, 0);
	        target.setClip( tileMap.bufferWidth - col, 0, posX,  tileMap.bufferHeight - row);
	        target.drawImage(buffer,  tileMap.bufferWidth - col, -row, 0);
	        target.setClip(0,  tileMap.bufferHeight - row,  tileMap.bufferWidth - col, posY);
	        target.drawImage(buffer, -col,  tileMap.bufferHeight - row, 0);
	        target.setClip( tileMap.bufferWidth - col,  tileMap.bufferHeight - row, posX, posY);
	        target.drawImage(buffer,  tileMap.bufferWidth - col,  tileMap.bufferHeight - row, 0);
	    }
	  
	 //取消剪裁区域
	  target.setClip(0, 0,  tileMap.viewWidth,  tileMap.viewHeight);
	
	  g.translate(lx,-ly);
	}
	else  
		{
		  	int flag1 = 1;
		   	int flag2 = 1;
			
		  target = g;
	  tileMap = this;
	   
	  //起始格子
	  int startCol = cellWidth <= 0 ? 0 : Math.abs( offsetX) / cellWidth;
	  int startRow = cellHeight <= 0 ? 0 : Math.abs( offsetY) / cellHeight;

	  //可见格子数量
	  int colCount = (( mapCols *  cellWidth) +  offsetX ==  tileMap.viewWidth) ? visibleCols : visibleCols + 2;
	  int rowCount = (( mapRows *  cellHeight) +  offsetY ==  tileMap.viewHeight) ? visibleRows : visibleRows + 1;

	  int endCol = startCol + colCount;
	  int endRow = startRow + rowCount;

	  for (row = startRow; row < endRow; row++) {
	      for (col = startCol; col <= endCol; col++) {
	          if (row < mapRows && col < mapCols && row >= 0 && col >= 0) {
	              target.setClip(0, 0, tileMap.viewWidth, tileMap.viewHeight);
	              int index;
	              if ((index = tileMap.indexOfTile(Math.abs(tileMap.readCell(col, row, 0)))) > 0 && index <= tileMap.tileImages.length) {
	                  DrawUtil.drawRegionClipped(target, tileMap.tileImages[index - 1], 0, 0, cellWidth, cellHeight, tileMap.flags[col][row] & 7, col * cellWidth + offsetX, row * cellHeight + offsetY + 22);
	              }
	              if ((index = tileMap.indexOfTile(Math.abs(tileMap.readCell(col, row, 1)))) > 0 && index <= tileMap.tileImages.length) {
	                  DrawUtil.drawRegionClipped(target, tileMap.tileImages[index - 1], 0, 0, cellWidth, cellHeight, tileMap.flags[col][row] >> 3, col * cellWidth + offsetX, row * cellHeight + offsetY + 22);
	              }
	          }
	      }
	  }
	}
	}//end paint()
	
	//载入地图
	public final boolean load(String data, String img)
    {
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
        System.out.println("cellWidth = "+cellWidth);
        
        //地图格子高度
        cellHeight = readByte();
        System.out.println("cellHeight = "+cellHeight);
        
        //地图宽度- 屏幕宽度
        mapPixelWidth = mapCols * cellWidth - viewWidth;
		System.out.println("mapW ="+mapPixelWidth);
		
         //地图高度- 游戏界面高度
        mapPixelHeight = mapRows * cellHeight - viewHeight;
		System.out.println("mapH ="+mapPixelHeight);
        
        tileIds = new int[mapCols][mapRows];
        overlayIds = new int[mapCols][mapRows];
		
        //读取地图层次
        readLayers();
        
       
        //底层格子变换标志
        flags = new int[mapCols][mapRows];
        short layerCount = readShort();

        for(int i = 0; i < layerCount; i++)
        {
            short index;

            int col = (index = readShort()) % mapCols;
            int row = index / mapCols;
            byte tileInfo = readByte();

            flags[col][row] += tileInfo;
        }
        
        //上层格子变换标志
         layerCount = readShort();

        for(int i = 0; i < layerCount; i++)
        {
            short index;

            int col = (index = readShort()) % mapCols;
            int row = index / mapCols;
            byte tileInfo = readByte();

            flags[col][row] += tileInfo << 3;
        }
        
        //保留字段
        readByte();
		
        //读取地图素材
        loadTileImages(img);
		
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
        short value = (short) (mapData[readOffset] << 8 | mapData[readOffset + 1] & 0xff);
        readOffset += 2;
        return value;
    }
	 
	
	 private void loadTileImages(String f)
	  {			    
	   PackedResources packedResources = new PackedResources(f, true);
	   System.gc();
	   short[] tem = new short[(mapCols * mapRows) << 1];
	    short num = 0;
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
	    
	    this.tileTypes = xx;
	    this.tileImages = new Image[this.tileTypes.length];
	    for (int i = 0; i < this.tileTypes.length; i++) {
	      this.tileImages[i] = packedResources.loadImage("/d" + this.tileTypes[i] + ".png");
	    }
	    System.gc();
	  }

    private void redrawRegion(int left, int top, int right, int bottom)
    {
        bufferGraphics.setColor(0);

        for(int col = left; col <= right; col++)
        {
            if(col < 0 || col >= mapCols) continue;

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
                    DrawUtil.drawRegionClipped(bufferGraphics, tileImages[index - 1], 0, 0, cellWidth, cellHeight, flags[col][row] & 7, posX, posY);
                }

                if((tileID = overlayIds[col][row]) < 0) tileID = -tileID;

                if((index = indexOfTile(tileID)) > 0 && tileImages[index - 1] != null)
                {
                    DrawUtil.drawRegionClipped(bufferGraphics, tileImages[index - 1], 0, 0, cellWidth, cellHeight, flags[col][row] >> 3, posX, posY);
                }
            }
        }
    }

    private int indexOfTile(int tileID)
    {
        if(tileID <= 0) return 0;

        for(int i = 0; i < tileTypes.length; i++)
        {
            if(tileTypes[i] == tileID)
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
            for(int col = 0; col < mapCols; col++)
            {
                tileIds[col][row] = readShort();
                overlayIds[col][row] = readShort();
            }
        }
    }
}
