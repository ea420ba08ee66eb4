import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**动画表现**/
public final class Animation
{
    // Sprite sheet images and their data source.
	private Image[] images;
    private SpriteDataLoader data = null;
   
    private Frame frame;

    ShortTable sequence;
    
    private ShortTable[] sequences;
    private ShortRect[][] cells;
    private Frame[] frames;
    private ShortRect rect = new ShortRect();
	int frameNumber;
    private int currentFrame;
    private byte tick = 0;
    byte ticksPerFrame = 1;
    /**
     * -1 means loop forever. Any other value counts the replays still allowed; see update.
     */
    byte loopsLeft = -1;
    byte currentSequence;
    private byte startFrame;

    // LZSS resource headers. Used to detect and verify files when decompressing.
    private static byte compressedHeader[] = { 10, 11, 12, '!' };
    private static byte storedHeader[] = { 10, 11, 12, '.' };

	// 图片池
	static byte imageCount;
	/**
	 * Each pool holds at most 80 distinct paths, and nothing is ever evicted.
	 */
	static String[] imagePaths = new String[80];
	static Image[] imageCache = new Image[80];
	
	// 精灵数据池
	static byte  dataCount;
	static String[] dataPaths = new String[80];
	static SpriteDataLoader[] dataCache = new SpriteDataLoader[80];
	
	
    public Animation() { }
	/**
	 * The cache stores dir + path but looks up the bare path, so a hit only happens when dir is
	 * null or empty. A failed load returns null and is not cached, so the next call tries again.
	 */
	private static Image loadImage(String path, String dir)
	{
		int i;
		for(i = 0;i < imageCount;++i)
		{
			if(imagePaths[i] != null && path.compareTo(imagePaths[i]) == 0)
            	return imageCache[i];
		}
		try{
			if(dir != null )
				path = dir + path;
			Image im = Image.createImage(path);
			
			imagePaths[imageCount] = path;
			imageCache[imageCount] = im;
			++imageCount;
			
			return im;
		}catch(Exception e){ return null;}
	}
	// 读取动画数据
	private static SpriteDataLoader loadData(String path)
	{
		int i;
		for(i = 0;i < dataCount;++i)
			if( dataPaths[i] != null && path.compareTo(dataPaths[i]) == 0)
				return dataCache[i];
				
		// readResource returns null on failure. That null is still cached under this path, so the
		// read is never retried.
		byte[] b=readResource(path,"");
		
		dataPaths[dataCount] = path;
		dataCache[dataCount] = new SpriteDataLoader(b);
			
		++dataCount;
		return dataCache[dataCount-1];
	}
    // Loads the specified resource and returns a bytearray. If needed, decompression is performed.
    private static byte[] readResource(String filename, String dir)
    {
        try {
            byte[] bytes;
            if(dir != null ) filename = dir + filename;
        // Open the file and read raw bytes into bytearray.
			InputStream in = "o".getClass().getResourceAsStream(filename);
			bytes = new byte[in.available()];
        	new DataInputStream(in).readFully(bytes);
			
            // Create a streams and verify compression header.
            boolean isPlain = false;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] header = new byte[4];
            inputStream.read(header);
            // Only the exact compressed header leads to decompression. Any other data is returned
            // as read, with its first four bytes included.
            for(int i = 2; i >= 0; i--) {
                if(header[i] != compressedHeader[i]) isPlain = true;
            }
            if(!isPlain && header[3] != compressedHeader[3]) {
                // storedHeader marks a stored file, which is read as is.
                if(header[3] == storedHeader[3]) isPlain = true;
                else isPlain = true;
            }
            // If compressed, decompress.
            if(!isPlain) {
                decompress(inputStream, outputStream, 0);
                bytes = outputStream.toByteArray();
            }
            // Clean up.
            outputStream.close();
            outputStream = null;
            inputStream.close();
            inputStream = null;
            in.close();
            return bytes;
        }catch (Exception e) {
            System.out.println(filename+"!!");
        }
        return null;
    }

    /**
     * LZSS with a 4096-byte window, first written at 0xfee. Flag bits are read low bit first: 1
     * means a literal byte, 0 means a two-byte back reference. A reference gives a 12-bit position
     * and copies (low nibble + 3) bytes. For example, 0x34 0x52 copies 5 bytes from window
     * position 0x534. The 4-byte header must already have been consumed.
     */
    private static int decompress(ByteArrayInputStream source,ByteArrayOutputStream dest,int len)
    { 
        int i = 0;
        int state = 0;
        int b1 = 0;
        int b2 = 0;
        int gPos = 0;
        int gLen = 0;
        int wPos = 0;
        
        byte[] window = new byte[4097 + 16];
        int count = 0 ;
        int windowPos = 0xfee;
        int flags = 0;
   
        for(;;) {
            // Is there any data waiting in the grinder?
            if(state == 2 && gPos <= gLen) {
                // Copy the next back-referenced byte into the window.
                b1 = window[(wPos+gPos) & 4095];
                window[windowPos++] = (byte) b1;
                dest.write((byte) b1);
                windowPos &= 4095;
                gPos++;
                count++;
                continue; // Next window...
            }
            // Refill the flag byte once its bits are used up.
            if(((flags>>>=1) & 256) == 0) {
                if((b1 = source.read()) == -1) break;
                flags = 0xff00 | b1;
            }
            if((flags & 1) == 1) {
                // Read and process single byte.
                if((b1 = source.read()) != -1) {
                    window[windowPos++] = (byte) b1;
                    windowPos &= 4095;
                    dest.write((byte) b1);
                    count++;
                    state = 1;
                    continue; // Next window...
                }
            } else {
                // Process data code.
                if((b1 = source.read()) != -1 && (b2 = source.read()) != -1) {
                    wPos = (b1 | (b2 & 240) << 4);
                    gLen = (b2 & 15) + 2;
                    gPos = 0;
                    state = 2;
                    continue; // Next window...
                }
            }
            break; // EOF
        }
        // Return amount of decompressed bytes, or -1.
        if(count != 0) return count;
        return -1;
    }
    /// Call to create sprite.
    public Animation(String[] imagePaths, String dataPath, Image image)
    {
		images = new Image[imagePaths.length];
		
		for(int i = 0;i < imagePaths.length;++i)
		{
			images[i] = null;
			images[i] = loadImage(imagePaths[i],"");
		}
		
		data = loadData(dataPath);

        if (data != null) {
            cells = data.layerCells;
            frames = data.frames;
            sequences = data.tracks;
            rect.left = frames[0].hitBox.left;
            rect.top = frames[0].hitBox.top;
            rect.width = frames[0].hitBox.width;
            rect.height = frames[0].hitBox.height;
        }
    }
    private int drawCount;
    /// Call to draw sprite to the specified graphics context. x,y is always relative to the sprite's origin point.
    public final void paint(Graphics g, int x, int y) {
	
		short imageIndex,cellIndex;
		int dx,dy;
        int i;
        Image img;
        ShortRect c;
        drawCount++;
        try{
        // Nothing is drawn until update has chosen a frame.
        if(frame == null || images == null) return;

        
        for(i = 0;i < frame.count;++i)
        {
            
            imageIndex = frame.imageIndices[i];
            cellIndex = frame.cellIndices[i];
            c = cells[imageIndex][cellIndex];

            g.setClip ((x+frame.offsetsX[i]),(y+frame.offsetsY[i]),c.width,c.height);
            img=images[imageIndex];
            
            dx=x+frame.offsetsX[i];
            dy=y+frame.offsetsY[i];
            
			DrawUtil.drawRegionClipped(g,img,c.left,c.top,c.width,c.height,frame.flips[i],dx,dy);

            // The clip is reset to the full 240x320 screen after each piece, so any clip the
            // caller had set is lost.
            g.setClip(0, 0, 240, 320);
            
            
            
        }
        }catch(Exception e){			
			System.out.println("Animation  绘制错误！！！！！！！！！！");
			e.printStackTrace();
		}
    }

    /// Call to update the sprite state. The frame advances once every ticksPerFrame ticks.
    public final void update() {
        selectSequence(currentSequence);

        if(sequence == null) return;
        // Once frameNumber passes the table, the last valid frame stays on screen.
        if(frameNumber < sequence.values.length) {
            currentFrame = sequence.values[frameNumber];
            try {
                frame = frames[currentFrame];
            } catch(Exception e) {
            }
        }
        //帧数长度
        tick++;
        if(tick % ticksPerFrame == 0) {
            frameNumber++;
            tick = 0;
        }
	
        if(frameNumber >= sequence.size) {
            // With loopsLeft set to 2, the sequence plays three times and then holds. It is
            // clamped to 0, not -1, because -1 would restart endless looping.
            if(loopsLeft != -1){
				//播放次数
				loopsLeft--;
				//总播放次数
				if(loopsLeft < 0) {
					loopsLeft = 0;
					frameNumber = sequence.size;
					return;
				}
			}
            rewind();
        }
    }

    /// Call to set the new current sequence.
    public final void setSequence(int index)
    {
        // Requires sequence data to be loaded. An out-of-range index falls back to sequence 0.
        if(index >= 0 && index < sequences.length) currentSequence = (byte) index;
        else currentSequence = 0;
        selectSequence(currentSequence);
    }

    /// Select sequence directly on ShortTable array using index. Does not also synchronizes current seq#.
    public final void selectSequence(int index)
    {
        if(sequences == null) return;
        if(index < 0 || index >= sequences.length) index = 0;
        sequence = sequences[index];
    }

    /// Call to reset the frame to the start frame.
    public final void rewind()
    {
        if(startFrame >= sequence.size) startFrame = (byte) sequence.size;
        frameNumber = startFrame;
    }
}
