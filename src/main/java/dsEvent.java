/*
 * Runs one scripted map event per call, choosing the action from the event's type and reading its
 * parameters from the order string. Every handled type ends by switching the canvas to
 * PROCNEXTEVENT so the script moves on; an unknown type returns without doing so. Type 65 feeds a
 * simulated key into the world, 57 and 58 give the player a new mass and new movement forces, and
 * 61 and 62 add or remove a player skill. The pointer, key, drawing, init and dispose hooks do
 * nothing.
 */
import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGEvent;
import MG.Engin.J2ME.MGForce;
import MG.Engin.J2ME.MGWorld;

import javax.microedition.lcdui.Graphics;

public class dsEvent extends MGEvent
{
	public void PointerMove(float x, float y)
	{
	}

	public void PointerReleased(float x, float y)
	{
	}

	public void dispos()
	{
	}

	public void drawEvent(Graphics g)
	{
	}

	public void initEvent()
	{
	}

	public void runEvent()
	{
		switch (type) {
			case 51:
				break;
			case 65:
				// Simulate a key press given by its index in the event order
				int key = 0;
				// Integer.parseInt throws NumberFormatException if order is not a plain integer;
				// an index outside 0 to 18 matches no case and leaves key at 0.
				switch (Integer.parseInt(order)) {
					case 0:
						key = MGConfig.G_FIRE;
						break;
					case 1:
						key = MGConfig.G_LEFT_SOFT;
						break;
					case 2:
						key = MGConfig.G_RIGHT_SOFT;
						break;
					case 3:
						key = MGConfig.G_UP;
						break;
					case 4:
						key = MGConfig.G_DOWN;
						break;
					case 5:
						key = MGConfig.G_LEFT;
						break;
					case 6:
						key = MGConfig.G_RIGHT;
						break;
					case 7:
						key = MGConfig.G_KEY_NUM1;
						break;
					case 8:
						key = MGConfig.G_KEY_NUM2;
						break;
					case 9:
						key = MGConfig.G_KEY_NUM3;
						break;
					case 10:
						key = MGConfig.G_KEY_NUM4;
						break;
					case 11:
						key = MGConfig.G_KEY_NUM5;
						break;
					case 12:
						key = MGConfig.G_KEY_NUM6;
						break;
					case 13:
						key = MGConfig.G_KEY_NUM7;
						break;
					case 14:
						key = MGConfig.G_KEY_NUM8;
						break;
					case 15:
						key = MGConfig.G_KEY_NUM9;
						break;
					case 16:
						key = MGConfig.G_KEY_NUM0;
						break;
					case 17:
						key = MGConfig.G_KEY_STAR;
						break;
					case 18:
						key = MGConfig.G_KEY_POUND;
						break;
				}
				// An unmatched index still reaches procKey, passing key value 0.
				world.procKey(key);
				break;
			case 55:
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
				return;
			case 57:
				// The four new forces differ only in angle (0, 180, 270 and 90); type 58 repeats
				// this with mass 500 and force values 210 and 2000 instead of 80 and 80.
				dsWorld.ps.setMass(50.0f);
				dsWorld.ps.moveForce = new MGForce[4];
				dsWorld.ps.moveForce[0] = new MGForce(80.0f, 80.0f, 0.0f, dsWorld.ps.G, true);
				dsWorld.ps.moveForce[1] = new MGForce(80.0f, 80.0f, 180.0f, dsWorld.ps.G, true);
				dsWorld.ps.moveForce[2] = new MGForce(80.0f, 80.0f, 270.0f, dsWorld.ps.G, true);
				dsWorld.ps.moveForce[3] = new MGForce(80.0f, 80.0f, 90.0f, dsWorld.ps.G, true);
				break;
			case 58:
				dsWorld.ps.setMass(500.0f);
				dsWorld.ps.moveForce = new MGForce[4];
				dsWorld.ps.moveForce[0] = new MGForce(210.0f, 2000.0f, 0.0f, dsWorld.ps.G, true);
				dsWorld.ps.moveForce[1] = new MGForce(210.0f, 2000.0f, 180.0f, dsWorld.ps.G, true);
				dsWorld.ps.moveForce[2] = new MGForce(210.0f, 2000.0f, 270.0f, dsWorld.ps.G, true);
				dsWorld.ps.moveForce[3] = new MGForce(210.0f, 2000.0f, 90.0f, dsWorld.ps.G, true);
				break;
			case 60:
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
				return;
			case 61:
				// Order has the form "value#target": part 0 is the skill id and part 1 the target.
				// Only target 0, the player, is handled; any other target changes nothing but
				// still advances the script.
				String[] addParts = MGWorld.split(order, "#");
				int addTarget = Integer.parseInt(addParts[1]);
				System.out.println("target === " + addTarget);
				switch (addTarget) {
					case 0:
						dsWorld.ps.addSkill(Integer.parseInt(addParts[0]));
						break;
				}
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
				return;
			case 62:
				String[] deleteParts = MGWorld.split(order, "#");
				int deleteTarget = Integer.parseInt(deleteParts[1]);
				switch (deleteTarget) {
					case 0:
						dsWorld.ps.deleteSkill(Integer.parseInt(deleteParts[0]));
						break;
				}
				MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
				return;
			// Returning here skips the PROCNEXTEVENT switch, so an unknown type does not advance
			// the script.
			default:
				return;
		}
		// Reached only by types 51, 57, 58 and 65, which break out of the switch.
		MGCanvas.changeState(MGCanvas.PROCNEXTEVENT);
	}

	public void pointerPressed(float x, float y)
	{
	}

	public void KeyPressed(int keyCode)
	{
	}

	public void KeyReleased(int keyCode)
	{
	}
}
