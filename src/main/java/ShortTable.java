/**
 * 有n项的短整型表
 */
public final class ShortTable {
    /**
     * @param size 要求长度
     */
    public ShortTable(int size) {
    	this.size = size;
    	// The array starts zero-filled, and a negative size throws NegativeArraySizeException.
    	values = new short [size];
	}
    int size;
    short [] values;
	
}
