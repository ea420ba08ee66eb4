/**
 * Holds one drawable frame as parallel arrays with one slot per piece (image, cell, flip, x and y
 * offset), all sized to entryCount. bounds and hitBox start at fixed default rectangles.
 */
public final class Frame
{
    int count;
    short[] imageIndices;
    short[] cellIndices;
    short[] flips;
    short[] offsetsX;
    short[] offsetsY;
    public ShortRect bounds;
    public ShortRect hitBox;
    public boolean hasBounds;

    public Frame(int entryCount)
    {
        count = entryCount;
        imageIndices = new short[entryCount];
        cellIndices = new short[entryCount];
        flips = new short[entryCount];
        offsetsX = new short[entryCount];
        offsetsY = new short[entryCount];
        bounds = new ShortRect(0, -20, 15, 15);
        hitBox = new ShortRect(-3, -25, 20, 20);
        hasBounds = false;
    }
}
