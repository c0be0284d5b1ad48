package MG.Engin.J2ME;

/**
 * The type and order never change after construction.
 */
public class MGEventData {


    // one command of an event: its type and its order string

	private String order;
	private int type;

	public MGEventData(int type, String order) {
		this.type = type;
		this.order = order;
	}

	public String getOrder() {
		return order;
	}

	public int getType() {
		return type;
	}

}
