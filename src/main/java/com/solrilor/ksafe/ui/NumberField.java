/*
 * A text field whose document drops any insertion that is not all digits, so its text holds only
 * digits or is empty.
 */
package com.solrilor.ksafe.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes digits only.
 */
public class NumberField extends JTextField {

	public NumberField(int columns) {
		super(columns);
	}

	protected Document createDefaultModel() {
		return new PlainDocument() {
			public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
				// An insert such as "12a" is refused whole, not trimmed, and removals are not
				// checked; an emptied field is what MainPanelInitWorldKeys.parse turns into -1.
				if (text != null && text.matches("[0-9]*"))
					super.insertString(offset, text, attributes);
			}
		};
	}
}
