/*
 * Abstract contract for an item container: list all items or those of one type, look up by id,
 * remove by id or by instance, and add, reporting success as a boolean.
 */
package MG.Engin.J2ME;

import java.util.Vector;

public abstract class MGBags {
	
	public abstract Vector getAllItems();//获得所有道具
	
	public abstract void deleteItemById(int itemId);//根据道具id删除道具
	
	public abstract void deleteItem(MGItems item);//删除一个道具
	
	public abstract Vector getItemByType(int type);//根据道具类型获得所有道具
	
	public abstract MGItems getItemById(int itemId);//根据道具号得到一个道具
	
	public abstract boolean addItem(MGItems itemAdd);//添加一个道具
}
