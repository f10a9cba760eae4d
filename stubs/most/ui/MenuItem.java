package most.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's plugin API: a node of the plugin's menu tree, with its description,
 * the nodes it holds and the listeners told when the user activates it.
 */
public class MenuItem
	{
	private String id, description;
	private List<MenuItem> nodes = new ArrayList<MenuItem>();
	private List<MenuListener> listeners = new ArrayList<MenuListener>();

	public MenuItem(String id, String description, String s1, String s2)
		{
		this.id = id;
		this.description = description;
		}

	public void addMenuListener(MenuListener listener)
		{
		listeners.add(listener);
		}

	public void addNode(MenuItem node)
		{
		nodes.add(node);
		}

	public void removeNode(String id)
		{
		nodes.removeIf(node -> node.id.equals(id));
		}

	public void setDescription(String description)
		{
		this.description = description;
		}

	public String getDescription()
		{
		return description;
		}

	public List<MenuItem> getNodes()
		{
		return nodes;
		}

	/** Tells the listeners that the user activated this node. */
	public void select()
		{
		for(MenuListener listener : listeners) listener.itemSelected(this);
		}
	}
