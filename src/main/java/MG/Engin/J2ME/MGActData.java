/*
 * Loads one action resource named by the constructor argument from MGConfig.packageName +
 * "action/" and exposes its tables through getters. load reads, in order: two tables of four-value
 * records, then per frame an array of five-value parts and an array of four-value parts, then
 * groups of shorts that each carry one flag byte. 16-bit values go through MGWorld.byteToShort.
 * Any failure is only printed and leaves tables not yet reached null.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;

public class MGActData 
{
private short[][][] frames;
private byte[] flags;
private short[][] groups;
private short[][] infoA,infoB;
private short[][][] frameParts;
/**
 * Getters return the arrays themselves, so callers share them and can change them.
 */
public short[][][] getF()
{
	return this.frames;
}

public short[][][] getFc()
{
	return this.frameParts;
}
public byte[] getFt()
{
	return this.flags;
}
public short[][] getL()
{
	return this.groups;
}
public short[][] getT()
{
	return this.infoA;
}
public short[][] getT2()
{
	return this.infoB;
}
public MGActData(String name)
{
	this.load(name);
}
private void load(String name)
{
try{

	DataInputStream in=new DataInputStream(this.getClass().getResourceAsStream(MGConfig.packageName+"action/"+name+".act"));
	byte[] data=new byte[2];
	in.readFully(data);
	infoA=new short[MGWorld.byteToShort(data)][4];
	for(int i=0;i<infoA.length;i++)
	{
		for(int j=0;j<4;j++)
		{
			in.readFully(data);
			infoA[i][j]=MGWorld.byteToShort(data);
		}
	}
	in.readFully(data);
	infoB=new short[MGWorld.byteToShort(data)][4];
	for(int i=0;i<infoB.length;i++)
	{
		for(int j=0;j<4;j++)
		{
			in.readFully(data);
			infoB[i][j]=MGWorld.byteToShort(data);
		}
	}


	
	in.readFully(data);
	

	frames=new short[MGWorld.byteToShort(data)][][];
	frameParts=new short[frames.length][][];
	for(int i=0;i<frames.length;i++)
	{
		// Part counts are one signed byte, so a frame holds 0..127 parts of each kind.
		byte length=in.readByte();
		frames[i]=new short[length][5];
		for(int j=0;j<length;j++)
		{
			in.readFully(data);
			frames[i][j][0]=MGWorld.byteToShort(data);
			in.readFully(data);
			frames[i][j][1]=MGWorld.byteToShort(data);
			in.readFully(data);
			frames[i][j][2]=MGWorld.byteToShort(data);
			// The last two fields of each part are single bytes widened to short.
			frames[i][j][3]=in.readByte();
			frames[i][j][4]=in.readByte();
		}
		
		 length=in.readByte();
		 
		 frameParts[i]=new short[length][4];
		 
		 for(int j=0;j<length;j++)
		 {

				in.readFully(data);
				frameParts[i][j][0]=MGWorld.byteToShort(data);
				in.readFully(data);
				frameParts[i][j][1]=MGWorld.byteToShort(data);
				in.readFully(data);
				frameParts[i][j][2]=MGWorld.byteToShort(data);
				in.readFully(data);
				frameParts[i][j][3]=MGWorld.byteToShort(data);
				
		 }
		
		
	}
	// Each group's length is read first, then its flag byte, then its entries, so flags[i] belongs
	// to groups[i].
	groups=new short[in.readByte()][];
	flags=new byte[groups.length];
	for(int i=0;i<groups.length;i++)
	{
		in.readFully(data);
		groups[i]=new short[MGWorld.byteToShort(data)];
		flags[i]=in.readByte();
		for(int j=0;j<groups[i].length;j++)
		{
		
			in.readFully(data);
			groups[i][j]=MGWorld.byteToShort(data);
			
		}
	}
	in.close();
	
	 
	
}catch (Exception e) {
 

e.printStackTrace();


}
}


}
