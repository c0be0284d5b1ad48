/**
 * One character drawn in its own colour at a fixed position.
 */
public class MGColorStringData
{
    public int x; //x坐标
    public int y; //y坐标
    public String s; //字符串
    public int color; //字符串颜色
    /**字符颜色类
     * @param x int x坐标
     * @param y int y坐标
     * @param s String 字符
     * @param color String 颜色值
     */
    public MGColorStringData(int x, int y, String s,String color)
    {
        this.x = x;
        this.y = y;
        this.s = s;
        // Parsed as a decimal integer. Hex text or non-digits throw NumberFormatException.
        this.color = Integer.parseInt(color);
    }
}
