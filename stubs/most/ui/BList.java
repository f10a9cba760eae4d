package most.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's plugin API: a list of text entries with a selection index.
 */
public class BList extends MenuItem
	{
	private List<String> items = new ArrayList<String>();
	private int selectionIndex;

	public BList(String id, String description)
		{
		super(id, description, "", "");
		}

	public void add(String item)
		{
		items.add(item);
		}

	public String getItem(int index)
		{
		return items.get(index);
		}

	public void replaceItem(String item, int index)
		{
		items.set(index, item);
		}

	public int getItemCount()
		{
		return items.size();
		}

	public int getSelectionIndex()
		{
		return selectionIndex;
		}

	public void setSelectionIndex(int index)
		{
		selectionIndex = index;
		}
	}
