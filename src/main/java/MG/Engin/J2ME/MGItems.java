/*
 * Item data loaded by init from item/item_<i>.dat. The file holds a byte-length UTF-8 name, then
 * seven 4-byte ints (image id, equip position, type, use target, colour, allowUse, allowThrow),
 * then length-prefixed property and description texts. The getters return these fields as read.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;

public abstract class MGItems {
	/*物品的id*/
	private short id;
	/*图片id*/
	private int imageId;
	/*名字*/
	private String name,nameFont;
	/*装备位置*/
	private int equitPosition;
	/*类型*/
	private int type;
	/*使用对象*/
	private int useObj;
	/*物品颜色*/
	private int color;
	
	/*可否使用*/
	private int allowUse;
	/*可否丢弃*/
	private int allowThrow;
	/*物品属性*/
	public String property[];
	/*物品说明*/
	private String description;
	
	/**
	 * A stored 0 means the item may be thrown away.
	 */
	public boolean getAllowThrow() {
        if(allowThrow == 0)
            return true;
        else
            return false;
	}
	
	public int getAllowUse() {
		return allowUse;
	}
	
	public int getColor() {
		return color;
	}
	
	public String getDescription() {
		return description;
	}
	
	public int getEquitPosition() {
		return equitPosition;
	}
	
	public short getId() {
		return id;
	}
	
	public int getImageId() {
		return imageId;
	}
	
	public String getName() {
		return name;
	}
	
	public String getNameFont() {
	    return nameFont;
    }
	
	public int getType() {
		return type;
	}
	
	public int getUseObj() {
	    return useObj;
    }
	
	public void init(int i) {
		id=(short) i;
		
		try {
	    	DataInputStream MapText = new DataInputStream(this.getClass().getResourceAsStream(MGConfig.packageName+"item/item_" + i + ".dat"));
	    	// The name length is one signed byte, so a length above 127 becomes negative and
	    	// fails.
	    	byte[] bb = new byte[MapText.readByte()];
	    	MapText.readFully(bb, 0, bb.length);
	    	name = new String(bb,"UTF-8");
	    	// The name must contain "—"; otherwise split leaves no second element, and the
	    	// exception stops loading with the later fields unset.
	    	nameFont = MGWorld.split(name, "—")[1];
	        byte[] b1 = new byte[4];
	        
	        MapText.readFully(b1);
	        imageId = MGWorld.byteToInt2(b1);
	        
	        MapText.readFully(b1);
	        equitPosition = MGWorld.byteToInt2(b1);        
	        
	        MapText.readFully(b1);
	        type = MGWorld.byteToInt2(b1); 
	        
	        MapText.readFully(b1);
	        useObj = MGWorld.byteToInt2(b1); 
	        
	        MapText.readFully(b1);
	        color= MGWorld.byteToInt2(b1); 
	        
	        MapText.readFully(b1);
	        allowUse = MGWorld.byteToInt2(b1); 
	        
	        MapText.readFully(b1);
	        allowThrow= MGWorld.byteToInt2(b1); 
	        
	        MapText.readFully(b1);
	        byte[] b = new byte[MGWorld.byteToInt2(b1)];
	        MapText.readFully(b, 0, b.length);
	        String fightPro = new String(b, "UTF-8");
	        
	        // the last element after the separator is dropped
	        String temp[]=MGWorld.split(fightPro, "·");
	        property=new String[temp.length-1];
	        for(int j=0;j<property.length;j++){
	        	property[j]=temp[j];
	        }

	        MapText.readFully(b1);
	        byte[] b2 = new byte[MGWorld.byteToInt2(b1)];
	        MapText.readFully(b2, 0, b2.length);
	        description = new String(b2,"UTF-8");	
	        
	        MapText.close();
        } catch (Exception e){
        	e.printStackTrace();
        }
	}

}
