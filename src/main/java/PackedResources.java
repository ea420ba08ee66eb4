/*
 * Reads a resource pack into memory and hands out its entries by name as images, text or raw
 * bytes. The constructor parses a 12-byte header of three big-endian ints, then an index of
 * length-prefixed names separated by carriage returns, then the data area, and each entry's offset
 * is the running sum of the lengths before it. findEntry maps a name to the index shared by
 * offsets, lengths and entryNames, which the getters use. getBytes and readResource LZSS-decode
 * data that begins with the bytes 10, 11, 12, '!'.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * 资源包读取类。
 * 可以存储多个文件，每个文件以文件名作为标识符，读取时自动进行lzss解压
 */
public final class PackedResources {
	private static byte[] tag = new byte[]{'P','L','T','E'}; //PLTE 标志（未使用）
    private static byte[] compressedHeader = new byte[]{10, 11, 12, '!'};
	private static byte[] storedHeader = new byte[]{10, 11, 12, '.'};
	private byte[] data;
	private int fileSize;
	private int indexLength;
	private int entryCount;
    private int[] offsets;
    private int[] lengths;
	private byte[][] entryNames;
	/////////////
	//处理装载

    public PackedResources(String pakname, boolean isAlt) {
        try {
            // Any failure below is swallowed, which leaves the fields unset for later calls.
            DataInputStream is= new DataInputStream("o".getClass().getResourceAsStream(pakname));
            byte[] header = new byte[4];
            //读取文件总大小
            is.read(header);
            // fileSize counts the whole pack, including this 12-byte header and the index.
            fileSize = readInt32(header);
            //读取目录表大小
            is.read(header);
            indexLength = readInt32(header);
            //读取文件数
            is.read(header);
            entryCount = readInt32(header);
            //读取目录（部分可读字符）
            byte[] bs = new byte[indexLength];
            is.readFully(bs);
            //将目录表装入数组
            entryNames = new byte[entryCount][];
            //存储所有文件的数据索引位置和大小
            offsets = new int[entryCount];
            lengths = new int[entryCount];
            int offset = 0; //本文件距离数据起始位置的偏移
            int nameStart = 0; //本文件名起始位（相对于整个目录表）
            for(int i = 0, j = 0; i < bs.length; i++) {
                // A record ends at a carriage return or at the last index byte, and that ending
                // byte is never part of the name.
                if (bs[i] == '\r' || i == bs.length - 1) { //取最后一行
                    // A record is a 4-byte big-endian length and then the name, and a record of
                    // four bytes or fewer adds no entry; 00 00 01 00 'a' '.' 'p' 'n' 'g' '\r'
                    // gives length 256 and the name a.png.
                    if(i - nameStart - 4 > 0) { //跳过文件长度部分后仍有文件名
                        //从目录表解析文件长度和偏移
                        lengths[j] = (((bs[nameStart] << 24) & 0xff000000) | 
                                          ((bs[nameStart+1] << 16) & 0x00ff0000) | 
                                          ((bs[nameStart+2] << 8) & 0x0000ff00) | 
                                          ((bs[nameStart+3]) & 0x000000ff));
                        offsets[j] = offset;
                        offset += lengths[j];
                        //提取文件名
                        byte[] entryName = new byte[i - nameStart - 4]; //文件名长度
                        for (int z=0; z<entryName.length; z++)
                            entryName[z] = bs[nameStart+4+z];
                        entryNames[j] = entryName;
                        nameStart = i + 1;
                        ++j; 
                    }
                }
            }
            //读取数据区
            data = new byte[fileSize - indexLength - 12];
            is.readFully(data);
            //使用完毕，关闭输入流释放内存
            is.close();
            System.gc();
        } catch (Exception e) {
    	}
    }

    private static int readInt32(byte[] b) {
        // Each byte is masked to 0..255 before shifting so that signed bytes do not spread sign
        // bits; 00 00 01 02 gives 258.
        return ((b[0] & 0x000000ff) << 24) | 
                ((b[1] & 0x000000ff) << 16) | 
                ((b[2] & 0x000000ff) << 8) | (b[3] & 0x000000ff);
    }

    public final Image loadImage(String name) {
        Image p = null;
        int idx = -1;
    	// An unknown name returns null, and image data that fails to decode prints a trace and
    	// also returns null.
    	if ( (idx = findEntry(name)) == -1) {
    		return null;
    	}
        try {
            p = Image.createImage(data, offsets[idx], lengths[idx]);
        } catch(Exception e) { 
            e.printStackTrace();
        }
        return p;
    }

    /**
     * 读取直接存储的UTF8文本文件
     * @param name
     * @return
     */
    public final String getString(String name) {
    	// The name must exist, because an index of -1 makes the array reads below throw.
    	int idx = findEntry(name);
        int off = offsets[idx];
        int len = lengths[idx];
        return decodeUtf8(data, off, len);
    }
    /**
     * 解码UTF8编码的文本，结果从第二个字符开始
     * @param utf8
     * @param off
     * @param len
     * @return
     */
    private static String decodeUtf8(byte[] utf8, int off, int len) {
        int rlen = 0;
        char[] result = new char[len << 1];
        int i = 0;
        while (i < len) {
        	try{
	            // A byte with the top bit clear is a single ASCII character; with the top bit set,
	            // bit 0x20 selects a three-byte sequence and otherwise two bytes.
	            if ((utf8[i + off] & 0x80) != 0) {
	                if ((utf8[i + off] & 0x20) != 0) {
	                    result[rlen] = (char) (((utf8[i + off] & 0x0F) << 12) + ((utf8[i + 1 + off] & 0x3F) << 6) + (utf8[i + 2 + off] & 0x3F));
	                    i += 3;
	                } else {
	                    result[rlen] = (char) (((utf8[i + off] & 0x1F) << 6) + (utf8[i + 1 + off] & 0x3F));
	                    i += 2;
	                }
	            } else {
	                result[rlen] = (char) utf8[i + off];
	                i++;
	            }
	            rlen++;
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }
        
        // The first decoded character is dropped, so the bytes EF BB BF 41 decode to U+FEFF and
        // then 'A' and return "A".
        return rlen > 0 ? new String(result, 1, rlen - 1) : "";
    }
    
    
    /*读取资源包中的文件.
     * 
     * 
     */
    public final byte[] getBytes(String name) {
    	int idx = -1;
    	byte[] out = null;
    	if((idx=findEntry(name))>=0&&idx<lengths.length){
    		out = new byte[lengths[idx]];
    		System.arraycopy(data, offsets[idx], out, 0, out.length);
    		//解压资源包(IN,OUT)
           	boolean isPlain = false;
        	ByteArrayInputStream src = new ByteArrayInputStream(out);
        	ByteArrayOutputStream dst = new ByteArrayOutputStream();
        	try{
        		byte[] header = new byte[4];    //文件头标识
        		src.read(header);
        		//判断文件头标识是否需要处理
        		for(int i = 2; i >= 0; i--)
        			if(header[i] != compressedHeader[i]) isPlain = true;
        		if(!isPlain) {
        			if (header[3] != compressedHeader[3]) {
        				if (header[3] == storedHeader[3])
        					isPlain = true;
                        else isPlain = true;
        			}
        		}
        		if (!isPlain) {
        			// src has already consumed the 4-byte header, so decoding starts at the
        			// compressed stream; if it fails, the undecoded copy is returned.
        			decompressLzss(src, dst, 0);
        			out = dst.toByteArray();
        		}
        		dst.close();
    		src.close();
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        	
    		return out;
    	}
    	else{
    		new NullPointerException("没有找到该文件");
    		return null;
    	}
    }
    
    /**
     * 查找文件名对应的索引（忽略名称的首字节）
     * @param name
     * @return
     */
    public final int findEntry(String name) {
        if(name == null) return -1;
        boolean fd = false;
        // The name is turned into bytes with the platform default encoding before it is compared.
        byte[] key = name.getBytes();
        for(int i = 0; i < offsets.length; i++) {
        	fd = false;
        	// The key's first byte is skipped, so "/a.png" matches a stored name a.png, and the
        	// first matching entry is returned.
        	if (entryNames[i].length == key.length - 1) {
        		fd = true;
        		for (int j = 1; j < key.length; j++) {
        			if (entryNames[i][j-1] != key[j]) {
        			fd = false;
        			break; }
        		}
        	}
        	if(fd) return i;
        }
        return -1;
    }
    
    /**
     * 读取并解压单个资源文件.
     * @param name
     * @return
     */
    public static byte[] readResource(String name) {
        try {
            InputStream is= "o".getClass().getResourceAsStream(name);
            // available() sizes the buffer, so the whole resource has to be available at once.
            byte[] bs = new byte[is.available()];
            new DataInputStream(is).readFully(bs);
            boolean isPlain = false;
        	ByteArrayInputStream src = new ByteArrayInputStream(bs);
        	ByteArrayOutputStream dst = new ByteArrayOutputStream();
      	
    	
    		byte[] header = new byte[4];    //文件头标识
    		src.read(header);
    		//判断文件头标识是否需要处理
    		for(int i = 2; i >= 0; i--)
    			if(header[i] != compressedHeader[i]) isPlain = true;
    		if(!isPlain) {
    			if (header[3] != compressedHeader[3]) {
    				if (header[3] == storedHeader[3])
    					isPlain = true;
                    else isPlain = true;
    			}
    		}
    		if (!isPlain) {
				decompressLzssAlt(src, dst, 0);
         		bs = dst.toByteArray();
    		}
    		dst.close();
    		src.close();
            //使用完毕，关闭输入流释放内存
            is.close();
            return bs;
    	
       
        } catch (Exception e){
            // Any failure, including a missing resource, returns null.
            return null;
    	}
    }
   
    /**
     * lzss解码函数。
     */
    private static int decompressLzss(ByteArrayInputStream src, ByteArrayOutputStream dst, int off) {
    	int state = 0; // 0 - read flag; 1 - add; 2 - addOffset
        int idx = 0;
    	int ptr = 0;  //已复制字节数
    	int len = 0;  //重复次数
    	int srcptr = 0; //匹配位置
    	int dstlen = 0;
    	byte[] textbuf = new byte[0x1011];
    	// The ring buffer is 4096 bytes (indices masked with 0xFFF) and starts zero-filled, with
    	// writing beginning at 0xFEE.
    	int r = 0xFEE;
    	int flg = 0;
    	int tmp = 0;
    	while (true) {
    		// In the copy phase, each pass emits one byte from the ring buffer and also writes it
    		// back at r, so a copy may overlap the bytes it is producing.
    		if ((state == 2) && (ptr <= len)) {
    			byte b = textbuf[(srcptr + ptr) & 0xFFF];
                textbuf[r++] = b;
                dst.write(b);
                r &= 0xFFF;
                dstlen++;
                ptr++;
                continue;
    		}
    		
    		// flg holds the flag byte with 0xFF00 above it, and each shift uses one flag bit; once
    		// eight bits are used, bit 0x100 is clear and a new flag byte is read.
    		if (((flg >>>= 1) & 0x100) == 0) {
    			tmp = src.read();
    			if(tmp == -1) break; //结束
    			flg = tmp | 0xFF00;
    		}
    		// A flag bit of 1 means one literal byte.
    		if((flg & 1) == 1) {
    			int c = src.read();
    			if (c != -1) {
    				textbuf[r++] = (byte)c;
    				r &= 0xFFF;
    				dst.write(c);
    				dstlen++;
    				state = 1;
    			} else break; //结束
    		} else {
    			int op1 = src.read();
    			int op2 = src.read();
    			if ((op1 != -1) && (op2 != -1)) {
    				// A reference is 12 bits of position (op1, with the high nibble of op2 as bits
    				// 8-11) and a 4-bit length; because ptr runs 0..len inclusive, it copies the
    				// low nibble plus 3 bytes, so op1 0x34 and op2 0x12 copy 5 bytes from position
    				// 0x134.
    				srcptr = op1 | ((op2 & 0xF0) << 4);
    				len = (op2 & 0xF) + 2;
    				ptr = 0;
    				state = 2;
    			} else break; //结束
    		}
    	}
    	// -1 means nothing was written, but the callers here ignore the return value.
    	if (dstlen == 0) return -1;
    	
    	return dstlen;
    }

    /**
     * This decodes the same format as decompressLzss and is the variant that readResource uses.
     */
    private static int decompressLzssAlt(ByteArrayInputStream src, ByteArrayOutputStream dst, int off) {
    	int state = 0;
    	int idx = 0;
    	int ptr = 0;
    	int len = 0;
    	int srcptr = 0;
    	int dstlen = 0;
    	byte[] textbuf = new byte[0x1011];
    	int r = 0xFEE;
    	int flg = 0;
    	int tmp = 0;
    	while (true) {
    		if ((state == 2) && (ptr <= len)) {
    			byte b = textbuf[(srcptr + ptr) & 0xFFF];
                textbuf[r++] = b;
                dst.write(b);
                r &= 0xFFF;
                dstlen++;
                ptr++;
                continue;
    		}
    		
    		if (((flg >>>= 1) & 0x100) == 0) {
    			tmp = src.read();
    			if(tmp == -1) break;
    			flg = tmp | 0xFF00;
    		}
    		if((flg & 1) == 1) {
    			int c = src.read();
    			if (c != -1) {
    				textbuf[r++] = (byte)c;
    				r &= 0xFFF;
    				dst.write(c);
    				dstlen++;
    				state = 1;
    			} else break;
    		} else {
    			int op1 = src.read();
    			int op2 = src.read();
    			if ((op1 != -1) && (op2 != -1)) {
    				srcptr = op1 | ((op2 & 0xF0) << 4);
    				len = (op2 & 0xF) + 2;
    				ptr = 0;
    				state = 2;
    			} else break;
    		}
    	}
    	if (dstlen == 0) return -1;
    	
    	return dstlen;
    }
}
