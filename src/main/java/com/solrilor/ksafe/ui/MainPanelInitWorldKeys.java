package com.solrilor.ksafe.ui;

import com.solrilor.km.nfkm.SWInitialiseParams;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The screens opened from the initialise world screen that choose which optional keys the world
 * gets, and how many administrator cards authorise each (0 meaning K). OK applies the choice to
 * the initialise world screen's initParams; Back leaves them as they are.
 */
abstract class MainPanelInitWorldKeys extends ParentPanel implements ActionListener {

	protected final SWInitialiseParams initParams;
	private final NumberField kField;
	private final JCheckBox[] createBoxes;
	private final NumberField[] cardFields;
	private final JButton okButton = new JButton(Keysafe.getString("MainPanelInitWorldKeys_OKButton"));
	private final JButton backButton = new JButton(Keysafe.getString("MainPanelInitWorldKeys_BackButton"));

	/** Strings are looked up under prefix + "_Title", prefix + "_Introduction" and prefix + "_" + key + "Create". */
	MainPanelInitWorldKeys(String prefix, String[] keys, SWInitialiseParams initParams, NumberField kField, ParentPanel parent) {
		super(parent);
		this.initParams = initParams;
		this.kField = kField;
		createBoxes = new JCheckBox[keys.length];
		cardFields = new NumberField[keys.length];

		GridBagConstraints lblconstr = new GridBagConstraints();
		lblconstr.anchor = GridBagConstraints.WEST;
		lblconstr.gridwidth = 2;
		lblconstr.insets = new Insets(3,10,3,10);
		GridBagConstraints txtconstr = (GridBagConstraints) lblconstr.clone();
		txtconstr.gridwidth = GridBagConstraints.REMAINDER;

		JPanel content = Utilities.createDefaultPanel(Keysafe.getString(prefix + "_Title"), Keysafe.getString(prefix + "_Introduction"));
		content.setPreferredSize(Constant.DimMainPanelInitWorld);
		for (int i = 0; i < keys.length; i++) {
			// the controls start as MainPanelInitWorld.setSWInitDefaults leaves the params
			createBoxes[i] = new JCheckBox(Keysafe.getString(prefix + "_" + keys[i] + "Create"), true);
			cardFields[i] = new NumberField(2);
			cardFields[i].setText("0");
			cardFields[i].setMinimumSize(cardFields[i].getPreferredSize());
			content.add(createBoxes[i], txtconstr);
			content.add(new JLabel(Keysafe.getString("MainPanelInitWorldKeys_CardsDescription")), lblconstr);
			content.add(cardFields[i], txtconstr);
		}
		lblconstr.weighty = 1.0;
		lblconstr.anchor = GridBagConstraints.SOUTHWEST;
		content.add(backButton, lblconstr);
		txtconstr.weighty = 1.0;
		txtconstr.anchor = GridBagConstraints.SOUTHEAST;
		content.add(okButton, txtconstr);

		setFirstPanelTabComponent(createBoxes[0]);
		setViewportView(content);
		okButton.addActionListener(this);
		backButton.addActionListener(this);
	}

	/** Makes the create call on initParams for the key in the given row. */
	protected abstract void createKey(int row, boolean create, int cards);

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			int k = parse(kField);
			int[] cards = new int[cardFields.length];
			for (int i = 0; i < cards.length; i++) {
				cards[i] = parse(cardFields[i]);
				if (cards[i] < 0 || cards[i] > k) {
					Utilities.showErrorMessage(Keysafe.getString("MainPanelInitWorldKeys_Dialog_BadCardsBody") + " " + k + ".", Keysafe.getString("MainPanelInitWorldKeys_Dialog_BadCardsTitle"));
					return;
				}
			}
			for (int i = 0; i < cards.length; i++)
				createKey(i, createBoxes[i].isSelected(), cards[i]);
		}
		priorScreen.activate();
	}

	/** @return the field's number, or -1 when it holds none */
	private static int parse(NumberField field) {
		try {
			return Integer.parseInt(field.getText());
		} catch (NumberFormatException ex) {
			return -1;
		}
	}
}
