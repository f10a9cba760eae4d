package most.ui;

/**
 * Stand-in for the device's plugin API: the device's frame, which the device hands to the plugin.
 */
public class BFrame
	{
	}
