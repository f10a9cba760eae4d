package most.ui;

import most.system.Context;

/**
 * Stand-in for the device's plugin API: a text field that the user types into while it is
 * focused, unless it is read-only.
 */
public class BTextField extends MenuItem
	{
	private String text;
	private boolean editable = true;

	public BTextField(String id, String description, String text, String s, Context context)
		{
		this(id, description, text, context);
		}

	public BTextField(String id, String description, String text, Context context)
		{
		super(id, description, "", "");
		this.text = text;
		}

	public String getText()
		{
		return text;
		}

	public BTextField setText(String text)
		{
		this.text = text;
		return this;
		}

	public void clearText()
		{
		text = "";
		}

	public void setEditable(boolean editable)
		{
		this.editable = editable;
		}

	public boolean isEditable()
		{
		return editable;
		}

	/** On the device this shows the cursor position on the braille line; the stand-in has none. */
	public void enablePosition(boolean enable)
		{
		}
	}
