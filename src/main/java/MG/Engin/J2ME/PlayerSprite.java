/*
 * Abstract player sprite that routes key input to subclass handlers and starts NPC events. Key
 * presses go straight to procKeyPressed when checkIsAllowKey permits. procKey and procKeyR drain
 * keys queued in actionKey and releaseKey only while isRunTemRule is false. checkKeyEvent and
 * getUseItemEvent both read the events of collitionNpc.
 */
package MG.Engin.J2ME;

import java.util.Vector;

public abstract class PlayerSprite extends MGSprite {
	
	protected Vector actionKey = new Vector();
	protected Vector releaseKey = new Vector();
	protected int[] wayKey = new int[5];

	/**
	 * 玩家按键
	 */
	public void KeyPressed(int keyCode) {
		// 某些特殊情况不能按键
		if (checkIsAllowKey()) {
			procKeyPressed(keyCode);
		}
	}
	
	public abstract void procKeyPressed(int k);
	
	public void KeyReleased(int keyCode) {

	}
	
	public abstract boolean checkIsAllowKey();
	
	public void procKey() {

		if ((isRunTemRule == false) && actionKey.size() > 0) {
			// Only the first queued key is handled and the rest are discarded. String.valueOf
			// followed by parseInt accepts elements stored either as Integer or as a digit String.
			int k = Integer.parseInt(String.valueOf(actionKey.elementAt(0)));
			actionKey.removeAllElements();
			procKeyPressed(k);
		}

	}
	
	 public void procKeyR() {
	        if (isRunTemRule == false && releaseKey.size() > 0) {
	            int k = Integer.parseInt(String.valueOf(releaseKey.elementAt(0)));
	            releaseKey.removeAllElements();
	            procKeyReleased(k);
	        }

	    }
	 	public abstract void releasKey();
	    public abstract void procKeyReleased(int k);
	    
	    
	 // 检测玩家遇到说话人物的事件（拦住玩家的）
		public boolean checkKeyEvent() {
			if (collitionNpc != null) {

				// Held keys are released before any event check, even when no event ends up
				// starting.
				releasKey();
				
				// 获得人物身上的事件
				MGEventInfo[] ev = collitionNpc.getEventInfo();
				if (ev != null) {
				
					// Only events whose mission is open count. When there are several, the first
					// one needing items wins and removes getNeedItem once per needed count.
					// Otherwise the first event needing a mission wins. Otherwise nothing starts
					// and false is returned.
					Vector tem = new Vector();
					for (int k = 0; k < ev.length; k++) {
						if (MGCanvas.checkMissioinIsOpen(ev[k])) {
							tem.addElement(ev[k]);
						}
					}
					if (tem.size() == 0) {
						return false;
					}
					if (tem.size() == 1) {
						MGCanvas.startEvent((MGEventInfo) tem.elementAt(0));
						return true;
					}
					
					
					// 找到需要道具的事件
					for (int k = 0; k < tem.size(); k++) {
						MGEventInfo te = ((MGEventInfo) tem.elementAt(k));
						
						if (te.getNeedItemCount() > 0) {
							for (int l = 0; l < te.getNeedItemCount(); l++) {
								MGWorld.bags.deleteItemById(te.getNeedItem());
							}
							MGCanvas.startEvent(te);
							return true;
						
						}
						
					}
					
					// 判断有任务进行的人物
					for (int p = 0; p < tem.size(); p++) {
						MGEventInfo information = (MGEventInfo) tem.elementAt(p);
						if (information.getNeedMission() > 0) {
							MGCanvas.startEvent(information);
							return true;

						}
					}

				}
			}
			return false;

		}
		
		
		
		public abstract void getItemTip(int id, int direction);
		
		/**
		 * 
		 * 是否应该用这个道具
		 * 
		 * @param id
		 */
		public MGEventInfo getUseItemEvent(int id) {
			if (collitionNpc == null) {
				return null;
			}
			MGEventInfo[] ev = collitionNpc.getEventInfo();
			if (ev != null) {
				// Returns the first event whose needed item equals id, or null.
				for (int d = 0; d < ev.length; d++) {
					if (ev[d].getNeedItem() == (id))// 如果任务可以使用这个道具
					{

						return ev[d];
					}
				}
			} else {
				return null;
			}
			return null;
		}

}
