package hu.vein.irt.braille.util.plugin;

import most.system.Context;
import most.ui.BFrame;
import most.ui.BList;
import most.ui.BTextField;
import most.ui.MenuItem;
import most.ui.navigation.NavigationEvent;

/**
 * Stand-in for the device's plugin API: the base of a plugin, and the device's navigation in the
 * plugin's menu tree. The user is inside one open node, at start the root menu, and on one of its
 * items, or of its entries when the open node is a list.
 */
public abstract class AbstractPlugin
	{
	protected MenuItem menu;
	protected Context context = new Context();
	private String name;
	private MenuItem open;
	private int focus;

	public AbstractPlugin(BFrame frame, String name, String description)
		{
		this.name = name;
		}

	protected abstract void createMenu();

	public void open()
		{
		menu = new MenuItem("ROOT", name, "", "");
		jumpTo(menu);
		createMenu();
		}

	/** Moves the user to the node without telling any listener. */
	public void jumpTo(MenuItem node)
		{
		open = node;
		focus = node instanceof BList ? ((BList)node).getSelectionIndex() : 0;
		}

	/** 10 up, 11 down, 12 left (closes the open node), 13 right (activates the focused item). */
	public void navigationEventOccured(NavigationEvent navigationevent)
		{
		int size = open instanceof BList ? ((BList)open).getItemCount() : open.getNodes().size();
		focus = Math.min(focus, size - 1);
		if(navigationevent.getCommand() == 10)	focus = (focus + size - 1) % size;
		if(navigationevent.getCommand() == 11)	focus = (focus + 1) % size;
		if(navigationevent.getCommand() == 12 && open != menu)
			{
			MenuItem node = open;
			open = parentOf(menu, node);
			focus = open.getNodes().indexOf(node);
			}
		if(navigationevent.getCommand() == 13)
			{
			MenuItem item = focused();
			if(item == open && item instanceof BList)	((BList)item).setSelectionIndex(focus);
			else if(item instanceof BList)	{jumpTo(item); return;}
			else if(!item.getNodes().isEmpty())	jumpTo(item);
			item.select();
			}
		}

	/** The item the user is on: the open list or field itself, or the focused item of the open menu. */
	public MenuItem focused()
		{
		if(open instanceof BList || open instanceof BTextField) return open;
		return open.getNodes().get(Math.min(focus, open.getNodes().size() - 1));
		}

	/** Text the user types becomes the focused field's text, unless the field is read-only. */
	public void type(String text)
		{
		MenuItem item = focused();
		if(item instanceof BTextField && ((BTextField)item).isEditable())	((BTextField)item).setText(text);
		}

	/**
	 * What the braille display shows: the focused entry of an open list, or the focused item's
	 * description with a field's text or a closed list's selected entry.
	 */
	public String display()
		{
		MenuItem item = focused();
		if(item == open && item instanceof BList)	return ((BList)item).getItem(focus);
		if(item instanceof BList)	return item.getDescription() + " " + ((BList)item).getItem(((BList)item).getSelectionIndex());
		if(item instanceof BTextField)	return item.getDescription() + " " + ((BTextField)item).getText();
		return item.getDescription();
		}

	private MenuItem parentOf(MenuItem from, MenuItem node)
		{
		for(MenuItem child : from.getNodes())
			{
			if(child == node)	return from;
			MenuItem parent = parentOf(child, node);
			if(parent != null)	return parent;
			}
		return null;
		}
	}
