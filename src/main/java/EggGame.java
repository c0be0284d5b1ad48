import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGMidlet;

/**
 * The game's MIDlet: the engine's canvas running this game's world and events.
 */
public class EggGame extends MGMidlet {
	public EggGame() {
		rpgWorld = new MGCanvas(new dsWorld(), new dsEvent());
	}
}
