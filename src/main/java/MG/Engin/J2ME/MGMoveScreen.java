/*
 * Scripted camera pan driven by a list of direction codes. Each Run applies the current code to
 * the world map by distance. Once the accumulated offset reaches one tileSize, the pan moves to
 * the next code, and after the last code the canvas switches to PROCNEXTEVENT.
 */
package MG.Engin.J2ME;

public class MGMoveScreen {

	private int index;

	private int[] steps;

	private int distance;

	private int offset;

	public void dispose() {
	}

	/**
	 * The first argument is stored as the per-call scroll distance.
	 */
	public MGMoveScreen(int direction, int[] path, MGWorld m) {
		distance = direction;
		steps = path;
		index = 0;
		offset = 0;
	}

	/**
	 * Format is "codes-distance": every '.'-separated piece except the last becomes a step code.
	 * Example: "1.4.0-2" gives steps [1,4] and distance 2.
	 */
	public MGMoveScreen(String data) {
		String[] s = MGWorld.split(data, "-");
		String dataSource = s[0];
		distance = Integer.parseInt(s[1]);
		s = MGWorld.split(dataSource, ".");
		steps = new int[s.length - 1];
		index = 0;
		offset = 0;
		for (int i = 0; i < steps.length; i++) {
			steps[i] = Integer.parseInt(s[i]);
		}
	}

	/**
	 * Codes 1-8 mean up, down, left, right, left-up, left-down, right-up and right-down. Any other
	 * code neither moves nor advances, so Run repeats it.
	 */
	public void Run() {
		switch (steps[index]) {
		case 1:
			MGWorld.getMap().moveUp(distance);
			advance();
			break;
		case 2:
			MGWorld.getMap().moveDown(distance);
			advance();
			break;
		case 3:
			MGWorld.getMap().moveLeft(distance);
			advance();
			break;
		case 4:
			MGWorld.getMap().moveRight(distance);
			advance();
			break;
		case 5:
			MGWorld.getMap().moveLU(distance);
			advance();
			break;
		case 6:
			MGWorld.getMap().moveLD(distance);
			advance();
			break;
		case 7:
			MGWorld.getMap().moveRU(distance);
			advance();
			break;
		case 8:
			MGWorld.getMap().moveRD(distance);
			advance();
			break;
		}
	}

	/**
	 * Example: distance 4 and tileSize 16 take four calls per step; the offset resets to 0 instead
	 * of keeping any overshoot.
	 */
	private void advance() {
		offset += distance;
		if (offset >= MGWorld.getMap().tileSize) {
			offset = 0;
			index++;
			if (index >= steps.length) {
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
			}
		}
	}

}
