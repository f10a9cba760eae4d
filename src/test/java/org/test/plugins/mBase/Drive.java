package org.test.plugins.mBase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import most.system.Device;
import most.ui.BFrame;

/**
 * Drives the plugin through the stand-in device as its user does, and collects what it says.
 */
class Drive
	{
	private ByteArrayOutputStream spoken = new ByteArrayOutputStream();
	calculator plugin;
	String started, shown;

	Drive()
		{
		System.setOut(new PrintStream(spoken, true, StandardCharsets.UTF_8));
		plugin = new calculator(new BFrame());
		plugin.open();
		started = said();
		shown = plugin.display();
		}

	/** Presses the keys and types the texts, in order. */
	Drive keys(String... lines)
		{
		for(String line : lines)	shown = Device.key(plugin, line);
		return this;
		}

	/** Goes down to the item whose label starts so. */
	Drive walk(String label)
		{
		for(int i = 0; i < 40 && !shown.startsWith(label); i++)	keys("down");
		return this;
		}

	/** Walks to each item in turn and activates it. */
	Drive go(String... labels)
		{
		for(String label : labels)	walk(label).keys("right");
		return this;
		}

	/** Walks to the field, types the text and activates the field. */
	Drive enter(String label, String text)
		{
		return walk(label).keys(text, "right");
		}

	/** What the plugin said since the last call. */
	String said()
		{
		String s = spoken.toString(StandardCharsets.UTF_8);
		spoken.reset();
		return s;
		}
	}
