/*
 * Pairs an event's info, read from event_<eid>.dat when constructed, with a byte X/Y position;
 * info is null if reading fails.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;
import java.io.InputStream;

public class MGEventOfMap {
    public MGEventOfMap(short eid,byte x,byte y){
    	InputStream is = this.getClass().getResourceAsStream(MGConfig.packageName+"event/event_" + eid + ".dat");
    	DataInputStream dis = new DataInputStream(is);
    	info = MGEventInfo.getEventInfo(eid, dis);
    	X = x;
    	Y= y;
    }
    public MGEventInfo info;
    public byte X, Y;
}
