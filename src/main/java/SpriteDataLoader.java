/*
 * Parses a .crd byte array into sprite data in one fixed order: layers of cell rectangles, then
 * frames built from parts with an optional bounds rectangle and a hit box, then start and end
 * frame bytes, then tracks listing frame indices. Each count is read just before the items it
 * sizes, so one misread field shifts all later reads. The whole parse runs in the constructor, and
 * a read failure stops it with earlier fields filled and later ones left at their defaults.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * 精灵数据加载器，解析 .crd 二进制文件，管理帧动画与碰撞箱数据
 */
public final class SpriteDataLoader {
    /**
     * Leaves every field at its default: counts 0 and arrays null.
     */
    public SpriteDataLoader(){}
    int layerCount;            // 图层数量
    short[] layerCellCounts;   // 各图层帧数
    ShortRect[][] layerCells;   // 图层包围盒
    int frameCount;             // 动画帧数量
    Frame[] frames;             // 动画帧
    int trackCount;             // 轨道数量
    ShortTable[] tracks;        // 动画轨道
    int startFrame;             // 起始帧号
    int endFrame;               // 结束帧号

    /**
     * 从字节数组加载精灵数据
     * 数据格式：先读取图层信息，再读取帧信息和动画轨信息
     * @param data .crd格式的二进制数据
     */
    public SpriteDataLoader(byte[] data) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);

            // readByte is signed, so a count byte above 127 comes out negative and the array
            // allocation throws, which the catch below absorbs.
            layerCount = dis.readByte();                    // 读取图层总数（1字节）
            layerCellCounts = new short[layerCount];       // 每层的帧数（2字节/层）

            layerCells = new ShortRect[layerCount][];    // 每层的图块区域

            // 读取每层的帧数和图块区域
            for(int i=0; i<layerCount; i++) {
                layerCellCounts[i] = dis.readShort();
                layerCells[i] = new ShortRect[layerCellCounts[i]];
                for(int j=0; j<layerCellCounts[i]; j++) {
                    layerCells[i][j] = new ShortRect();
                    layerCells[i][j].left = dis.readShort();
                    layerCells[i][j].top = dis.readShort();
                    layerCells[i][j].width = dis.readShort();
                    layerCells[i][j].height = dis.readShort();
                }
            }

            frameCount = dis.readShort();                    // 总动画帧数（2字节）
            frames = new Frame[frameCount];                  // 初始化Frame数组

           // 循环读取每一帧的动画数据
            for(int i=0; i<frameCount; i++) {

                // Also a signed byte; the part loop below runs to frame.count.
                byte partCount = dis.readByte();             // 该帧的块数量（1字节）
                frames[i] = new Frame(partCount);

                Frame frame = frames[i];
                // 读取每个块的数据
                for(int j=0; j<frame.count; j++) {
                    frame.imageIndices[j] = dis.readByte();  // 层编号（1字节）
                    frame.cellIndices[j] = dis.readShort();  // 块编号（2字节）
                    frame.flips[j] = dis.readByte();         // 翻转属性（1字节）
                    frame.offsetsX[j] = dis.readShort();     // X偏移（2字节）
                    frame.offsetsY[j] = dis.readShort();     // Y偏移（2字节）
                }

                // 读取帧标志（1字节），为真时紧跟一个矩形
                frame.hasBounds = dis.readBoolean();
                // The bounds rectangle is present only when the flag is true, while the hit box
                // follows either way, so this flag decides where every later field is read from.
                if(frame.hasBounds) {
                	 frame.bounds.left = dis.readShort();
                     frame.bounds.top = dis.readShort();
                     frame.bounds.width = dis.readShort();
                     frame.bounds.height = dis.readShort();
                                         
                }
                
                // 读取该帧的碰撞矩形（4个short）
                frame.hitBox.left = dis.readShort();
                frame.hitBox.top = dis.readShort();
                frame.hitBox.width = dis.readShort();
                frame.hitBox.height = dis.readShort();
            }
            
            // Both are signed single bytes.
            startFrame = dis.readByte();                  // 读取起始帧
            endFrame= dis.readByte();                  // 读取结束帧

            trackCount = dis.readShort();                    // 动画轨道总数（2字节）
            tracks = new ShortTable[trackCount];             // 初始化ShortTable(动画轨道)数组

             // 读取每轨的帧索引
            for(int i=0; i<trackCount; i++) {
                // Signed byte, so at most 127 indices per track.
                byte trackLength = dis.readByte();             // 每轨帧数（1字节）
                tracks[i] = new ShortTable(trackLength);
                ShortTable track = tracks[i];

                 // 读取每轨的帧编号列表
                for(int j=0; j<track.size; j++)
                    track.values[j]=dis.readShort();                  // 帧索引（2字节）
                
                // 跳过未使用的1字节和1个布尔值
                dis.readByte();
                dis.readBoolean();

            }
            // 释放资源
            dis.close();
            bais.close();
        } catch (Exception e) {
            // Fields already filled stay set and the rest keep their defaults; the caller gets no
            // sign of the failure besides the printed trace.
            e.printStackTrace();
            return;
        }
    }
}
