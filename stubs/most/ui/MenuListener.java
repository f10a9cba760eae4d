package most.ui;

/**
 * Stand-in for the device's plugin API: told when the user activates a node.
 */
public interface MenuListener
	{
	public void itemSelected(Object source);
	}
