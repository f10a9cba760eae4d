package most.ui.navigation;

/**
 * Stand-in for the device's plugin API: a key of the user. 10 up, 11 down, 12 left, 13 right.
 */
public class NavigationEvent
	{
	private int command;

	public NavigationEvent(Object source, int command)
		{
		this.command = command;
		}

	public int getCommand()
		{
		return command;
		}
	}
