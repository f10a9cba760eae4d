package most.system;

import hu.vein.irt.braille.util.plugin.AbstractPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import most.ui.BFrame;
import most.ui.navigation.NavigationEvent;
import org.test.plugins.mBase.calculator;

/**
 * Stand-in for the device that loads the plugin. It reads the user's keys from standard input, one
 * a line: up, down, left, right; any other line is typed into the focused field. After each line
 * it prints what the braille display shows, between [ and ].
 */
public class Device
	{
	public static void main(String[] args) throws IOException
		{
		calculator plugin = new calculator(new BFrame());
		plugin.open();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null)	System.out.println("[" + key(plugin, line) + "]");
		}

	/** Hands one line of the user to the plugin and returns what the display then shows. */
	public static String key(AbstractPlugin plugin, String line)
		{
		int command = Arrays.asList("up", "down", "left", "right").indexOf(line.trim());
		if(command < 0)	plugin.type(line);
		else	plugin.navigationEventOccured(new NavigationEvent(plugin, 10 + command));
		return plugin.display();
		}
	}
